/*
 * Wraps the endpoints of MineService so that each can be called from UI code and observed as a
 * LiveData<JsonObject>. Each public method takes a nullable parameter map and a keyTypes string.
 * The string is passed unchanged to the NetworkOnlyResource constructor. The map is turned into a
 * RequestBody inside createObservable, which then calls the MineService method with the same name.
 * All methods of one instance share the single service object built at construction, and no other
 * state passes between calls.
 */
package com.quaberio.mengmi.task

import android.content.Context

import androidx.lifecycle.LiveData

import com.google.gson.JsonObject
import com.system.fcxapp.net.NetworkOnlyResource
import com.quaberio.mengmi.net.HttpClientManager
import com.quaberio.mengmi.net.RetrofitUtil
import com.quaberio.mengmi.task.service.MineService

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody

/**
 * Keeps nothing per request, so one instance can serve any number of calls. Every method call
 * builds a new resource object of its own.
 */
class MineTask(context: Context) {

    /**
     * Built once, when the object is constructed, from the client that HttpClientManager hands
     * out; every method below sends its request through this same service object.
     */
    private val appsService: MineService =
        HttpClientManager.getInstance(context)
            .getClient().createService(MineService::class.java)
    //保存Application的Context,防止传入Activity、Service的Context造成内存泄漏
    private val context: Context = context.applicationContext

    /**
     * 充值列表
     */
    fun rechargeSpecs(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Template for every method in this class: an anonymous NetworkOnlyResource subclass is
        // created with keyTypes, and its LiveData is returned at once, so the caller gets an
        // observable holder before any response exists.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            /**
             * The only hook this class supplies; NetworkOnlyResource decides when to call it, so
             * the request body is built at that moment, not when rechargeSpecs is entered.
             */
            override fun createObservable(): Observable<JsonObject> {
                // The map is read here, at the time createObservable runs; a null map throws
                // NullPointerException at this point, and so does a null result from
                // createJsonRequest. Example: hashMapOf<String, Any>("page" to 1) becomes the
                // RequestBody sent below.
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                // The Observable is returned without being subscribed; no thread switching, retry
                // or error mapping is added in this class.
                return appsService.rechargeSpecs(body)
            }
        }.asLiveData()
    }

    /**
     * 资料修改
     */
    fun editInfo(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Follows the rechargeSpecs pattern; the body built from parms goes to
        // MineService.editInfo.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.editInfo(body)
            }
        }.asLiveData()
    }
    /**
     * 图片修改
     */
    fun editImg(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Same wrapping as above, sending the parms body to MineService.editImg; the map must be
        // non-null when createObservable runs.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.editImg(body)
            }
        }.asLiveData()
    }
    /**
     * 我的收益
     */
    fun profit(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Forwards the parms body to MineService.profit; keyTypes is handed to the resource
        // untouched.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.profit(body)
            }
        }.asLiveData()
    }
    /**
     * 礼物明细
     */
    fun giftDetail(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Same structure, targeting MineService.giftDetail; each call yields its own LiveData, so
        // two calls give two independent results.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.giftDetail(body)
            }
        }.asLiveData()
    }
    /**
     * 播放记录
     */
    fun playHistory(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Sends the parms body to MineService.playHistory through a fresh NetworkOnlyResource.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.playHistory(body)
            }
        }.asLiveData()
    }
    /**
     * 空降列表
     */
    fun groupList(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Wraps MineService.groupList; nothing is cached here, so repeated calls each build their
        // own resource.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.groupList(body)
            }
        }.asLiveData()
    }

    /**
     * 充值配置
     */
    fun rechargeConfig(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Forwards the parms body to MineService.rechargeConfig, which is separate from
        // rechargeSpecs; this class does not order the two calls.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.rechargeConfig(body)
            }
        }.asLiveData()
    }
    /**
     * 我的动态
     */
    fun newsMyForum(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Wraps MineService.newsMyForum with the same null rule on parms.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.newsMyForum(body)
            }
        }.asLiveData()
    }
    /**
     * 座驾列表
     */
    fun carsList(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Sends the parms body to MineService.carsList; buyCar and useCar below hit separate
        // endpoints and are not chained here.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.carsList(body)
            }
        }.asLiveData()
    }
    /**
     * 购买记录
     */
    fun buyRecord(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Forwards the parms body to MineService.buyRecord.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.buyRecord(body)
            }
        }.asLiveData()
    }
    /**
     * 头像框列表
     */
    fun headList(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Wraps MineService.headList; buyHead and useHead below are independent calls with no
        // ordering enforced here.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.headList(body)
            }
        }.asLiveData()
    }
    /**
     * 我的ID
     */
    fun myUuid(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Sends the parms body to MineService.myUuid; editUuid further down is a separate request.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.myUuid(body)
            }
        }.asLiveData()
    }
    /**
     * 赠送记录
     */
    fun giveRecord(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Forwards the parms body to MineService.giveRecord.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.giveRecord(body)
            }
        }.asLiveData()
    }
    /**
     * 用户等级
     */
    fun userLevel(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Wraps MineService.userLevel with the shared pattern.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.userLevel(body)
            }
        }.asLiveData()
    }
    /**
     * 守护榜单
     */
    fun topList(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Sends the parms body to MineService.topList; topApply below is a separate request on its
        // own resource.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.topList(body)
            }
        }.asLiveData()
    }
    /**
     * 用户排名
     */
    fun topApply(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Forwards the parms body to MineService.topApply.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.topApply(body)
            }
        }.asLiveData()
    }
    /**
     * 额度兑换
     */
    fun giftChange(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Wraps MineService.giftChange; the result arrives only through the returned LiveData.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.giftChange(body)
            }
        }.asLiveData()
    }
    /**
     * 提现申请
     */
    fun moneyCash(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Sends the parms body to MineService.moneyCash; moneyCashView below is a separate
        // request, and this class does not require it to run first.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.moneyCash(body)
            }
        }.asLiveData()
    }
    /**
     * 关注用户
     */
    fun followUser(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Forwards the parms body to MineService.followUser.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.followUser(body)
            }
        }.asLiveData()
    }
    /**
     * 取消关注
     */
    fun followCancel(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Wraps MineService.followCancel; nothing here orders it after followUser, each call runs
        // on its own resource.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.followCancel(body)
            }
        }.asLiveData()
    }
    /**
     * 关注TA
     */
    fun followOne(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Sends the parms body to MineService.followOne, a different endpoint from followUser.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.followOne(body)
            }
        }.asLiveData()
    }
    /**
     * 取消TA
     */
    fun followOneCancel(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Forwards the parms body to MineService.followOneCancel; independent of followOne as far
        // as this class is concerned.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.followOneCancel(body)
            }
        }.asLiveData()
    }
    /**
     * 充值支付
     */
    fun paySign(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Wraps MineService.paySign; the returned JsonObject is passed through untouched for the
        // caller to read.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.paySign(body)
            }
        }.asLiveData()
    }
    /**
     * 我的空降
     */
    fun groupInfo(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Sends the parms body to MineService.groupInfo.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.groupInfo(body)
            }
        }.asLiveData()
    }
    /**
     * 空降申请列表
     */
    fun applyList(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Forwards the parms body to MineService.applyList.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.applyList(body)
            }
        }.asLiveData()
    }
    /**
     * 邀约主播
     */
    fun invite(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Wraps MineService.invite with the shared pattern.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.invite(body)
            }
        }.asLiveData()
    }
    /**
     * 权限处理(管理 移除管理员)
     */
    fun setManage(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Sends the parms body to MineService.setManage; whatever distinguishes granting from
        // removal has to be carried inside parms, as this method adds nothing.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.setManage(body)
            }
        }.asLiveData()
    }
    /**
     * 退出登录
     */
    fun signOut(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Forwards the parms body to MineService.signOut; no local session or cached state is
        // cleared here.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.signOut(body)
            }
        }.asLiveData()
    }
    /**
     * 空降申请/下空降
     */
    fun applyGroup(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Wraps MineService.applyGroup; as with setManage, any distinction between the two actions
        // must come from parms.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.applyGroup(body)
            }
        }.asLiveData()
    }
    /**
     * 赠送豆豆
     */
    fun giveUuid(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Sends the parms body to MineService.giveUuid; giveRecord above is a separate request.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.giveUuid(body)
            }
        }.asLiveData()
    }
    /**
     * 验证码发送
     */
    fun sendSms(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Forwards the parms body to MineService.sendSms; calling it twice builds two resources
        // and does nothing to prevent a second send.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.sendSms(body)
            }
        }.asLiveData()
    }
    /**
     * 动态评论
     */
    fun forumComment(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Wraps MineService.forumComment.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.forumComment(body)
            }
        }.asLiveData()
    }
    /**
     * 座驾购买
     */
    fun buyCar(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Sends the parms body to MineService.buyCar.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.buyCar(body)
            }
        }.asLiveData()
    }
    /**
     * 头像框购买
     */
    fun buyHead(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Forwards the parms body to MineService.buyHead.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.buyHead(body)
            }
        }.asLiveData()
    }
    /**
     * 余额明细
     */
    fun moneyDetail(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Wraps MineService.moneyDetail with the shared pattern.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.moneyDetail(body)
            }
        }.asLiveData()
    }
    /**
     * 商城列表
     */
    fun indexcoinList(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Sends the parms body to MineService.indexcoinList.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.indexcoinList(body)
            }
        }.asLiveData()
    }
    /**
     * 删除动态
     */
    fun newsDel(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Forwards the parms body to MineService.newsDel.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.newsDel(body)
            }
        }.asLiveData()
    }
    /**
     * 黑名单列表
     */
    fun blackList(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Wraps MineService.blackList; removeBlack below is a separate call.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.blackList(body)
            }
        }.asLiveData()
    }
    /**
     * 移出黑名单
     */
    fun removeBlack(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Sends the parms body to MineService.removeBlack.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.removeBlack(body)
            }
        }.asLiveData()
    }
    /**
     * 修改ID
     */
    fun editUuid(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Forwards the parms body to MineService.editUuid.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.editUuid(body)
            }
        }.asLiveData()
    }
    /**
     * 删除相册
     */
    fun delImg(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Wraps MineService.delImg; editImg above is unrelated in this class.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.delImg(body)
            }
        }.asLiveData()
    }
    /**
     * 座驾使用
     */
    fun useCar(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Sends the parms body to MineService.useCar.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.useCar(body)
            }
        }.asLiveData()
    }
    /**
     * 头框使用
     */
    fun useHead(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Forwards the parms body to MineService.useHead.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.useHead(body)
            }
        }.asLiveData()
    }
    /**
     * 钻石收益
     */
    fun coin_profit(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Wraps MineService.coin_profit, kept separate from profit above.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.coin_profit(body)
            }
        }.asLiveData()
    }
    /**
     * 收益明细
     */
    fun incomeStatement(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Sends the parms body to MineService.incomeStatement.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.incomeStatement(body)
            }
        }.asLiveData()
    }
    /**
     * 提现配置
     */
    fun moneyCashView(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Forwards the parms body to MineService.moneyCashView.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.moneyCashView(body)
            }
        }.asLiveData()
    }
    /**
     * 音频上报
     */
    fun roomCheck(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Wraps MineService.roomCheck with the shared pattern.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.roomCheck(body)
            }
        }.asLiveData()
    }
    /**
     * 音频账号修改
     */
    fun editAccount(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Sends the parms body to MineService.editAccount.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.editAccount(body)
            }
        }.asLiveData()
    }
    /**
     * 内容审核
     */
    fun editExtra(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Forwards the parms body to MineService.editExtra.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.editExtra(body)
            }
        }.asLiveData()
    }
    /**
     * 用户标签
     */
    fun editGroup(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Wraps MineService.editGroup, a different endpoint from groupList and groupInfo.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.editGroup(body)
            }
        }.asLiveData()
    }
    /**
     * 删除用户
     */
    fun delUsers(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Sends the parms body to MineService.delUsers.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.delUsers(body)
            }
        }.asLiveData()
    }

    /**
     * 版本检测
     */
    fun indexVersion(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // Forwards the parms body to MineService.indexVersion; like every method here, it needs a
        // non-null map even when no parameters are sent, so pass an empty HashMap rather than
        // null.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {
            override fun createObservable(): Observable<JsonObject> {
                val body: RequestBody = RetrofitUtil.createJsonRequest(parms!!)!!
                return appsService.indexVersion(body)
            }
        }.asLiveData()
    }
}
