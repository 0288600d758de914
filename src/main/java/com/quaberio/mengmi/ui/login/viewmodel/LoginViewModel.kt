/*
 * Bridges the login screen to the IM connection state and to server requests made through
 * UserTask. The auto-login check answers at once when the IM client is already connected, and
 * otherwise forwards IMManager's autoLoginResult. Each request method attaches the task's LiveData
 * as a source of the inherited liveData, then inspects every top-level entry of the JSON reply. A
 * reply whose entry carries code 1 goes to liveData, and any other code goes to erroLiveData, so
 * observers must watch both.
 */
package com.quaberio.mengmi.ui.login.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import com.google.gson.JsonElement
import com.system.mylibrary.base.BaseViewModel
import com.quaberio.mengmi.im.IMManager
import com.quaberio.mengmi.task.UserTask
import com.quaberio.mengmi.utils.SingleSourceLiveData

import io.rong.imlib.RongIMClient

import java.util.HashMap

class LoginViewModel(application: Application) : BaseViewModel(application) {
    /**
     * One UserTask built from the Application serves all five request methods.
     */
    private val appTask: UserTask = UserTask(application)
    private val autoResult = SingleSourceLiveData<Boolean>()
    fun getAutoLoginResult(): LiveData<Boolean> {
        // A live connection short-circuits to true, so observers never wait on IMManager's own
        // result in that case; the double-bang assertion throws if getInstance returns null.
        if (IMManager.getInstance()!!.getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            // postValue delivers on the main thread later, so the caller gets the LiveData before
            // the value arrives.
            autoResult.postValue(true);
        } else {
            autoResult.setSource(IMManager.getInstance()!!.autoLoginResult);

        }
        return autoResult;
    }



    fun loginThree(parms: HashMap<String, Any>?, keyTypes: String): Unit {

        // Every top-level value must be a JSON object holding an integer code, or asJsonObject and
        // getAsInt throw; for example {"data":{"code":1}} sets liveData, while {"data":{"code":0}}
        // sets erroLiveData.
        liveData.addSource(appTask.loginThree(parms, keyTypes)) { jsonObject ->
            for (s in jsonObject.keySet()) {

                val asJsonObject = jsonObject.get(s).asJsonObject
                val codeElement: JsonElement = (asJsonObject).get("code")
                if (codeElement.getAsInt() == 1)
                    liveData.value = jsonObject
                else {
                    erroLiveData.value = jsonObject
                }
            }

        }
    }

    fun indexText(parms: HashMap<String, Any>?, keyTypes: String): Unit {

        // Same code-based routing as loginThree, for the indexText request.
        liveData.addSource(appTask.indexText(parms, keyTypes)) { jsonObject ->
            for (s in jsonObject.keySet()) {

                val asJsonObject = jsonObject.get(s).asJsonObject
                val codeElement: JsonElement = (asJsonObject).get("code")
                if (codeElement.getAsInt() == 1)
                    liveData.value = jsonObject
                else {
                    erroLiveData.value = jsonObject
                }
            }

        }
    }

    fun sendSms(parms: HashMap<String, Any>?, keyTypes: String): Unit {

        // Same routing, for sendSms replies.
        liveData.addSource(appTask.sendSms(parms, keyTypes)) { jsonObject ->
            for (s in jsonObject.keySet()) {

                val asJsonObject = jsonObject.get(s).asJsonObject
                val codeElement: JsonElement = (asJsonObject).get("code")
                if (codeElement.getAsInt() == 1)
                    liveData.value = jsonObject
                else {
                    erroLiveData.value = jsonObject
                }
            }

        }
    }

    fun changePhone(parms: HashMap<String, Any>?, keyTypes: String): Unit {

        // Same routing, for changePhone replies.
        liveData.addSource(appTask.changePhone(parms, keyTypes)) { jsonObject ->
            for (s in jsonObject.keySet()) {

                val asJsonObject = jsonObject.get(s).asJsonObject
                val codeElement: JsonElement = (asJsonObject).get("code")
                if (codeElement.getAsInt() == 1)
                    liveData.value = jsonObject
                else {
                    erroLiveData.value = jsonObject
                }
            }

        }
    }
    fun getInit(parms: HashMap<String, Any>?, keyTypes: String): Unit {

        // Same routing, for getInit replies.
        liveData.addSource(appTask.getInit(parms, keyTypes)) { jsonObject ->
            for (s in jsonObject.keySet()) {

                val asJsonObject = jsonObject.get(s).asJsonObject
                val codeElement: JsonElement = (asJsonObject).get("code")
                if (codeElement.getAsInt() == 1)
                    liveData.value = jsonObject
                else {
                    erroLiveData.value = jsonObject
                }
            }

        }
    }

}
