/*
 * Turns chat-room server replies into two LiveData streams that the UI observes. Each public
 * method gets a response source from ChatroomTask or MineTask and attaches it to the inherited
 * liveData with addSource. On every emission the value is cast to a Gson JsonObject, and the
 * nested "code" is read for each top-level key: 1 sends the whole object to liveData, and any
 * other value sends it to erroLiveData. Every method shares these two outputs, so screens must
 * look at the object's outer key to tell which request answered. Some methods also show the nested
 * "msg" in a snackbar, either always or only on failure.
 */
package com.quaberio.mengmi.ui.chatroom.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseViewModel
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.task.ChatroomTask
import com.quaberio.mengmi.task.MineTask
import java.util.HashMap

/**
 * 逻辑处理层
 */
class ChatRoomViewModel (application: Application) : BaseViewModel(application) {
    /**
     * Supplies the response source for every room, mic, gift, report, music and blacklist call
     * here. It is built once per view model from the same Application that BaseViewModel receives.
     */
    private val appTask: ChatroomTask = ChatroomTask(application)
    /**
     * Only the three follow methods below use this; every other method goes through appTask.
     */
    private val mineTask:MineTask = MineTask(application)

    //--------------------------- 个人信息 demo start-----------------------------
    fun getUserInfo(parms: HashMap<String, Any>?, keyTypes: String) {
        // Each call registers a new source, and its observer runs on every value the task emits. A
        // null emission gets through the nullable cast and then throws NullPointerException at the
        // !! on the next line.
        liveData.addSource(appTask.getUserInfo(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                // Traced: {"k":{"code":1}} sends the full object to liveData, and {"k":{"code":0}}
                // sends it to erroLiveData. An object with no keys skips the loop, so nothing is
                // posted. A nested object without "code" makes the get return null, and asInt then
                // throws.
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    // The error stream gets the same whole object as the success stream, not just
                    // the failing entry, so observers read "code" and "msg" from it themselves.
                    erroLiveData.value = jsonObject
                }
            }
        })
    }

    fun followUser(parms: HashMap<String, Any>?, keyTypes: String) {
        // The follow methods route replies the same way as getUserInfo, but they keep the nested
        // object in json so they can read both "code" and "msg" from it.
        liveData.addSource(mineTask.followUser(parms, keyTypes), Observer { modle ->
            val jsonObject = modle as JsonObject
            // If there are two keys the loop posts twice, each time with the whole object. When
            // the nested codes differ, the same object reaches both liveData and erroLiveData.
            for (key in jsonObject.keySet()) {
                val json = jsonObject[key].asJsonObject
                //设置code
                val code = json["code"].asInt

                //设置msg
                val msg = json["msg"]
                // This runs before the code check, so the server's message appears on success and
                // on failure alike. If "msg" is missing, json["msg"] is null and asString throws
                // before any LiveData is set.
                ToastUtil.showSnack(msg.asString)

                // Only 1 counts as success; 0, negative numbers and any other value all go to the
                // error stream.
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }

    fun followOne(parms: HashMap<String, Any>?, keyTypes: String) {
        // Same flow as followUser, but the source is mineTask.followOne; the snackbar again
        // appears whatever the outcome.
        liveData.addSource(mineTask.followOne(parms, keyTypes), Observer { modle ->
            val jsonObject = modle as JsonObject
            for (key in jsonObject.keySet()) {
                val json = jsonObject[key].asJsonObject
                //设置code
                val code = json["code"].asInt

                //设置msg
                val msg = json["msg"]
                // As in followUser, a missing "msg" throws here even when the nested code is 1.
                ToastUtil.showSnack(msg.asString)

                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }

    fun followOneCancel(parms: HashMap<String, Any>?, keyTypes: String) {
        // Handles the reply from mineTask.followOneCancel exactly as the two methods above handle
        // theirs. A change to the success rule or to the snackbar timing has to be made in all
        // three to keep them the same.
        liveData.addSource(mineTask.followOneCancel(parms, keyTypes), Observer { modle ->
            val jsonObject = modle as JsonObject
            for (key in jsonObject.keySet()) {
                val json = jsonObject[key].asJsonObject
                //设置code
                val code = json["code"].asInt

                //设置msg
                val msg = json["msg"]
                ToastUtil.showSnack(msg.asString)

                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 个人信息 demo   end-----------------------------


    //--------------------------- 加入房间 demo start-----------------------------
    fun joinRoom(parms: HashMap<String, Any>, keyTypes: String) {
        // Here parms is not nullable, unlike in the other methods, so callers have to pass a map
        // to join a room.
        liveData.addSource(appTask.joinRoom(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 加入房间 demo   end-----------------------------

    //--------------------------- 离开房间 demo start-----------------------------
    fun outRoom(parms: HashMap<String, Any>?, keyTypes: String) {
        // Replies to leaving use the same liveData as replies to joining, so an observer that does
        // not check the outer key cannot tell them apart.
        liveData.addSource(appTask.outRoom(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 离开房间 demo   end-----------------------------

    //--------------------------- 在线用户 demo start-----------------------------
    fun onlineUser(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.onlineUser(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                // Logs the full reply at error level under the tag "cmy:" before branching. This
                // happens once per top-level key, so a reply with several keys is logged several
                // times.
                Log.e("cmy:","onlineUser:"+jsonObject)
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 在线用户 demo   end-----------------------------

    fun manageList(parms: HashMap<String, Any>?, keyTypes: String) {
        // Routes by code like onlineUser and adds its own log line; the reply reaches the same two
        // shared outputs.
        liveData.addSource(appTask.manageList(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                Log.e("cmy:","manageList:"+jsonObject)
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }

    fun manageListfun(parms: HashMap<String, Any>?, keyTypes: String) {
        // Gets its source from appTask.manageListfun rather than manageList, and labels its log
        // line to match; the routing is the same as in manageList.
        liveData.addSource(appTask.manageListfun(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                Log.e("cmy:","manageListfun:"+jsonObject)
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }

    //--------------------------- 举报 demo start-----------------------------
    fun apiReport(parms: HashMap<String, Any>?, keyTypes: String) {
        // No user message is shown for a report on either branch. Any feedback has to come from
        // whoever observes erroLiveData.
        liveData.addSource(appTask.apiReport(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 举报 demo   end-----------------------------

    //--------------------------- 上麦 demo start-----------------------------
    fun radioupWheat(parms: HashMap<String, Any>?, keyTypes: String) {
        // radioupWheat and funupWheat differ only in which task method gives the source; both
        // route by code as joinRoom does.
        liveData.addSource(appTask.radioupWheat(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    /**
     * Its success replies land on the same liveData as radioupWheat's, so the outer key is what
     * tells the two mic-up variants apart.
     */
    fun funupWheat(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.funupWheat(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 上麦 demo   end-----------------------------

    //--------------------------- 下麦 demo start-----------------------------
    fun fundownWheat(parms: HashMap<String, Any>?, keyTypes: String) {
        // fundownWheat and radiodownWheat mirror the mic-up pair, each taking its source from the
        // task method of the same name.
        liveData.addSource(appTask.fundownWheat(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    /**
     * Like fundownWheat, this shows no snackbar, so a failed mic-down is seen only through
     * erroLiveData.
     */
    fun radiodownWheat(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.radiodownWheat(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }

    //--------------------------- 下麦 demo   end-----------------------------

    //--------------------------- 礼物 demo start-----------------------------
    fun giftList(parms: HashMap<String, Any>?, keyTypes: String) {
        // The gift list reply is passed on whole; this method reads only "code" and leaves any
        // list inside for the observer to parse.
        liveData.addSource(appTask.giftList(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 礼物 demo   end-----------------------------

    //--------------------------- 切麦 demo start-----------------------------
    fun funwheatChange(parms: HashMap<String, Any>?, keyTypes: String) {
        // funwheatChange and radiowheatChange are a pair that use separate task methods and route
        // their replies in the same way.
        liveData.addSource(appTask.funwheatChange(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 切麦 demo   end-----------------------------

    //--------------------------- 切麦 demo start-----------------------------
    fun radiowheatChange(parms: HashMap<String, Any>?, keyTypes: String) {
        // A reply with code 1 from this method looks the same on liveData as one from
        // funwheatChange unless the outer key differs.
        liveData.addSource(appTask.radiowheatChange(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 切麦 demo   end-----------------------------

    //--------------------------- 关麦 demo start-----------------------------
    fun radiovoice(parms: HashMap<String, Any>?, keyTypes: String) {
        // radiovoice and funvoice follow the same pairing as the mic-up and mic-down methods and
        // report only through the two streams.
        liveData.addSource(appTask.radiovoice(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 关麦 demo   end-----------------------------
    fun funvoice(parms: HashMap<String, Any>?, keyTypes: String) {
        // Any code other than 1 goes to erroLiveData, with nothing shown to the user.
        liveData.addSource(appTask.funvoice(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 拉入黑名单 demo start-----------------------------
    fun funaddBlack(parms: HashMap<String, Any>?, keyTypes: String) {
        // funaddBlack and radioaddback each take their source from the task method of the same
        // name; neither shows the server message.
        liveData.addSource(appTask.funaddBlack(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 拉入黑名单 demo   end-----------------------------


    //--------------------------- 广播 拉入黑名单 demo start-----------------------------
    fun radioaddback(parms: HashMap<String, Any>?, keyTypes: String) {
        // Follows funaddBlack's routing: code 1 goes to liveData, and anything else goes to
        // erroLiveData.
        liveData.addSource(appTask.radioaddback(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 广播 拉入黑名单 demo   end-----------------------------


    //--------------------------- 创建房间 demo start-----------------------------
    fun createRoom(parms: HashMap<String, Any>?, keyTypes: String) {
        // The create-room reply goes out whole. Because the code check covers every key, a reply
        // with more than one key posts once for each.
        liveData.addSource(appTask.createRoom(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 创建房间 demo   end-----------------------------


    //--------------------------- 背景音乐 demo start-----------------------------
    fun musicList(parms: HashMap<String, Any>?, keyTypes: String) {
        // The music list reply is handled like giftList: only "code" is read, and the payload is
        // left for the observer to parse.
        liveData.addSource(appTask.musicList(parms, keyTypes), Observer<Any> { o ->
            val jsonObject = o as JsonObject?
            for (key in jsonObject!!.keySet()) {
                //设置code
                val code = jsonObject.get(key).getAsJsonObject()["code"].asInt
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 背景音乐 demo   end-----------------------------
    //--------------------------- 赠送礼物 demo start-----------------------------
    fun giftGiving(parms: HashMap<String, Any>?, keyTypes: String) {
        // From here to the end of the class, methods read "msg" up front but show it only on
        // failure. A reply without "msg" still throws even when code is 1.
        liveData.addSource(appTask.giftGiving(parms, keyTypes), Observer<Any> { modle ->
            val jsonObject = modle as JsonObject?
            for (key in jsonObject!!.keySet()) {
                val json = jsonObject[key].asJsonObject
                //设置code
                val code = json["code"].asInt

                //设置msg
                val msg = json["msg"]
                // Traced: {"k":{"code":1,"msg":"ok"}} posts to liveData and shows nothing.
                // {"k":{"code":2,"msg":"x"}} shows "x" and then posts to erroLiveData.
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    // The snackbar is shown before the error value is set, so it appears even if
                    // nothing is observing erroLiveData at that moment.
                    ToastUtil.showSnack(msg.asString)
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 赠送礼物 demo   end-----------------------------

    //--------------------------- 麦上操作 demo start-----------------------------
    fun funRoomManage(parms: HashMap<String, Any>?, keyTypes: String) {
        // The public name is funRoomManage, but the source comes from appTask.roomManage. Callers
        // should search for the task method by that name, not by this one.
        liveData.addSource(appTask.roomManage(parms, keyTypes), Observer<Any> { modle ->
            val jsonObject = modle as JsonObject?
            for (key in jsonObject!!.keySet()) {
                val json = jsonObject[key].asJsonObject
                //设置code
                val code = json["code"].asInt

                //设置msg
                val msg = json["msg"]
                // Success is silent here, so a successful mic action shows no message and the UI
                // relies on the liveData update alone.
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    ToastUtil.showSnack(msg.asString)
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 麦上操作 demo   end-----------------------------
    fun radioroomManage(parms: HashMap<String, Any>?, keyTypes: String) {
        // This is the radio counterpart of funRoomManage. It shows "msg" only when code is not 1
        // and sends the whole reply to the matching stream.
        liveData.addSource(appTask.radioroomManage(parms, keyTypes), Observer<Any> { modle ->
            val jsonObject = modle as JsonObject?
            for (key in jsonObject!!.keySet()) {
                val json = jsonObject[key].asJsonObject
                //设置code
                val code = json["code"].asInt

                //设置msg
                val msg = json["msg"]
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    ToastUtil.showSnack(msg.asString)
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 麦取消操作 demo start-----------------------------
    fun radiocancelManage(parms: HashMap<String, Any>?, keyTypes: String) {
        // radiocancelManage and funcancelManage follow the same show-on-failure pattern as the
        // mic-action methods, each taking its source from the task method of the same name.
        liveData.addSource(appTask.radiocancelManage(parms, keyTypes), Observer<Any> { modle ->
            val jsonObject = modle as JsonObject?
            for (key in jsonObject!!.keySet()) {
                val json = jsonObject[key].asJsonObject
                //设置code
                val code = json["code"].asInt

                //设置msg
                val msg = json["msg"]
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    ToastUtil.showSnack(msg.asString)
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
    //--------------------------- 麦取消操作 demo   end-----------------------------
    fun funcancelManage(parms: HashMap<String, Any>?, keyTypes: String) {
        // Each call to this method adds another source to liveData, and all later cancel replies
        // go to the same two streams as every other method in the class.
        liveData.addSource(appTask.funcancelManage(parms, keyTypes), Observer<Any> { modle ->
            val jsonObject = modle as JsonObject?
            for (key in jsonObject!!.keySet()) {
                val json = jsonObject[key].asJsonObject
                //设置code
                val code = json["code"].asInt

                //设置msg
                val msg = json["msg"]
                if (code == 1) {
                    liveData.value = jsonObject
                } else {
                    // The server's failure text is shown before erroLiveData is set; a null or
                    // non-string "msg" makes asString throw, so the error value is not posted.
                    ToastUtil.showSnack(msg.asString)
                    erroLiveData.value = jsonObject
                }
            }
        })
    }
}
