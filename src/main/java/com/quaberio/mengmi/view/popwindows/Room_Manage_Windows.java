/*
 * Shows a full-screen popup anchored at the bottom, offering actions on the user in a seat, and
 * reports the chosen action to the caller as an int code. The JoinRoomBean and WheatBean
 * constructor takes the target's user id and seat state from the seat bean, then inflates and
 * displays the window. It sets the admin block and the mute label, wires the click handlers, hides
 * re_tr by power, and then requests the target's profile through AppTask. The action rows stay
 * inert until the response fills data, the field shared between the callback and every handler.
 * The listener is attached after construction with setMoreInterface.
 */
package com.quaberio.mengmi.view.popwindows;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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
import com.google.gson.JsonObject;
import com.system.mylibrary.utils.GsonUtil;
import com.system.mylibrary.utils.HandlerUtil;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.task.AppTask;
import com.quaberio.mengmi.ui.chatroom.bean.JoinRoomBean;
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean;
import com.quaberio.mengmi.ui.main.bean.OtherBean;
import com.quaberio.mengmi.view.widget.RoundImageView;

import java.util.HashMap;

public class Room_Manage_Windows extends PopupWindow {

    TextView tc_tv;

    LinearLayout ll_admin;
    /**
     * Seat the popup was opened for; init reads its is_close flag and its power.
     */
    private WheatBean wheatBean;
    /**
     * Target user id, copied from the seat bean and sent as the id parameter of the profile
     * request.
     */
    private String userid;
    /**
     * Target profile, null until the response arrives; each handler checks it before reporting.
     */
    private OtherBean data;
    private RoundImageView room_ada_rv;
    private Context context;
    TextView tv_folllow;
    TextView tv_jm;

    private LinearLayout re_tr;

    private LinearLayout ll_gift;
    private LinearLayout ll_jm;
    private LinearLayout ll_bxm;
    private LinearLayout ll_gz;
    private LinearLayout ll_gs;

    private LinearLayout ll_fm;
    private LinearLayout ll_cancelgs;
    OnItemClickListener moreInterface;
    /**
     * Viewer's standing in the room. Its power selects ll_admin and, together with the seat power,
     * decides whether re_tr is shown.
     */
    private JoinRoomBean joinRoomBean;
    private  AppTask appTask;

    public Room_Manage_Windows(Context context, View v) {
        super(context);
        this.context = context;
        appTask = new AppTask(context);
        init(context, v);
    }

    /**
     * data is the viewer's room entry and mData the selected seat. The user id is read from mData
     * before init, and init reads both beans, so neither may be null.
     */
    public Room_Manage_Windows(Context context, View v, JoinRoomBean data, WheatBean mData) {
        super(context);
        this.joinRoomBean = data;

        userid = mData.getUser_id();
        wheatBean= mData;
        this.context = context;
        appTask = new AppTask(context);
        init(context, v);
    }

    void init(Context context, View v) {
        //获取popwindow布局，通过View引入
        View view = View.inflate(context, R.layout.room_manage_windows, null);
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
        tv_jm = view.findViewById(R.id.tv_jm);
        tv_folllow = view.findViewById(R.id.tv_folllow);
        ll_gz = view.findViewById(R.id.ll_gz);
        re_tr = view.findViewById(R.id.re_tr);
        ll_gift = view.findViewById(R.id.ll_gift);
        ll_jm = view.findViewById(R.id.ll_jm);
        ll_bxm = view.findViewById(R.id.ll_bxm);
        ll_gs = view.findViewById(R.id.ll_gs);
        ll_fm = view.findViewById(R.id.ll_fm);
        ll_cancelgs = view.findViewById(R.id.ll_cancelgs);

        room_ada_rv = view.findViewById(R.id.room_ada_rv);
        ll_admin = view.findViewById(R.id.ll_admin);

        // Any viewer power other than 4 shows ll_admin; 4 hides it.
        if(joinRoomBean.getPower() != 4){

            ll_admin.setVisibility(View.VISIBLE);

        }else{
            ll_admin.setVisibility(View.GONE);
        }

        // is_close of 1 shows the lift text and any other value the ban text; the ll_jm handler
        // reports 6 in either case.
        if (wheatBean.getIs_close() == 1){
            tv_jm.setText("解除禁麦");
        }else {
            tv_jm.setText("禁麦");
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
                    // The avatar reports code 8. This window reports codes 0 through 8, each from
                    // one row.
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
        ll_fm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != data) {
                    moreInterface.Onclick(5);
                    dismiss();
                }
            }
        });
        ll_jm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != data) {
                    moreInterface.Onclick(6);
                    dismiss();
                }
            }
        });

        ll_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != data) {
                    // Only an unfollowed target (is_follow 0) reports code 0; otherwise the tap is
                    // ignored and the popup stays open.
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
        // The target's power here comes straight from the seat bean. re_tr stays only when the
        // seat power is 4 or the viewer power is 1. Seat 2 with viewer 3 hides it, while seat 4
        // with viewer 3, or seat 2 with viewer 1, keeps it.
        if(wheatBean.getPower() != 4 && joinRoomBean.getPower() != 1) {
            re_tr.setVisibility(View.GONE);
        }

        // Sends the profile request for the seat's user id through HandlerUtil.runOnUiThread.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("id", userid);

                // observeForever attaches with no lifecycle owner, so the observer outlives
                // dismiss unless removed. The response is read as info, then data.
                appTask.otherInfo(paramsMap, "info")
                        .observeForever(new Observer<JsonObject>() {
                            @Override
                            public void onChanged(JsonObject jsonObject) {
                                JsonObject asJsonObject = jsonObject.get("info").getAsJsonObject();
                                // Once data is set, every action row starts reporting on tap.
                                data = GsonUtil.GsonToBean(asJsonObject.get("data"), OtherBean.class);

                                Glide.with(context).load(data.getHeader_img())
                                        .into(room_ada_rv);


                                // is_follow of 1 shows the followed text; anything else shows the
                                // follow text.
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
     * Receives the action code from the row handlers.
     */
    public interface OnItemClickListener {
        void Onclick(int i);
    }

    public void setMoreInterface(OnItemClickListener moreInterface) {
        this.moreInterface = moreInterface;
    }
}
