/*
 * Forwards FindTask requests onto the two LiveData streams inherited from BaseViewModel. Each
 * public method asks appTask for a LiveData of JsonObject results and registers it as a source of
 * getLiveData(). Each arriving result is checked key by key. The whole object goes to
 * getLiveData() when a key's "code" is 1, and to getErroLiveData() otherwise. All methods share
 * these two streams, so observers must tell results apart by their contents.
 */
package com.quaberio.mengmi.ui.find.viewmodel

import android.app.Application
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseViewModel
import com.quaberio.mengmi.task.FindTask
import java.util.HashMap

class FindViewModel(application: Application) : BaseViewModel(application) {

    /**
     * A single FindTask, built from the same Application, serves every method here.
     */
    private val appTask = FindTask(application);

    /**
     * parms and keyTypes are passed to appTask unchanged; this class never reads either of them
     * itself.
     */
    fun apiNearBy(parms: HashMap<String, Any>?, keyTypes: String) {
        // addSource shows that getLiveData() is a MediatorLiveData, so results are forwarded only
        // while that mediator has an active observer.
        getLiveData().addSource(appTask.apiNearBy(parms, keyTypes)) { t ->
            run {
                // Each top-level key is judged on its own, and every pass posts the whole object t
                // rather than that key's value. With two keys, one holding code 1 and one holding
                // code 0, t reaches both LiveData. With no keys, nothing is posted.
                t.keySet().forEach {
                    var data = t.get(it)
                    // Each value must be a JSON object holding an integer code. A missing code
                    // makes get return null, so the asInt call throws. A value that is not an
                    // object makes asJsonObject throw.
                    if (data.asJsonObject.get("code").asInt == 1) {
                        // setValue needs the main thread, which is where MediatorLiveData runs its
                        // source callbacks.
                        getLiveData().value = t
                    } else {
                        // Any code other than 1, for example 0 or -1, is treated as an error
                        // result.
                        getErroLiveData().value = t
                    }
                }
            }
        }
    }


    /**
     * Same key-by-key routing as apiNearBy, fed by appTask.SignIn instead.
     */
    fun SignIn(parms: HashMap<String, Any>?, keyTypes: String) {
        getLiveData().addSource(appTask.SignIn(parms, keyTypes)) { t ->
            run {
                t.keySet().forEach {
                    var data = t.get(it)
                    if (data.asJsonObject.get("code").asInt == 1) {
                        getLiveData().value = t
                    } else {
                        getErroLiveData().value = t
                    }
                }
            }
        }
    }

    fun signView(parms: HashMap<String, Any>?, keyTypes: String) {
        getLiveData().addSource(appTask.signView(parms, keyTypes)) { t ->
            run {
                t.keySet().forEach {
                    var data = t.get(it)
                    if (data.asJsonObject.get("code").asInt == 1) {
                        getLiveData().value = t
                    } else {
                        getErroLiveData().value = t
                    }
                }
            }
        }
    }

    fun giftAct(parms: HashMap<String, Any>?, keyTypes: String) {
        getLiveData().addSource(appTask.giftAct(parms, keyTypes)) { t ->
            run {
                t.keySet().forEach {
                    var data = t.get(it)
                    if (data.asJsonObject.get("code").asInt == 1) {
                        getLiveData().value = t
                    } else {
                        getErroLiveData().value = t
                    }
                }
            }
        }
    }

    /**
     * Same routing, fed by appTask.uuidAct.
     */
    fun uuidAct(parms: HashMap<String, Any>?, keyTypes: String) {
        getLiveData().addSource(appTask.uuidAct(parms, keyTypes)) { t ->
            run {
                t.keySet().forEach {
                    var data = t.get(it)
                    if (data.asJsonObject.get("code").asInt == 1) {
                        getLiveData().value = t
                    } else {
                        getErroLiveData().value = t
                    }
                }
            }
        }
    }

    fun topView(parms: HashMap<String, Any>?, keyTypes: String) {
        getLiveData().addSource(appTask.topView(parms, keyTypes)) { t ->
            run {
                t.keySet().forEach {
                    var data = t.get(it)
                    if (data.asJsonObject.get("code").asInt == 1) {
                        getLiveData().value = t
                    } else {
                        getErroLiveData().value = t
                    }
                }
            }
        }
    }

    fun myRoomTotal(parms: HashMap<String, Any>?, keyTypes: String) {
        getLiveData().addSource(appTask.myRoomTotal(parms, keyTypes)) { t ->
            run {
                t.keySet().forEach {
                    var data = t.get(it)
                    if (data.asJsonObject.get("code").asInt == 1) {
                        getLiveData().value = t
                    } else {
                        getErroLiveData().value = t
                    }
                }
            }
        }
    }

    /**
     * Same routing, fed by appTask.myRoomDayList.
     */
    fun myRoomDayList(parms: HashMap<String, Any>?, keyTypes: String) {
        getLiveData().addSource(appTask.myRoomDayList(parms, keyTypes)) { t ->
            run {
                t.keySet().forEach {
                    var data = t.get(it)
                    if (data.asJsonObject.get("code").asInt == 1) {
                        getLiveData().value = t
                    } else {
                        getErroLiveData().value = t
                    }
                }
            }
        }
    }

    fun myGroup(parms: HashMap<String, Any>?, keyTypes: String) {
        getLiveData().addSource(appTask.myGroup(parms, keyTypes)) { t ->
            run {
                t.keySet().forEach {
                    var data = t.get(it)
                    if (data.asJsonObject.get("code").asInt == 1) {
                        getLiveData().value = t
                    } else {
                        getErroLiveData().value = t
                    }
                }
            }
        }
    }

    /**
     * Same routing, fed by appTask.sList.
     */
    fun sList(parms: HashMap<String, Any>?, keyTypes: String) {
        getLiveData().addSource(appTask.sList(parms, keyTypes)) { t ->
            run {
                t.keySet().forEach {
                    var data = t.get(it)
                    if (data.asJsonObject.get("code").asInt == 1) {
                        getLiveData().value = t
                    } else {
                        getErroLiveData().value = t
                    }
                }
            }
        }
    }

    fun chatChange(parms: HashMap<String, Any>?, keyTypes: String) {
        getLiveData().addSource(appTask.chatChange(parms, keyTypes)) { t ->
            run {
                t.keySet().forEach {
                    var data = t.get(it)
                    if (data.asJsonObject.get("code").asInt == 1) {
                        getLiveData().value = t
                    } else {
                        getErroLiveData().value = t
                    }
                }
            }
        }
    }

    /**
     * Same routing, fed by appTask.shareCallback. As with every method here, its results arrive on
     * the shared LiveData pair with no tag naming this call.
     */
    fun shareCallback(parms: HashMap<String, Any>?, keyTypes: String) {
        getLiveData().addSource(appTask.shareCallback(parms, keyTypes)) { t ->
            run {
                t.keySet().forEach {
                    var data = t.get(it)
                    if (data.asJsonObject.get("code").asInt == 1) {
                        getLiveData().value = t
                    } else {
                        getErroLiveData().value = t
                    }
                }
            }
        }
    }

}
