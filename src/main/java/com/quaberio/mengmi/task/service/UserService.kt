package com.quaberio.mengmi.task.service

import com.google.gson.JsonObject

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * @Description:用户相关接口
 */
interface UserService {
    /**
     * 第三方登录
     */
    @POST("login/third")
    fun loginThree(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 推送
     */
    @POST("index/text")
    fun indexText(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 验证码---登录，忘记密码，修改手机号
     */
    @POST("index/sms")
    fun sendSms(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 修改手机号
     */
    @POST("user/changePhone")
    fun changePhone(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 初始化数据
     */
    @POST("index/init")
    fun getInit(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 退出登录
     */
    @POST("user/loginOut")
    fun loginOut(@Body body: RequestBody): Observable<JsonObject>



}
