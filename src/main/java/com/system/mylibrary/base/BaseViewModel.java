package com.system.mylibrary.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.google.gson.JsonObject;

/**
 * Base of the view models: replies that succeeded go to getLiveData(), the others to
 * getErroLiveData(); each as {key: {code, msg, data}}.
 */
public class BaseViewModel extends AndroidViewModel {
    private final MediatorLiveData<JsonObject> liveData = new MediatorLiveData<>();
    private final MediatorLiveData<JsonObject> erroLiveData = new MediatorLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public MediatorLiveData<JsonObject> getLiveData() {
        return liveData;
    }

    public MediatorLiveData<JsonObject> getErroLiveData() {
        return erroLiveData;
    }
}
