package com.quaberio.mengmi.task.service

import com.google.gson.JsonObject

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * @Description:公用url
 */
interface AppService {
    /**
     * 获取我的余额
     */
    @POST("user/wallet")
    fun userWallet(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 获取我的装扮数量
     */
    @POST("head/myDecorate")
    fun userDress(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 取消关注
     */
    @POST("api/cancelFollow")
    fun userCancelFollow(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 查看他人资料
     */
    @POST("user/otherInfo")
    fun otherInfo(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 获取我的资料
     */
    @POST("user/selfInfo")
    fun getUserInfo(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 敏感词过滤
     */
    @POST("index/getFilter")
    fun getFilter(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 获取上传token
     */
    @POST("upload/token")
    fun uploadToken(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 获取系统信息
     */
    @POST("api/sysInfo")
    fun sysInfo(@Body body: RequestBody): Observable<JsonObject>
}
