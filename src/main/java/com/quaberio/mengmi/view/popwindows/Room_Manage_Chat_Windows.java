/*
 * Shows a full-screen popup anchored at the bottom, offering actions on one chat-room user, and
 * reports the chosen action to the caller as an int code. The constructor inflates the layout and
 * displays the window. It hides rows by the viewer's power in JoinRoomBean and by the target's
 * power read from the UserInfo extra JSON, wires the click handlers, and then requests the
 * target's profile through AppTask. Each action row except close does nothing until that profile
 * arrives and fills data, which the handlers share with the response callback. The window is
 * already showing when the constructor returns, so the caller attaches its listener afterwards
 * with setMoreInterface.
 */
package com.quaberio.mengmi.view.popwindows;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.system.mylibrary.utils.GsonUtil;
import com.system.mylibrary.utils.HandlerUtil;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.task.AppTask;
import com.quaberio.mengmi.ui.chatroom.bean.JoinRoomBean;
import com.quaberio.mengmi.ui.main.bean.OtherBean;
import com.quaberio.mengmi.view.widget.RoundImageView;

import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

public class Room_Manage_Chat_Windows extends PopupWindow {

    TextView tc_tv;

    LinearLayout ll_admin;

    /**
     * Target user; its id keys the profile request and its extra string may carry a power value.
     */
    private UserInfo userInfo;
    /**
     * Profile of the target, null until the otherInfo response is parsed; every action handler
     * checks it before reporting.
     */
    private OtherBean data;
    private RoundImageView room_ada_rv;
    private Context context;
    TextView tv_folllow;
    private final JoinRoomBean joinRoomBean;

    private LinearLayout re_tr;

    private LinearLayout ll_gift;
    private LinearLayout ll_bxm;
    private LinearLayout ll_gz;
    private LinearLayout ll_gs;

    private LinearLayout ll_cancelgs;
    /**
     * Receives the action code. It must be set before the profile loads, because once data is
     * non-null the handlers call it without a null check.
     */
    OnItemClickListener moreInterface;
    private  AppTask appTask;

    /**
     * v serves only as the anchor for showAtLocation. joinRoomBean describes the viewer's standing
     * in the room and is read during init, so it must not be null.
     */
    public Room_Manage_Chat_Windows(Context context, View v, UserInfo userInfo,JoinRoomBean joinRoomBean) {
        super(context);
        this.context = context;
        this.userInfo = userInfo;
        this.joinRoomBean = joinRoomBean;
        appTask = new AppTask(context);
        init(context, v);
    }


    void init(Context context, View v) {
        //获取popwindow布局，通过View引入
        View view = View.inflate(context, R.layout.room_manage_windows2, null);
        ButterKnife.bind(this, view);
        //开启动画
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop_anim_fade_ins);
        view.startAnimation(animation);
        //设置布局的宽高
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        //设置弹出的底层透明背景色
        setBackgroundDrawable(new BitmapDrawable());
        //点击外部消失
        setFocusable(true);
        setOutsideTouchable(true);
        //设置显示的布局
        setContentView(view);
        //设置显示
        showAtLocation(v, Gravity.BOTTOM, 0, 0);

        //响应点击
        tc_tv = view.findViewById(R.id.tc_tv);
        tv_folllow = view.findViewById(R.id.tv_folllow);
        ll_gz = view.findViewById(R.id.ll_gz);
        re_tr = view.findViewById(R.id.re_tr);
        ll_gift = view.findViewById(R.id.ll_gift);
        ll_bxm = view.findViewById(R.id.ll_bxm);
        ll_gs = view.findViewById(R.id.ll_gs);
        ll_cancelgs = view.findViewById(R.id.ll_cancelgs);

        room_ada_rv = view.findViewById(R.id.room_ada_rv);
        ll_admin = view.findViewById(R.id.ll_admin);

        // A viewer power of 4 hides the ll_bxm row; any other value leaves its visibility as
        // inflated.
        if(joinRoomBean.getPower() == 4){
            ll_bxm.setVisibility(View.GONE);
        }

        // Viewer power 4 or 2 hides re_tr outright; otherwise the target's power from extra
        // decides. Viewer 3 with extra {"power":"2"} hides it, viewer 3 with power "4" keeps it,
        // and viewer 1 keeps it for any target power. An empty extra, a non-object, or a missing
        // power key leaves it visible.
        if(joinRoomBean.getPower() == 4 || joinRoomBean.getPower() == 2){
            re_tr.setVisibility(View.GONE);
        }else {
            String extra = userInfo.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                JsonElement element = GsonUtil.GsonToBean(extra, JsonElement.class);
                if (element.isJsonObject()) {
                    JsonObject jsonObject = element.getAsJsonObject();
                    if (jsonObject.has("power")) {
                        // getAsString accepts both a JSON string and a JSON number, so "4" and 4
                        // both yield 4; text that is not an integer makes Integer.valueOf throw
                        // NumberFormatException.
                        int power = Integer.valueOf(jsonObject.get("power").getAsString());

                        if(power != 4 && joinRoomBean.getPower() != 1) {
                            re_tr.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        tc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        room_ada_rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != data) {
                    // The avatar reports code 8. This window reports codes 0, 1, 2, 3, 4, 7 and 8,
                    // one per row, and the caller interprets them.
                    moreInterface.Onclick(8);
                    dismiss();
                }
            }
        });

        ll_cancelgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != data) {
                    moreInterface.Onclick(3);
                    dismiss();
                }
            }
        });


        ll_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != data) {
                    moreInterface.Onclick(2);
                    dismiss();
                }
            }
        });
        ll_bxm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != data) {
                    moreInterface.Onclick(4);
                    dismiss();
                }
            }
        });


        ll_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != data) {
                    // Follow reports code 0 only when is_follow is 0; for a user already followed,
                    // the tap neither reports nor dismisses.
                    if (data.getIs_follow() == 0) {
                        moreInterface.Onclick(0);
                        dismiss();
                    }
                }
            }
        });


        re_tr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != data) {
                    moreInterface.Onclick(7);
                    dismiss();
                }
            }
        });


        ll_gs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != data) {
                    moreInterface.Onclick(1);
                    dismiss();
                }
            }
        });



        // Sends the profile request through HandlerUtil.runOnUiThread and registers the observer
        // inside that runnable.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("id", userInfo.getUserId());

                // The response is read as info, then data. observeForever registers the observer
                // with no lifecycle owner, so it stays attached after the popup is dismissed.
                appTask.otherInfo(paramsMap, "info")
                        .observeForever(new Observer<JsonObject>() {
                            @Override
                            public void onChanged(JsonObject jsonObject) {
                                JsonObject asJsonObject = jsonObject.get("info").getAsJsonObject();
                                // Assigning data here is what lets the action rows report taps.
                                data = GsonUtil.GsonToBean(asJsonObject.get("data"), OtherBean.class);

                                Glide.with(context).load(data.getHeader_img())
                                        .into(room_ada_rv);


                                // is_follow of 1 shows the followed label and any other value
                                // shows the follow label, while the follow handler acts only on 0.
                                if (data.getIs_follow() == 1) {
                                    tv_folllow.setText("已关注");
                                } else {
                                    tv_folllow.setText("关注");

                                }

                            }
                        });
            }
        });
    }


    /**
     * Callback for the chosen action; the int is the code passed by each row handler.
     */
    public interface OnItemClickListener {
        void Onclick(int i);
    }

    public void setMoreInterface(OnItemClickListener moreInterface) {
        this.moreInterface = moreInterface;
    }
}
