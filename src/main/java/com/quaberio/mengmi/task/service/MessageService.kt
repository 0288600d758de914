/*
 * Declares follow and topic (news/) endpoints for Retrofit. Each method POSTs a caller-built
 * RequestBody and emits the reply as a JsonObject on an RxJava Observable.
 */
package com.quaberio.mengmi.task.service

import com.google.gson.JsonObject

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Nothing is sent until a returned Observable is subscribed, and each subscription sends one POST.
 */
interface MessageService {
    /**
     * 关注人列表
     */
    @POST("follow/following")
    fun following(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 备注
     */
    @POST("follow/editRemark")
    fun editRemark(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 话题列表
     */
    @POST("news/forum")
    fun newForum(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 新增收费话题
     */
    @POST("news/forumAdd")
    fun newForumAdd(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 下架话题
     */
    @POST("news/down")
    fun newsDown(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 上架话题
     */
    @POST("news/up")
    fun newsUp(@Body body: RequestBody): Observable<JsonObject>
}
