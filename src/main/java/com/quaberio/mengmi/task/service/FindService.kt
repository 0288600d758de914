package com.quaberio.mengmi.task.service

import com.google.gson.JsonObject

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * @Description:发现相关
 */
interface FindService {
    /**
     * 宝箱记录
     */
    @POST("api/sList")
    fun sList(@Body body: RequestBody): Observable<JsonObject>


    /**
     * 大神榜
     */
    @POST("api/topView")
    fun topView(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 申请/取消上麦
     */
    @POST("chat/change")
    fun chatChange(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 我的收益记录
     */
    @POST("api/myRoomTotal")
    fun myRoomTotal(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 我的房间每日收益记录
     */
    @POST("api/myRoomDayList")
    fun myRoomDayList(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 群聊列表
     */
    @POST("chat/myGroup")
    fun myGroup(@Body body: RequestBody): Observable<JsonObject>
    /**
     * app分享成功回调
     */
    @POST("api/shareCallback")
    fun shareCallback(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 签到
     */
    @POST("user/SignIn")
    fun SignIn(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 靓号活动
     */
    @POST("index/uuidAct")
    fun uuidAct(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 礼物活动
     */
    @POST("index/giftAct")
    fun giftAct(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 签到记录显示
     */
    @POST("user/signView")
    fun signView(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 附近的人
     */
    @POST("api/nearby")
    fun apiNearBy(@Body body: RequestBody): Observable<JsonObject>
}
