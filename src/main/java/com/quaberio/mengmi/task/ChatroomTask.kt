/*
 * Exposes chatroom server calls as LiveData by wrapping a ChatroomService built once from the HTTP
 * client that HttpClientManager holds for the given context. Every public method follows one
 * pattern. It subclasses NetworkOnlyResource with the caller's keyTypes, and its createObservable
 * turns the parameter map into a request body with RetrofitUtil.createJsonRequest and calls the
 * matching service method. The method then returns asLiveData(). Results stay raw JsonObject, so
 * parsing the reply is left to whoever observes the LiveData.
 */
package com.quaberio.mengmi.task

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import com.system.fcxapp.net.NetworkOnlyResource
import com.quaberio.mengmi.net.HttpClientManager
import com.quaberio.mengmi.net.RetrofitUtil
import com.quaberio.mengmi.task.service.ChatroomService
import io.reactivex.Observable

/**
 * The context is used only in init to look up the HTTP client; it is not kept in a field, so the
 * task holds no direct reference to it afterwards.
 */
class ChatroomTask(context: Context) {

    /**
     * Created once per ChatroomTask and reused by every request method below, each of which calls
     * exactly one of its endpoints.
     */
    private val appsService: ChatroomService

    init {
        // Runs at construction, so each new ChatroomTask repeats the getInstance lookup and
        // createService call rather than sharing a service with other task instances.
        appsService = HttpClientManager.getInstance(context).client.createService(ChatroomService::class.java)
    }

    /**
    获取用户信息
     */
    fun getUserInfo(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        // keyTypes is passed unchanged to NetworkOnlyResource's constructor and is never read by
        // this class. A fresh anonymous resource is built on every call, so two calls with the
        // same map yield two separate LiveData objects.
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            /**
             * Only the network Observable is supplied here; when it is subscribed and how its
             * result or error reaches the LiveData is decided by NetworkOnlyResource.
             */
            override fun createObservable(): Observable<JsonObject> {
                // The first !! throws NullPointerException inside createObservable when parms is
                // null, and the second throws when createJsonRequest returns null. An empty map is
                // not rejected here and goes to createJsonRequest as is.
                return appsService.getUserInfo(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }
    /**
    加入房间
     */
    fun joinRoom(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                // Same body-building and null rules as getUserInfo; only the service endpoint
                // differs.
                return appsService.joinRoom(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }
    /**
    退出房间
     */
    fun outRoom(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                // Uses the outRoom endpoint; nothing here links it to an earlier joinRoom call, so
                // any pairing of the two is up to the caller.
                return appsService.outRoom(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }
    /**
    在线用户列表
     */
    fun onlineUser(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                return appsService.onlineUser(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }
    /**
     * 房间管理列表
     */
    fun manageList(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                // manageList and manageListfun below reach two distinct service methods, though
                // they take the same kind of map and return the same JsonObject type.
                return appsService.manageList(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }
    /**
     * 房间管理列表  语音，语音
     */
    fun manageListfun(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                return appsService.manageListfun(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }


    /**
     * 举报主播tobeanchorId
     */
    fun apiReport(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                // apiReport passes the map through unchanged; whatever the server needs to
                // identify the reported user must already be in parms.
                return appsService.apiReport(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }
    /**
     * 语音房上麦
     */
    fun radioupWheat(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                // The radio and fun prefixes pick different service methods for the same kind of
                // action: radioupWheat here, funupWheat next.
                return appsService.radioupWheat(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }
    /**
    语音 房间上麦
     */
    fun funupWheat(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                return appsService.funupWheat(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }
    /**
    语音房间》_》_》_》_》_》_》》_》_》_》》_》_》_》  下麦
     */
    fun fundownWheat(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                // fundownWheat and radiodownWheat mirror the two up-wheat calls, again split only
                // by which service method they invoke.
                return appsService.fundownWheat(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }
    /**
     *  语音房间》_》_》_》_》_》_》》_》_》_》》_》_》_》 语音下麦
     */
    fun radiodownWheat(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                return appsService.radiodownWheat(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }
    /**
     *  这是礼物   全部列表
     */
    fun giftList(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                // giftList is one of several calls here that only read data; it uses the same
                // body-building and null handling as the state-changing calls.
                return appsService.giftList(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }
    /**
     *  房间是否开启或者关闭麦位
     */
    fun funwheatChange(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                // funwheatChange and radiowheatChange below follow the same fun/radio split, each
                // sending the caller's map to its own endpoint.
                return appsService.funwheatChange(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }


    /**
    语音房是否开启或者关闭麦位
     */
    fun radiowheatChange(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                return appsService.radiowheatChange(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }
    /**
     * 语音房用户是否开启静音
     */
    fun radiovoice(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                // radiovoice and funvoice differ only in the service method called; parms content
                // is the caller's responsibility for both.
                return appsService.radiovoice(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }
    /**
    文字房用户是否开启静音
     */
    fun funvoice(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                return appsService.funvoice(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }
    /**
     * 语音添加黑名单
     */
    fun funaddBlack(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                // funaddBlack calls the service's funaddBlack, and radioaddback below calls
                // radioaddback; each wrapper keeps its service method's exact name.
                return appsService.funaddBlack(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }
    /**
    文字添加黑名单
     */
    fun radioaddback(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                return appsService.radioaddback(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }

    /**
     * createRoom
     */
    fun createRoom(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                // createRoom has no room-type prefix and sends the whole map to one endpoint; any
                // room-type field must be inside parms.
                return appsService.createRoom(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }
    /**
    音乐房获取播放音乐列表
     */
    fun musicList(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                // musicList has the same shape as the others: the map goes through
                // createJsonRequest and the reply stays a raw JsonObject.
                return appsService.musicList(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }

    /**
    发送礼物
     */
    fun giftGiving(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                // giftGiving is a state-changing call, yet it uses the same NetworkOnlyResource
                // path as the read-only calls with no extra handling here.
                return appsService.giftGiving(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }

    /**
     * types  0 语音 1文字
    设置管理员 useridmanageindexstatus
     */
    fun roomManage(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                // roomManage has no prefix in its own name but delegates to funroomManage, so it
                // forms the fun half of the pair with radioroomManage below.
                return appsService.funroomManage(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }

    /**
    设置管理员 userid manageindex status
     */
    fun radioroomManage(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                // radioroomManage calls radioroomManage on the service; its body is built from
                // parms exactly as in roomManage.
                return appsService.radioroomManage(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }

    /**
    取消管理员 useridmanageindexstatus
     */
    fun radiocancelManage(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                // radiocancelManage and funcancelManage below reverse the two manage calls, each
                // through its own prefixed service method.
                return appsService.radiocancelManage(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }

    /**
    取消管理员 useridmanageindexstatus
     */
    fun funcancelManage(parms: HashMap<String, Any>?, keyTypes: String): LiveData<JsonObject> {
        return object : NetworkOnlyResource<JsonObject>(keyTypes) {

            override fun createObservable(): Observable<JsonObject> {
                // funcancelManage is the last wrapper and repeats the shared pattern with no
                // difference in null checks or keyTypes handling.
                return appsService.funcancelManage(RetrofitUtil.createJsonRequest(parms!!)!!)
            }

        }.asLiveData()
    }

}
