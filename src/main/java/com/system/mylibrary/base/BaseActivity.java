package com.system.mylibrary.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.system.mylibrary.utils.AppManager;
import com.system.mylibrary.utils.ToastUtil;

import java.util.HashMap;

import butterknife.ButterKnife;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base activity. onCreate runs: theme, layout, view binding, ARouter injection of the extras,
 * then init(savedInstanceState) → initViewModel() → initDatas().
 * A reply observed with subscribeUi / subscribeErroUi is handed on key by key:
 * dataCallBack(key, {code, msg, data}) / erroCallBack(key, ...).
 */
public abstract class BaseActivity extends SupportActivity {
    private static final Gson PARAMS_GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        AppManager.getAppManager().addActivity(this);
        init(savedInstanceState);
        initViewModel();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    public abstract int getLayoutResId();

    public abstract int getThemeResId();

    public abstract void init(Bundle savedInstanceState);

    public abstract void initViewModel();

    public abstract void initDatas();

    public abstract void dataCallBack(String key, JsonObject value);

    /** Default: shows the reply's msg. */
    public void erroCallBack(String key, JsonObject value) {
        ToastUtil.showSnack(value.get("msg").getAsString());
    }

    public Context getThisContext() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public void subscribeUi(LiveData<?> liveData) {
        ((LiveData<JsonObject>) liveData).observe(this, jsonObject -> {
            for (String key : jsonObject.keySet()) {
                dataCallBack(key, jsonObject.get(key).getAsJsonObject());
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void subscribeErroUi(LiveData<?> liveData) {
        ((LiveData<JsonObject>) liveData).observe(this, jsonObject -> {
            for (String key : jsonObject.keySet()) {
                erroCallBack(key, jsonObject.get(key).getAsJsonObject());
            }
        });
    }

    /** Both replies of a view model: successes to dataCallBack, failures to erroCallBack. */
    public void subscribeData(BaseViewModel viewModel) {
        subscribeUi(viewModel.getLiveData());
        subscribeErroUi(viewModel.getErroLiveData());
    }

    /** The JSON object of a "params" extra as a map (whole numbers as Long); null if blank or not JSON. */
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

    /** Dark status bar (#1D142F) with light icons. */
    public void darkImmerseFontColor() {
        ImmersionBar.with(this).statusBarColorInt(Color.parseColor("#1D142F")).statusBarDarkFont(false, 0.2f).init();
    }
}
