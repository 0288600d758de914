/*
 * Wraps each AppTask request so that its JSON result reaches the screen through two shared
 * streams: liveData for success and erroLiveData for failure. Most request methods attach the
 * task's LiveData as a source of liveData and sort each response by the nested "code" field, where
 * 1 counts as success. getUserInfo can answer from the SharedPreferences cache and refreshes that
 * cache on success. uploadArrayImage instead merges one RxJava upload per image and publishes the
 * collected results in a single object keyed by the caller's type.
 */
package com.quaberio.mengmi.ui.root.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.system.mylibrary.BaseConfig
import com.system.mylibrary.BaseMainApp
import com.system.mylibrary.base.BaseViewModel
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.quaberio.mengmi.task.AppTask
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AppViewModel : BaseViewModel {
    private val appTask: AppTask

    constructor(application: Application) : super(application){
        this.appTask = AppTask(application)
    }

    /**
     * With isRefresh false and a non-empty cached string, the cache is parsed and published at
     * once and no request is made. Otherwise the server is asked, and a successful answer
     * overwrites the cache, so the next non-refresh call sees it.
     */
    fun getUserInfo(parms: HashMap<String, Any>?, keyTypes: String,isRefresh:Boolean = false) {
        var userInfoStr = SPUtils[BaseMainApp.context,BaseConfig.USERINFO,""] as String
        if(!isRefresh&&!TextUtils.isEmpty(userInfoStr)){
            var json = GsonUtil.GsonToBean(userInfoStr,JsonObject::class.java)
            liveData.value = json
        }else{
            liveData.addSource(appTask.getUserInfo(parms, keyTypes),object :Observer<JsonObject>{
                override fun onChanged(info: JsonObject) {
                    // Each top-level key must map to an object holding an integer "code", and any
                    // other shape throws here. The whole response is published once per key, not
                    // just that entry: {"k":{"code":1}} goes to liveData, while {"k":{"code":0}}
                    // goes to erroLiveData.
                    for (key in info.keySet()) {
                        val `object` = info.get(key)
                        val code = `object`.asJsonObject["code"]
                        if (code.asInt==1) {
                            liveData.value = info
                            // Only successful responses are cached, so an error never replaces
                            // stored user info.
                            SPUtils.put(BaseMainApp.context,BaseConfig.USERINFO,GsonUtil.GsonString(info))
                        } else {
                            erroLiveData.value = info
                        }
                    }
                }
            })
        }
    }
    fun uploadToken(parms: HashMap<String, Any>?, keyTypes: String) {
        // Uses the same code-based routing as getUserInfo, without any cache.
        liveData.addSource(appTask.uploadToken(parms, keyTypes),object :Observer<JsonObject>{
            override fun onChanged(info: JsonObject) {
                for (key in info.keySet()) {
                    val `object` = info.get(key)
                    val code = `object`.asJsonObject["code"]
                    if (code.asInt==1) {
                        liveData.value = info
                    } else {
                        erroLiveData.value = info
                    }
                }
            }
        })
    }
    fun userWallet(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.userWallet(parms, keyTypes),object :Observer<JsonObject>{
            override fun onChanged(info: JsonObject) {
                for (key in info.keySet()) {
                    val `object` = info.get(key)
                    val code = `object`.asJsonObject["code"]
                    if (code.asInt==1) {
                        liveData.value = info
                    } else {
                        erroLiveData.value = info
                    }
                }
            }
        })
    }
    fun getFilter(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.getFilter(parms, keyTypes),object :Observer<JsonObject>{
            override fun onChanged(info: JsonObject) {
                for (key in info.keySet()) {
                    val `object` = info.get(key)
                    val code = `object`.asJsonObject["code"]
                    if (code.asInt==1) {
                        liveData.value = info
                    } else {
                        erroLiveData.value = info
                    }
                }
            }
        })
    }

    /**
     * mergeArray emits URLs as the uploads finish, so mdata follows completion order, not the
     * order of data. Uploads run on io threads and results arrive on the main thread. An empty
     * list emits nothing, so nothing is published.
     */
    fun uploadArrayImage(data: List<String>,type:String) {
        val observables = arrayOfNulls<Observable<String>>(data.size)//创建数组
        // Counts emissions starting at 1, so the emission equal to data.size is the last expected
        // URL. With 3 images, the first two are only collected and the third triggers publishing.
        var index = 1
        for (i in data.indices) {
            val observable = appTask.UploadImage(data[i])
            observables[i] = observable//把每一条请求放到数组存起来

        }
        val mdata = ArrayList<String>()//为了最后获取图片回调的集合
        //Observable.mergeArray()合并多个请求
        Observable.mergeArray(*observables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<String> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(s: String) {
                        //几个接口前面几个可以获取图片链接出来的,到最后一个可以回调实体类进行数据处理
                        if (index < data.size) {
                            mdata.add(s)
                            index++
                        } else if (index == data.size) {
                            mdata.add(s)
                            val json = JsonObject()
                            json.addProperty("data", GsonUtil.GsonString(mdata))
                            val jsonObject = JsonObject()
                            jsonObject.add(type, json)
                            liveData.setValue(jsonObject)
                        } else {
                            val json = JsonObject()
                            json.addProperty("data", GsonUtil.GsonString(mdata))
                            val jsonObject = JsonObject()
                            jsonObject.add(type, json)
                            liveData.setValue(jsonObject)
                        }
                    }

                    // A single failed upload ends the merged stream. URLs already collected are
                    // dropped, and only a fixed failure message is sent under type.
                    override fun onError(e: Throwable) {
                        val json = JsonObject()
                        json.addProperty("msg", "网络请求失败")
                        val jsonObject = JsonObject()
                        jsonObject.add(type, json)
                        erroLiveData.value = jsonObject
                    }

                    override fun onComplete() {

                    }
                })
    }
    /**
     * Routes each response into liveData or erroLiveData by code, as uploadToken does.
     */
    fun userDress(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.userDress(parms, keyTypes),object :Observer<JsonObject>{
            override fun onChanged(info: JsonObject) {
                for (key in info.keySet()) {
                    val `object` = info.get(key)
                    val code = `object`.asJsonObject["code"]
                    if (code.asInt==1) {
                        liveData.value = info
                    } else {
                        erroLiveData.value = info
                    }
                }
            }
        })
    }
    fun userCancelFollow(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.userCancelFollow(parms, keyTypes),object :Observer<JsonObject>{
            override fun onChanged(info: JsonObject) {
                for (key in info.keySet()) {
                    val `object` = info.get(key)
                    val code = `object`.asJsonObject["code"]
                    if (code.asInt==1) {
                        liveData.value = info
                    } else {
                        erroLiveData.value = info
                    }
                }
            }
        })
    }
}
