/*
 * Exposes user endpoints of UserService to callers as LiveData. The constructor builds one service
 * proxy from the HTTP client. Each method wraps a single call in an anonymous NetworkOnlyResource
 * keyed by keyTypes. Its createObservable turns the parameter map into a request body and invokes
 * the matching endpoint, and callers observe the returned LiveData for the JsonObject reply.
 */
package com.quaberio.mengmi.task

import android.content.Context

import androidx.lifecycle.LiveData

import com.google.gson.JsonObject
import com.system.fcxapp.net.NetworkOnlyResource
import com.quaberio.mengmi.net.HttpClientManager
import com.quaberio.mengmi.net.RetrofitUtil
import com.quaberio.mengmi.task.service.UserService

import io.reactivex.Observable

import java.util.HashMap

/**
 * @Description:用户相关接口
 */
class UserTask(context: Context) {
    private val appsService: UserService
    private val context:Context
    init{
        val client = HttpClientManager.getInstance(context).client
        appsService = client.createService(UserService::class.java)
        // Only the application context is kept, so a UserTask does not hold a reference to an
        // Activity passed in.
        this.context=context.getApplicationContext()
    }
    /**
     * 第三方登录
     */
    fun loginThree(parms:HashMap<String, Any>?, keyTypes:String):LiveData<JsonObject>{

        return object :NetworkOnlyResource<JsonObject>(keyTypes){
            override fun createObservable(): Observable<JsonObject> {
                // parms!! throws NullPointerException for a null map, and the second !! throws if
                // createJsonRequest returns null. Both happen inside createObservable, so they
                // surface wherever NetworkOnlyResource calls it, not when loginThree returns.
                return appsService.loginThree(RetrofitUtil.createJsonRequest(parms!!)!!)
            }
        }.asLiveData()
    }

    /**
     * 推送
     */
    fun indexText(parms:HashMap<String, Any>?, keyTypes:String):LiveData<JsonObject>{

        return object :NetworkOnlyResource<JsonObject>(keyTypes){
            override fun createObservable(): Observable<JsonObject> {
                return appsService.indexText(RetrofitUtil.createJsonRequest(parms!!)!!)
            }
        }.asLiveData()
    }
    /**
     * 验证码---登录，忘记密码，修改手机号
     */
    fun sendSms(parms:HashMap<String, Any>?, keyTypes:String):LiveData<JsonObject>{

        return object :NetworkOnlyResource<JsonObject>(keyTypes){
            override fun createObservable(): Observable<JsonObject> {
                // Only sendSms builds its body with createJsonRequestNoToken; the other four
                // methods here use createJsonRequest.
                return appsService.sendSms(RetrofitUtil.createJsonRequestNoToken(parms!!)!!)
            }
        }.asLiveData()
    }

    /**
     * 修改手机号
     */
    fun changePhone(parms:HashMap<String, Any>?, keyTypes:String):LiveData<JsonObject>{

        return object :NetworkOnlyResource<JsonObject>(keyTypes){
            override fun createObservable(): Observable<JsonObject> {
                return appsService.changePhone(RetrofitUtil.createJsonRequest(parms!!)!!)
            }
        }.asLiveData()
    }
    /**
     * 初始化数据
     */
    fun getInit(parms:HashMap<String, Any>?, keyTypes:String):LiveData<JsonObject>{

        return object :NetworkOnlyResource<JsonObject>(keyTypes){
            override fun createObservable(): Observable<JsonObject> {
                return appsService.getInit(RetrofitUtil.createJsonRequest(parms!!)!!)
            }
        }.asLiveData()
    }

}
