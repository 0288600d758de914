/*
 * Screen that shows a titled list. BaseActivity is given the layout id from addContentView, and
 * initData then fills the title bar and attaches a vertical RecyclerView with its adapter.
 * initData relies on the @BindView fields already being set by the matching ViewBinding class, or
 * it would throw on the first field it touches. Clicks on the title bar's left and right images
 * both reach onViewClicked.
 */
package com.quaberio.mengmi.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.adapter.Family_Manage_Adapter;
import com.quaberio.mengmi.common.base.BaseActivity;

public class Family_Manage_Activity extends BaseActivity {

    //左边图片
    @BindView(R.id.activity_title_include_left_iv)
    ImageView activityTitleIncludeLeftIv;
    //中间标题
    @BindView(R.id.activity_title_include_center_tv)
    TextView activityTitleIncludeCenterTv;
    //右边文字
    @BindView(R.id.activity_title_include_right_tv)
    TextView activityTitleIncludeRightTv;
    //右变图片
    @BindView(R.id.activity_title_include_right_iv)
    ImageView activityTitleIncludeRightIv;
    @BindView(R.id.title_head_layout)
    LinearLayout titleHeadLayout;
    @BindView(R.id.manage_rv)
    RecyclerView manageRv;

    Family_Manage_Adapter adapter;

    @Override
    public int addContentView() {
        return R.layout.family_manage_activity;
    }

    @Override
    public void initData() {

        // The title is a fixed string, and nothing in this class updates the figures in brackets
        // afterwards.
        activityTitleIncludeCenterTv.setText("燃烧我的卡路里(300/400)");
        activityTitleIncludeCenterTv.setTextColor(Color.parseColor("#ffffff"));
        // Only the right image is filled in; the right text view keeps whatever the layout gives
        // it.
        activityTitleIncludeRightIv.setImageResource(R.mipmap.icon_room_getmore);

        manageRv.setLayoutManager(new LinearLayoutManager(this));
        // The constructor argument is passed on as is, and its meaning lies in
        // Family_Manage_Adapter.
        adapter = new Family_Manage_Adapter(2);
        manageRv.setAdapter(adapter);
    }

    /**
     * Both title images are routed here, but the switch has a case only for the left one, so
     * tapping the right image does nothing.
     */
    @OnClick({R.id.activity_title_include_left_iv, R.id.activity_title_include_right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_title_include_left_iv:
                finish();
                break;
        }
    }
}
