/*
 * Sends MessageService requests and gives back each JsonObject response as LiveData. The
 * constructor builds the service once from HttpClientManager's client; unlike the other task
 * classes, it keeps no context. Each method makes a new NetworkOnlyResource with the caller's
 * keyTypes. When it runs, the resource turns the map into a body with
 * RetrofitUtil.createJsonRequest and calls the MessageService method of the same name.
 */
package com.quaberio.mengmi.task

import android.content.Context

import androidx.lifecycle.LiveData

import com.google.gson.JsonObject
import com.system.fcxapp.net.NetworkOnlyResource
import com.quaberio.mengmi.net.HttpClientManager
import com.quaberio.mengmi.net.RetrofitUtil
import com.quaberio.mengmi.task.service.MessageService

import io.reactivex.Observable

import java.util.HashMap

class MessageTask(context: Context) {

    /**
     * The only state this class holds; all six methods send their requests through it.
     */
    private val appsService: MessageService

    init {

        appsService = HttpClientManager.getInstance(context).client.createService(
            MessageService::class.java
        )
    }

    /**
     * Returns at once. The map is read, and a null one throws NullPointerException, only when the
     * resource calls createObservable.
     */
    fun following(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                // The outer !! turns a null createJsonRequest result into a NullPointerException
                // instead of a call to following.
                return appsService.following(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Same pattern as following; keyTypes is passed unchanged to the resource constructor.
     */
    fun newForum(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.newForum(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Each call creates a separate resource, so two newForumAdd calls give two independent
     * LiveData objects.
     */
    fun newForumAdd(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.newForumAdd(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Changes to the map made before the observable is created are included in the newsUp body,
     * since only the reference is captured.
     */
    fun newsUp(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.newsUp(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Wraps MessageService.newsDown; the response is not read here.
     */
    fun newsDown(
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.newsDown(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

    /**
     * Wraps MessageService.editRemark; this method adds no keys, so the body comes only from the
     * caller's map.
     */
    fun editRemark (
        parms: HashMap<String, Any>?,
        keyTypes: String
    ): LiveData<JsonObject> {
        return object :
            NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                return appsService.editRemark(
                    RetrofitUtil.createJsonRequest(
                        parms!!
                    )!!
                )
            }
        }.asLiveData()
    }

}
