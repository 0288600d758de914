package com.quaberio.mengmi.ui.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.system.mylibrary.base.BaseActivity;
import com.umeng.socialize.UMShareAPI;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 语音房间的宿主Activity (route /Mmiyo/chatroomactivity): hosts /mm/chatroom with the "params" extra
 * {roomid[,password]}. One room lives at a time: mInstance is the open one; isLogin is true while the
 * user has left the room screen on purpose (the room keeps running in the background).
 */
public class ChatRoomRootActivity extends BaseActivity {
    public static ChatRoomRootActivity mInstance;
    public static boolean isLogin;

    @Override
    public void init(Bundle savedInstanceState) {
        mInstance = this;
        isLogin = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void initDatas() {
        String params = getIntent().getStringExtra("params");
        SupportFragment room = (SupportFragment) ARouter.getInstance().build("/mm/chatroom")
                .withString("params", params).navigation();
        loadRootFragment(R.id.main, room);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isLogin = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    public void dataCallBack(String key, JsonObject value) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fragment;
    }

    @Override
    public int getThemeResId() {
        return R.style.BlueTheme;
    }
}
