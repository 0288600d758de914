package com.quaberio.mengmi.net;

import com.google.gson.Gson;
import com.system.mylibrary.BaseConfig;
import com.system.mylibrary.BaseMainApp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON request bodies for the backend.
 */
public class RetrofitUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** The map as a JSON body, with the user's "token" added. */
    public static RequestBody createJsonRequest(Map<String, ?> params) {
        Map<String, Object> body = new HashMap<>(params);
        body.put("token", BaseConfig.getToken(BaseMainApp.Companion.getContext()));
        return RequestBody.create(JSON, new Gson().toJson(body));
    }

    /** The map as a JSON body, without a token. */
    public static RequestBody createJsonRequestNoToken(Map<String, ?> params) {
        return RequestBody.create(JSON, new Gson().toJson(params));
    }
}
