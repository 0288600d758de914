/*
 * Declares home-screen endpoints as a Retrofit interface. Each method POSTs the caller's
 * RequestBody to its path and emits the reply as a Gson JsonObject through an RxJava Observable.
 * play/createRoom and user/otherInfo are also declared in other service interfaces and reach the
 * same paths.
 */
package com.quaberio.mengmi.task.service

import com.google.gson.JsonObject

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * No method takes a path or query parameter, so search terms, room filters and list paging must
 * all be encoded into the body by the caller.
 */
interface HomeService {
    /**
     * 创建房间
     */
    @POST("play/createRoom")
    fun createRoom(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 礼物排行榜
     */
    @POST("index/givingList")
    fun givingList(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 粉丝列表
     */
    @POST("index/fansList")
    fun fansList(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 拉黑删除好友
     */
    @POST("follow/pullBlack")
    fun pullBlack(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 随机用户
     */
    @POST("user/strange")
    fun userStrange(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 查看他人资料
     */
    @POST("user/otherInfo")
    fun otherInfo(@Body body: RequestBody): Observable<JsonObject>




    /**
     * 首页查询
     */
    @POST("api/search")
    fun apiSearch(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 房间列表
     */
    @POST("index/roomList")
    fun roomList(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 轮播图
     */
    @POST("index/getBanner")
    fun getBanner(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 房间分类
     */
    @POST("index/roomCate")
    fun roomCate(@Body body: RequestBody): Observable<JsonObject>

}
