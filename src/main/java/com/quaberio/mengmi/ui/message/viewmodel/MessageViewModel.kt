/*
 * Turns each MessageTask request into values on the liveData and erroLiveData inherited from
 * BaseViewModel. Each method adds the task's LiveData as a source of liveData and checks every
 * top-level key of each result, reading that entry's code. A code of 1 sends the whole result to
 * liveData, and any other code sends it to erroLiveData. A subscriber such as SendCircle_Fragment
 * then picks its branch by the key string it passed. On success, newsUp, newsDown and editRemark
 * also show the entry's msg as a snackbar.
 */
package com.quaberio.mengmi.ui.message.viewmodel

import android.app.Application

import com.system.mylibrary.base.BaseViewModel
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.task.MessageTask

class MessageViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Created once per view model and shared by every request method below.
     */
    private val appTask: MessageTask = MessageTask(application)

    /**
     * 关注
     */
    fun following(parms: HashMap<String, Any>?, keyTypes: String) {
        // The entry under each key must be a JSON object holding an integer code, or asJsonObject
        // or asInt throws.
        liveData.addSource(appTask.following(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                var jsonElement = result.get(key)
                var code = jsonElement.asJsonObject.get("code");
                // The entire result is published, not just this entry, so a result with several
                // keys is published once per key.
                if (code.asInt == 1) {
                    liveData.setValue(result)
                } else {
                    erroLiveData.setValue(result)
                }
            }
        }
    }
    /**
     * 获取有话题的新闻列表
     */
    fun newForum(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.newForum(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                var jsonElement = result.get(key)
                var code = jsonElement.asJsonObject.get("code");
                if (code.asInt == 1) {
                    liveData.setValue(result)
                } else {
                    erroLiveData.setValue(result)
                }
            }
        }
    }

    /**
     * 发布新闻
     */
    fun newForumAdd(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.newForumAdd(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                var jsonElement = result.get(key)
                var code = jsonElement.asJsonObject.get("code");
                if (code.asInt == 1) {
                    liveData.setValue(result)
                } else {
                    erroLiveData.setValue(result)
                }
            }
        }
    }

    /**
     * 点赞
     */
    fun newsUp(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.newsUp(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                var jsonElement = result.get(key)
                var code = jsonElement.asJsonObject
                // Example: an entry with code 1 and a msg shows that msg and publishes the result,
                // while code 0 goes to erroLiveData with no snackbar.
                if (code.get("code").asInt == 1) {
                    val msg = code.get("msg")
                    ToastUtil.showSnack(msg.asString)
                    liveData.setValue(result)
                } else {
                    erroLiveData.setValue(result)
                }
            }
        }
    }
    /**
     * 取消点赞
     */
    fun newsDown(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.newsDown(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                var jsonElement = result.get(key)
                var code = jsonElement.asJsonObject
                if (code.get("code").asInt == 1) {
                    val msg = code.get("msg")
                    ToastUtil.showSnack(msg.asString)
                    liveData.setValue(result)
                } else {
                    erroLiveData.setValue(result)
                }
            }
        }
    }
    /**
     * 备注姓名
     */
    fun editRemark(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.editRemark(parms, keyTypes)) { result ->
            for (key in result.keySet()) {
                var jsonElement = result.get(key)
                var code = jsonElement.asJsonObject
                if (code.get("code").asInt == 1) {
                    val msg = code.get("msg")
                    ToastUtil.showSnack(msg.asString)
                    liveData.setValue(result)
                } else {
                    erroLiveData.setValue(result)
                }
            }
        }
    }

}
