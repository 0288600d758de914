/*
 * Turns twelve server calls into LiveData streams of Gson JsonObject results. The constructor
 * builds one FindService from the client that HttpClientManager provides, and every method shares
 * it. Each method makes a new anonymous NetworkOnlyResource, passing keyTypes to its constructor.
 * That object's createObservable turns the caller's map into a request body with
 * RetrofitUtil.createJsonRequest and calls the FindService method of the same name. asLiveData
 * then gives the result back to the caller. Apart from that service, the methods share no state.
 */
package com.quaberio.mengmi.task

import android.content.Context

import androidx.lifecycle.LiveData

import com.google.gson.JsonObject
import com.system.fcxapp.net.NetworkOnlyResource
import com.quaberio.mengmi.net.HttpClientManager
import com.quaberio.mengmi.net.RetrofitUtil
import com.quaberio.mengmi.task.service.FindService

import io.reactivex.Observable

import java.util.HashMap

class FindTask(context: Context) {

    /**
     * Created once in init and used by every request method below.
     */
    private val appsService: FindService
    private val context: Context

    init {

        // The service is built from the context exactly as passed in, while the field below keeps
        // only its application context.
        appsService = HttpClientManager.getInstance(context).client.createService(
            FindService::class.java
        )
        this.context = context.applicationContext
    }

    /**
     * No request is built when this method runs. The map is read only when the resource calls
     * createObservable, so changes made to it before then reach the body. A null map throws
     * NullPointerException at that moment, not here.
     */
    fun apiNearBy(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                // The outer !! makes a null result from createJsonRequest throw
                // NullPointerException before the service is called.
                return appsService.apiNearBy(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Same pattern as apiNearBy, with the body going to FindService.SignIn; keyTypes reaches the
     * NetworkOnlyResource constructor unchanged.
     */
    fun SignIn(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.SignIn(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Each call makes a new resource object, so two calls with the same map and keyTypes give two
     * separate LiveData instances.
     */
    fun signView(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.signView(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * No field of the response is read here; the JsonObject from FindService.giftAct is handed on
     * through NetworkOnlyResource.
     */
    fun giftAct(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.giftAct(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * This method adds no keys of its own; the body comes only from what createJsonRequest makes
     * of the caller's map.
     */
    fun uuidAct(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.uuidAct(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Forwards the converted map to FindService.topView, with the same deferred null handling as
     * apiNearBy.
     */
    fun topView(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.topView(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Example: myRoomTotal(map, key) builds a resource with key; when that resource asks for its
     * observable, map goes through createJsonRequest and the non-null result goes to
     * FindService.myRoomTotal.
     */
    fun myRoomTotal(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.myRoomTotal(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Wraps FindService.myRoomDayList; the map is passed by reference, so its contents are read
     * when the request is built.
     */
    fun myRoomDayList(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.myRoomDayList(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Wraps FindService.myGroup in the same way as the methods above.
     */
    fun myGroup(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.myGroup(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Wraps FindService.sList; parms must be non-null by the time the observable is created.
     */
    fun sList(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.sList(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Wraps FindService.chatChange and returns its response as LiveData.
     */
    fun chatChange(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.chatChange(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Wraps FindService.shareCallback; like every method here, it returns at once and leaves the
     * network work to NetworkOnlyResource.
     */
    fun shareCallback(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.shareCallback(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }



}
