package com.system.mylibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.system.mylibrary.BaseConfig;
import com.system.mylibrary.utils.ToastUtil;

import java.util.HashMap;

import butterknife.ButterKnife;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base fragment. onCreateView inflates getLayoutResId() and binds the views; once the view exists
 * (onViewCreated) it runs: ARouter injection of the arguments ("params"), mtoken, then
 * init() → initViewModel() → initDatas().
 * A reply observed with subscribeUi / subscribeErroUi is handed on key by key:
 * dataCallBack(key, {code, msg, data}) / erroCallBack(key, ...).
 */
public abstract class BaseFragment extends SupportFragment {
    private static final Gson PARAMS_GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** Page counter of paged lists; the first page is 1. */
    protected int mPageIndex = 1;
    /** The user token, read when the view is created. */
    protected String mtoken;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ARouter.getInstance().inject(this);
        mtoken = BaseConfig.getToken(getContext());
        init();
        initViewModel();
        initDatas();
    }

    public abstract int getLayoutResId();

    public abstract void init();

    public abstract void initViewModel();

    public abstract void initDatas();

    public abstract void dataCallBack(String key, JsonObject value);

    /** Default: shows the reply's msg. */
    public void erroCallBack(String key, JsonObject value) {
        ToastUtil.showSnack(value.get("msg").getAsString());
    }

    public int getMPageIndex() {
        return mPageIndex;
    }

    public void setMPageIndex(int mPageIndex) {
        this.mPageIndex = mPageIndex;
    }

    public Context getThisContext() {
        return getContext();
    }

    @SuppressWarnings("unchecked")
    public void subscribeUi(LiveData<?> liveData) {
        ((LiveData<JsonObject>) liveData).observe(getViewLifecycleOwner(), jsonObject -> {
            for (String key : jsonObject.keySet()) {
                dataCallBack(key, jsonObject.get(key).getAsJsonObject());
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void subscribeErroUi(LiveData<?> liveData) {
        ((LiveData<JsonObject>) liveData).observe(getViewLifecycleOwner(), jsonObject -> {
            for (String key : jsonObject.keySet()) {
                erroCallBack(key, jsonObject.get(key).getAsJsonObject());
            }
        });
    }

    /** The JSON object of "params" as a map (whole numbers as Long); null if blank or not JSON. */
    public HashMap<String, Object> getHashMapByParams(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            return PARAMS_GSON.fromJson(params, new TypeToken<HashMap<String, Object>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
