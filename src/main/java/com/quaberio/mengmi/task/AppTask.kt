/*
 * Wraps the app's HTTP API calls for callers that observe their results. Construction gets one
 * AppService from the HttpClientManager singleton. Each request method returns the LiveData of a
 * NetworkOnlyResource tagged with the caller's keyTypes. That resource's createObservable turns
 * the parameter map into a request through RetrofitUtil.createJsonRequest and calls the matching
 * AppService endpoint. UploadImage instead passes a local file path to UploadManagerUtils and
 * returns an Observable of the resulting URL.
 */
package com.quaberio.mengmi.task

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import com.system.fcxapp.net.NetworkOnlyResource
import com.quaberio.mengmi.net.HttpClientManager
import com.quaberio.mengmi.net.RetrofitUtil
import com.quaberio.mengmi.task.service.AppService
import com.quaberio.mengmi.utils.UploadManagerUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppTask(context: Context) {
    private val appsService: AppService
    private val context: Context

    /**
     * The service proxy is built from the context passed in, but only the application context is
     * stored, so a passed Activity is not held by this field.
     */
    init {
        appsService = HttpClientManager.getInstance(context).client.createService(AppService::class.java)
        this.context = context.applicationContext
    }


    /**
     * parms must not be null, and createJsonRequest must return a non-null value; if either fails,
     * createObservable throws NullPointerException. keyTypes goes to NetworkOnlyResource
     * unchanged. Every method below except UploadImage follows this same pattern.
     */
    fun getUserInfo(parms:HashMap<String,Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.getUserInfo(RetrofitUtil.createJsonRequest(parms!!)!!)
            }
        }.asLiveData()
    }

    fun otherInfo(parms:HashMap<String,Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.otherInfo(RetrofitUtil.createJsonRequest(parms!!)!!)
            }
        }.asLiveData()
    }

    fun sysInfo(parms:HashMap<String,Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.sysInfo(RetrofitUtil.createJsonRequest(parms!!)!!)
            }
        }.asLiveData()
    }

    fun uploadToken(parms:HashMap<String,Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.uploadToken(RetrofitUtil.createJsonRequest(parms!!)!!)
            }
        }.asLiveData()
    }

    fun userWallet(parms:HashMap<String,Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.userWallet(RetrofitUtil.createJsonRequest(parms!!)!!)
            }
        }.asLiveData()
    }

    fun getFilter(parms:HashMap<String,Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.getFilter(RetrofitUtil.createJsonRequest(parms!!)!!)
            }
        }.asLiveData()
    }

    /**
     * The upload starts on subscription, on a newly created thread. Each URL passed to
     * onStringListener is delivered to the subscriber on the Android main thread. Every
     * subscription starts its own upload.
     */
    fun UploadImage(file: String): Observable<String> {
        return Observable.create<String> { e ->
            UploadManagerUtils.getInstance().uploadImage(file, object : UploadManagerUtils.onStringCallBack {
                override fun onStringListener(url: String) {
                    e.onNext(url)
                }
            })
        }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
    }

    fun userDress(parms:HashMap<String,Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.userDress(RetrofitUtil.createJsonRequest(parms!!)!!)
            }
        }.asLiveData()
    }


    fun userCancelFollow(parms:HashMap<String,Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.userCancelFollow(RetrofitUtil.createJsonRequest(parms!!)!!)
            }
        }.asLiveData()
    }

}
