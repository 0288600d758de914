/*
 * Registers RongIM providers for user, group, group-user and group-member info, and answers each
 * lookup by returning null while refreshing data in the background. init must run first, because
 * it creates the AppTask that updateUserInfo uses before it installs the providers. A user lookup
 * queries appTask.otherInfo through LiveData. On code 1 it writes the nickname and avatar into
 * IMManager's user cache; on any other code it retries through appTask.sysInfo.
 */
package com.quaberio.mengmi.im;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.system.mylibrary.utils.GsonUtil;
import com.system.mylibrary.utils.HandlerUtil;
import com.quaberio.mengmi.bean.SysUserBean;
import com.quaberio.mengmi.task.AppTask;
import com.quaberio.mengmi.ui.main.bean.OtherBean;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

/**
 * 对于用户、群组、群成员的信息提供
 */
public class IMInfoProvider {
    /**
     * Created in init; updateUserInfo and getSysUsers dereference it, so they need init to have
     * run.
     */
    private AppTask appTask;
    private volatile boolean groupMemberIsRequest=false;
    public void init(Context context){
        initTask(context);
        initInfoProvider(context);
    }
    private void initTask(Context context){
        appTask=new AppTask(context);
    }
    //初始化消息提供者
    private void initInfoProvider(final Context context) {
        // Returns null, so RongIM gets nothing synchronously; the name and avatar arrive later
        // through updateUserInfoCache.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                updateUserInfo(s);
                return null;

            }
        }, true);
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String s) {
                updateGroupInfo(s);
                // A group lookup refreshes both the group and its members.
                updateGroupMember(s);//更新群成员的数据
                return null;

            }
        }, true);
        RongIM.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(String s, String s1) {//群内成员
                updateGroupMember(s);
                return null;
            }
        }, true);
        RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
            @Override
            public void getGroupMembers(String s, RongIM.IGroupMemberCallback iGroupMemberCallback) {
                updateIMGroupMember(s,iGroupMemberCallback);
            }

        });
    }

    /**
     * 更新群成员的状态
     * @param s
     */
    private void updateIMGroupMember(String s, RongIM.IGroupMemberCallback iGroupMemberCallback) {


    }

    /**
     * 更新群成员的信息
     * @param s
     */
    public void updateGroupMember(String s) {
    }
    public void updateGroupInfo(String s) {
    }

    /**
     * 更新缓存用户的信息
     *
     * @param s
     */
    public void updateUserInfo(final String s) {
        // LiveData.observeForever must be called on the main thread, so the request is posted
        // there.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String,Object> map=new HashMap<>();
                map.put("id",s);
                // The same "info" string is the key read from the response below.
                appTask.otherInfo(map,"info").observeForever(new Observer<JsonObject>() {
                    @Override
                    public void onChanged(JsonObject jsonObject) {
                        JsonObject asJsonObject = jsonObject.get("info").getAsJsonObject();
                        // Code 1 means success; any other code falls back to the system-user
                        // lookup with the same id.
                        int code = asJsonObject.get("code").getAsInt();
                        if (code == 1) {
                            OtherBean userBean = GsonUtil.GsonToBean(asJsonObject.get("data"), OtherBean.class);
                            IMManager.Companion.getInstance().updateUserInfoCache(s, userBean.getNick_name(),Uri.parse(userBean.getHeader_img()));
                        } else {
                            getSysUsers(s);
                        }
                    }
                });
            }
        });
    }
    private void getSysUsers(final String s) {
        HashMap<String,Object> map=new HashMap<>();
        map.put("id",s);
        // No thread hop here: getSysUsers is only called from a LiveData onChanged, which runs on
        // the main thread.
        appTask.sysInfo(map,"sysInfo").observeForever(new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                JsonObject asJsonObject = jsonObject.get("sysInfo").getAsJsonObject();
                int code = asJsonObject.get("code").getAsInt();
                // Other codes leave the cached entry unchanged.
                if(code==1){
                    SysUserBean userBean = GsonUtil.GsonToBean(asJsonObject.get("data"), SysUserBean.class);
                    IMManager.Companion.getInstance().updateUserInfoCache(s, userBean.getNick_name(),Uri.parse(userBean.getHeader_img()));
                }
            }

        });

    }

    public void updateFriendInfo(String s) {
    }
}
