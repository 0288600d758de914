/*
 * Gives the app one shared Retrofit setup for backend calls. getInstance returns the process-wide
 * manager, getClient builds a single HttpClient on first use, and createService turns a Retrofit
 * interface into a callable service. Every OkHttp request passes through HostInterceptor just
 * before it is sent, so the base URL fixed at construction decides only the scheme and path.
 */
package com.quaberio.mengmi.net;

import android.content.Context;

import com.quaberio.mengmi.common.api.URLs;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's HTTP client: Retrofit (RxJava2 calls, Gson replies) on the backend
 * "http://" + URLs.HOST + "/". Every request goes to the URLs.HOST of the moment it is sent, so a
 * change of URLs.HOST also reaches services created before it.
 */
public class HttpClientManager {
    private static HttpClientManager instance;
    private HttpClient client;

    /**
     * Synchronized on the class, so two threads calling at first use still share one manager.
     */
    public static synchronized HttpClientManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    /**
     * Synchronized on the manager, so one client and its OkHttp connection pool are built and then
     * reused by every caller.
     */
    public synchronized HttpClient getClient() {
        if (client == null) {
            client = new HttpClient();
        }
        return client;
    }

    public static class HttpClient {
        private final Retrofit retrofit;

        HttpClient() {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new HostInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://" + URLs.HOST + "/")
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        public <T> T createService(Class<T> service) {
            return retrofit.create(service);
        }
    }

    /** Sends the request to the current URLs.HOST. */
    private static class HostInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Parsed again for each request from the current URLs.HOST. A HOST that does not form
            // a valid URL makes HttpUrl.get throw IllegalArgumentException here.
            HttpUrl base = HttpUrl.get("http://" + URLs.HOST + "/");
            HttpUrl url = request.url();
            if (!url.host().equals(base.host()) || url.port() != base.port()) {
                url = url.newBuilder().host(base.host()).port(base.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
