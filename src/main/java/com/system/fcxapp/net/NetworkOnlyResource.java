package com.system.fcxapp.net;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One network request as LiveData. asLiveData() subscribes to createObservable() on an io thread
 * and emits, on the main thread, {key: reply} for each reply. A failed request (no connection,
 * HTTP error, unreadable reply) emits {key: {"code": -1, "msg": "..."}} instead.
 */
public abstract class NetworkOnlyResource<T> {
    private final String key;
    private final MutableLiveData<JsonObject> result = new MutableLiveData<>();

    public NetworkOnlyResource(String key) {
        this.key = key;
    }

    public abstract Observable<T> createObservable();

    public LiveData<JsonObject> asLiveData() {
        createObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> {
                    JsonObject json = new JsonObject();
                    json.add(key, new Gson().toJsonTree(reply));
                    result.setValue(json);
                }, error -> {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("code", -1);
                    reply.addProperty("msg", "网络请求失败");
                    JsonObject json = new JsonObject();
                    json.add(key, reply);
                    result.setValue(json);
                });
        return result;
    }
}
