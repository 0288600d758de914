/*
 * Turns server replies for room categories and lists, search, follows, blocking and banners into
 * LiveData updates. Each public method asks HomeTask or MineTask for a LiveData of a Gson
 * JsonObject and attaches it as a source of the inherited liveData. For every top-level entry of a
 * reply it reads the integer code: 1 pushes the whole reply to liveData, any other value pushes it
 * to erroLiveData. All methods share these two LiveData objects, so an observer of either sees
 * replies from every call made here. Some methods also show the reply's msg as a snackbar.
 */
package com.quaberio.mengmi.ui.main.viewmodel

import android.app.Application

import com.system.mylibrary.base.BaseViewModel
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.task.HomeTask
import com.quaberio.mengmi.task.MineTask

class HomeViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Serves every request except the two follow calls; both tasks are built from the Application
     * passed to the ViewModel.
     */
    private val appTask = HomeTask(application)
    /**
     * Used only by followUser and followCancel.
     */
    private val mineTask = MineTask(application)

    /**
     * Loads room categories. parms and keyTypes go to the task unchanged, and the listener below
     * runs each time the task's LiveData emits, for as long as it remains a source of liveData.
     */
    fun roomCate(parms: HashMap<String, Any>?, keyTypes: String) {
        // addSource needs liveData to be a MediatorLiveData; the lambda, not the task, decides
        // which of the two LiveData receives the reply.
        liveData.addSource(appTask.roomCate(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                // asJsonObject throws if an entry is not a JSON object, and data["code"] is null
                // when code is absent, so asInt then fails; each key must map to an object that
                // carries code.
                val data = result[key].asJsonObject
                val element = data["code"]
                val code = element.asInt
                if (code == 1) {
                    liveData.value = result
                } else {
                    erroLiveData.value = result
                }
            }
        }
    }
    /**
     * Follows a user through MineTask; unlike the list loaders, it shows the server's msg to the
     * user.
     */
    fun followUser(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(mineTask.followUser(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                val data = result[key].asJsonObject
                val element = data["code"]
                val code = element.asInt
                val element1 = data["msg"]
                val msg = element1.asString
                // The snackbar comes before the code check, so the message appears on both success
                // and failure; a reply without msg throws here.
                ToastUtil.showSnack(msg)
                if (code == 1) {
                    liveData.value = result
                } else {
                    erroLiveData.value = result
                }
            }
        }
    }
    /**
     * Undoes a follow through MineTask, with the same snackbar and routing as followUser.
     */
    fun followCancel(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(mineTask.followCancel(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                val data = result[key].asJsonObject
                val element = data["code"]
                val code = element.asInt
                val element1 = data["msg"]
                val msg = element1.asString
                ToastUtil.showSnack(msg)
                if (code == 1) {
                    liveData.value = result
                } else {
                    erroLiveData.value = result
                }
            }
        }
    }
    /**
     * Fetches rooms; like roomCate it shows no message, so a failure reaches the user only through
     * erroLiveData observers.
     */
    fun roomList(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.roomList(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                val data = result[key].asJsonObject
                val element = data["code"]
                val code = element.asInt
                if (code == 1) {
                    liveData.value = result
                } else {
                    erroLiveData.value = result
                }
            }
        }
    }

    /**
     * givingList, fansList, apiSearch, createRoom and otherInfo repeat the roomCate routing, each
     * with its own HomeTask call and no snackbar.
     */
    fun givingList(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.givingList(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                val data = result[key].asJsonObject
                val element = data["code"]
                val code = element.asInt
                if (code == 1) {
                    liveData.value = result
                } else {
                    erroLiveData.value = result
                }
            }
        }
    }

    fun fansList(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.fansList(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                val data = result[key].asJsonObject
                val element = data["code"]
                val code = element.asInt
                if (code == 1) {
                    liveData.value = result
                } else {
                    erroLiveData.value = result
                }
            }
        }
    }

    fun apiSearch(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.apiSearch(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                val data = result[key].asJsonObject
                val element = data["code"]
                val code = element.asInt
                if (code == 1) {
                    liveData.value = result
                } else {
                    erroLiveData.value = result
                }
            }
        }
    }

    fun createRoom(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.createRoom(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                val data = result[key].asJsonObject
                val element = data["code"]
                val code = element.asInt
                if (code == 1) {
                    liveData.value = result
                } else {
                    erroLiveData.value = result
                }
            }
        }
    }

    fun otherInfo(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.otherInfo(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                val data = result[key].asJsonObject
                val element = data["code"]
                val code = element.asInt
                if (code == 1) {
                    liveData.value = result
                } else {
                    erroLiveData.value = result
                }
            }
        }
    }

    /**
     * Blocks a user through HomeTask and shows msg whatever the code, as followUser does.
     */
    fun pullBlack(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.pullBlack(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                val data = result[key].asJsonObject
                val element = data["code"]
                val code = element.asInt
                val element1 = data["msg"]
                val msg = element1.asString
                ToastUtil.showSnack(msg)
                if (code == 1) {
                    liveData.value = result
                } else {
                    erroLiveData.value = result
                }
            }
        }
    }

    /**
     * Loads banners; msg is shown even when code is 1, so a successful load also displays the
     * server's text.
     */
    fun getBanner(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.getBanner(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                val data = result[key].asJsonObject
                val element = data["code"]
                val code = element.asInt
                val element1 = data["msg"]
                val msg = element1.asString
                ToastUtil.showSnack(msg)
                if (code == 1) {
                    liveData.value = result
                } else {
                    erroLiveData.value = result
                }
            }
        }
    }

    /**
     * Uses the same snackbar-then-route handling as pullBlack for the userStrange request.
     */
    fun userStrange(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.userStrange(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                val data = result[key].asJsonObject
                val element = data["code"]
                val code = element.asInt
                val element1 = data["msg"]
                val msg = element1.asString
                ToastUtil.showSnack(msg)
                if (code == 1) {
                    liveData.value = result
                } else {
                    erroLiveData.value = result
                }
            }
        }
    }

}
