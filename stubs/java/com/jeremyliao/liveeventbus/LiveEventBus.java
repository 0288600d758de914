package com.jeremyliao.liveeventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for LiveEventBus 1.x (com.jeremyliao.liveeventbus, the get().with(key) API), written
 * from this app's calls. One channel per key, whatever the class given to with(): post(value)
 * delivers on the main thread to the observers of that key. An observer gets only the events
 * posted after it subscribed; while its owner is not started it keeps the newest one and gets it
 * when the owner starts again (LiveData rules). Observers end with their owner.
 */
public final class LiveEventBus {
    private static final LiveEventBus instance = new LiveEventBus();
    private final Map<String, Channel<Object>> channels = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static LiveEventBus get() {
        return instance;
    }

    public synchronized Observable<Object> with(String key) {
        return with(key, Object.class);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> with(String key, Class<T> type) {
        Channel<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<>();
            channels.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    public interface Observable<T> {
        void post(T value);

        void observe(LifecycleOwner owner, Observer<T> observer);
    }

    private final class Channel<T> implements Observable<T> {
        private final MutableLiveData<T> liveData = new MutableLiveData<>();
        private int version;

        @Override
        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                send(value);
            } else {
                mainHandler.post(() -> send(value));
            }
        }

        private void send(T value) {
            version++;
            liveData.setValue(value);
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<T> observer) {
            final int since = version;
            liveData.observe(owner, new Observer<T>() {
                private int seen = since;

                @Override
                public void onChanged(T value) {
                    if (version > seen) {
                        seen = version;
                        observer.onChanged(value);
                    }
                }
            });
        }
    }
}
