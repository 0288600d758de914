/*
 * Declares the chat-room endpoints as a Retrofit interface. A proxy built from it turns each
 * method into a POST whose body the caller supplies, and the reply arrives as a Gson JsonObject
 * through an RxJava Observable. Actions for radio/ rooms and fun/ rooms come in matching pairs,
 * such as radio/upWheat and fun/upWheat, and the caller selects the room family by which method it
 * calls. user/selfInfo and play/createRoom are also declared in other service interfaces.
 */
package com.quaberio.mengmi.task.service

import com.google.gson.JsonObject

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface ChatroomService {
    /**
     * 礼物列表
     */
    @POST("gift/giftList")
    fun giftList(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 赠送礼物
     */
    @POST("gift/giftGivingTest")
    fun giftGiving(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 房间在线用户列表
     */
    @POST("play/onlineUser")
    fun onlineUser(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 退出房间
     */
    @POST("play/outRoom")
    fun outRoom(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 获取房间管理用户列表
     */
    @POST("radio/manageList")
    fun manageList(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 房主拉黑
     */
    @POST("radio/addBlack")
    fun radioaddback(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 取消管理
     */
    @POST("radio/cancelManage")
    fun radiocancelManage(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 下麦
     */
    @POST("radio/downWheat")
    fun radiodownWheat(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 房间管理
     */
    @POST("radio/roomManage")
    fun radioroomManage(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 上麦
     */
    @POST("radio/upWheat")
    fun radioupWheat(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 语音
     */
    @POST("radio/voice")
    fun radiovoice(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 申请上麦
     */
    @POST("radio/wheatChange")
    fun radiowheatChange(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 房间拉黑
     */
    @POST("fun/addBlack")
    fun funaddBlack(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 取消管理
     */
    @POST("fun/cancelManage")
    fun funcancelManage(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 下麦
     */
    @POST("fun/downWheat")
    fun fundownWheat(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 房间管理
     */
    @POST("fun/roomManage")
    fun funroomManage(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 上麦
     */
    @POST("fun/upWheat")
    fun funupWheat(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 游戏房间管理列表
     */
    @POST("fun/manageList")
    fun manageListfun(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 语音
     */
    @POST("fun/voice")
    fun funvoice(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 申请上麦
     */
    @POST("fun/wheatChange")
    fun funwheatChange(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 音乐列表
     */
    @POST("api/musicList")
    fun musicList(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 进入房间
     */
    @POST("play/joinRoom")
    fun joinRoom(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 举报用户
     */
    @POST("api/report")
    fun apiReport(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 获取我的资料
     */
    @POST("user/selfInfo")
    fun getUserInfo(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 创建房间
     */
    @POST("play/createRoom")
    fun createRoom(@Body body: RequestBody): Observable<JsonObject>
}
