/*
 * Declares the profile, wallet, store, decoration and group-chat endpoints as a Retrofit
 * interface. A proxy built from it turns each method into a POST of a caller-built RequestBody and
 * delivers the reply as a Gson JsonObject through an RxJava Observable. Retrofit sends each path
 * exactly as written, keeping its letter case, such as Chat/applyList beside chat/groupInfo and
 * the Account/ prefixes. Following has two pairs on different paths: followUser and followCancel
 * use follow/, while followOne and followOneCancel use api/. index/sms is also declared by
 * UserService.
 */
package com.quaberio.mengmi.task.service

import com.google.gson.JsonObject

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface MineService {

    /**
     * 话题评论
     */
    @POST("news/forumComment")
    fun forumComment(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 群列表
     */
    @POST("index/groupList")
    fun groupList(@Body body: RequestBody): Observable<JsonObject>



    /**
     * 金币列表
     */
    @POST("index/coinList")
    fun indexcoinList(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 金币收益
     */
    @POST("gift/coin_profit")
    fun coin_profit(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 充值配置
     */
    @POST("user/rechargeConfig")
    fun rechargeConfig(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 充值规格
     */
    @POST("api/user/rechargeSpecs")
    fun rechargeSpecs(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 编辑功能-edit
     */
    @POST("user/editInfo")
    fun editInfo(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 编辑额外信息-edit
     */
    @POST("user/editExtra")
    fun editExtra(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 收益明细
     */
    @POST("gift/profit")
    fun profit(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 收入报表
     */
    @POST("index/incomeStatement")
    fun incomeStatement(@Body body: RequestBody): Observable<JsonObject>


    /**
     * 提现
     */
    @POST("money/cash")
    fun moneyCash(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 提现页面信息
     */
    @POST("money/cashView")
    fun moneyCashView(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 用户等级
     */
    @POST("user/level")
    fun userLevel(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 钱包明细
     */
    @POST("money/roll")
    fun moneyDetail(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 设置管理
     */
    @POST("chat/setManage")
    fun setManage(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 移除黑名单
     */
    @POST("follow/removeBlack")
    fun removeBlack(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 版本信息
     */
    @POST("index/version")
    fun indexVersion(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 支付签名
     */
    @POST("pays/paySign")
    fun paySign(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 加入申请列表
     */
    @POST("Chat/applyList")
    fun applyList(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 群信息
     */
    @POST("chat/groupInfo")
    fun groupInfo(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 赠送记录
     */
    @POST("Account/giveRecord")
    fun giveRecord(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 赠送靓号
     */
    @POST("Account/giveUuid")
    fun giveUuid(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 我的靓号
     */
    @POST("Account/myUuid")
    fun myUuid(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 修改靓号
     */
    @POST("Account/editUuid")
    fun editUuid(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 贵族座驾
     */
    @POST("car/cars")
    fun carsList(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 购买座驾
     */
    @POST("car/buyCar")
    fun buyCar(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 使用或撤回座驾
     */
    @POST("car/useCar")
    fun useCar(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 创建群
     */
    @POST("chat/editGroup")
    fun editGroup(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 个人装扮
     */
    @POST("head/heads")
    fun headList(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 购买装扮
     */
    @POST("head/buyHead")
    fun buyHead(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 购买记录
     */
    @POST("car/buyRecord")
    fun buyRecord(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 使用装扮
     */
    @POST("head/useHead")
    fun useHead(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 聊天室流量列表
     */
    @POST("api/topList")
    fun topList(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 编辑账户
     */
    @POST("user/editAccount")
    fun editAccount(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 删除图片
     */
    @POST("user/delImg")
    fun delImg(@Body body: RequestBody): Observable<JsonObject>


    /**
     * 申请流量
     */
    @POST("api/topApply")
    fun topApply(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 修改图片
     */
    @POST("user/editImg")
    fun editImg(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 发送验证码
     */
    @POST("index/sms")
    fun sendSms(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 删除话题
     */
    @POST("news/del")
    fun newsDel(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 我的话题
     */
    @POST("news/myForum")
    fun newsMyForum(@Body body: RequestBody): Observable<JsonObject>


    /**
     * 关注用户
     */
    @POST("follow/follow")
    fun followUser(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 取消关注
     */
    @POST("follow/cancel")
    fun followCancel(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 关注
     */
    @POST("api/followOne")
    fun followOne(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 取消关注
     */
    @POST("api/cancel")
    fun followOneCancel(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 房间检查
     */
    @POST("api/roomCheck")
    fun roomCheck(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 黑名单
     */
    @POST("follow/blackList")
    fun blackList(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 礼物详情
     */
    @POST("gift/giftDetail")
    fun giftDetail(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 进入房间历史
     */
    @POST("play/history")
    fun playHistory(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 礼物兑换
     */
    @POST("gift/change")
    fun giftChange(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 群聊邀请
     */
    @POST("Chat/invite")
    fun invite(@Body body: RequestBody): Observable<JsonObject>

    /**
     * 加入群聊
     */
    @POST("Chat/applyGroup")
    fun applyGroup(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 群聊删除成员
     */
    @POST("Chat/delUsers")
    fun delUsers(@Body body: RequestBody): Observable<JsonObject>
    /**
     * 退出群聊
     */
    @POST("Chat/signOut")
    fun signOut(@Body body: RequestBody): Observable<JsonObject>
}
