/*
 * Turns a set of HomeService calls into LiveData streams of JsonObject responses. init builds the
 * service once through HttpClientManager's client. Each method then wraps a single call in a new
 * anonymous NetworkOnlyResource that takes keyTypes. When the resource asks for its observable,
 * the caller's map is turned into a body by RetrofitUtil.createJsonRequest and sent to the
 * HomeService method of the same name. asLiveData gives the result back.
 */
package com.quaberio.mengmi.task

import android.content.Context

import androidx.lifecycle.LiveData

import com.google.gson.JsonObject
import com.system.fcxapp.net.NetworkOnlyResource
import com.quaberio.mengmi.net.HttpClientManager
import com.quaberio.mengmi.net.RetrofitUtil
import com.quaberio.mengmi.task.service.HomeService

import io.reactivex.Observable

import java.util.HashMap

class HomeTask(context: Context) {

    /**
     * Shared by all ten request methods; set once in init and never reassigned.
     */
    private val appsService: HomeService
    private val context: Context

    init {

        // The context given to the constructor goes to getInstance as is; only the stored field is
        // narrowed to the application context.
        appsService = HttpClientManager.getInstance(context).client.createService(
            HomeService::class.java
        )
        this.context = context.applicationContext
    }

    /**
     * Nothing is checked or sent here. parms!! runs inside createObservable, so a null map throws
     * NullPointerException only when NetworkOnlyResource asks for the observable.
     */
    fun roomCate(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                // If createJsonRequest returns null, the outer !! throws before
                // HomeService.roomCate is called.
                return appsService.roomCate(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Same pattern as roomCate, aimed at HomeService.roomList; keyTypes goes to the resource
     * constructor unchanged.
     */
    fun roomList(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.roomList(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Each call builds its own resource, so repeated calls give separate LiveData objects rather
     * than one shared stream.
     */
    fun givingList(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.givingList(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * The map is captured by reference, so entries added before the observable is created are part
     * of the fansList body.
     */
    fun fansList(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.fansList(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Forwards the converted map to HomeService.apiSearch; this method adds no search fields of
     * its own.
     */
    fun apiSearch(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.apiSearch(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Wraps HomeService.createRoom; the response JsonObject is not inspected here.
     */
    fun createRoom(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.createRoom(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Wraps HomeService.otherInfo, with the same deferred null checks as roomCate.
     */
    fun otherInfo(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.otherInfo(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Wraps HomeService.pullBlack and returns the server's JsonObject through LiveData.
     */
    fun pullBlack(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.pullBlack(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Wraps HomeService.getBanner; a body is built from the map even for this read call.
     */
    fun getBanner(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.getBanner(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Wraps HomeService.userStrange, the last of the forwarding methods, in the same way.
     */
    fun userStrange(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.userStrange(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }


}
