/*
 * Message detail screen. BaseActivity takes the layout id from addContentView, and initData sets a
 * fixed white title. The title-bar fields are filled by MsgDetail_Activity_ViewBinding before
 * initData can use them. Only the left image is clickable, and it closes the screen.
 */
package com.quaberio.mengmi.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.common.base.BaseActivity;

public class MsgDetail_Activity extends BaseActivity {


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

    @Override
    public int addContentView() {
        return R.layout.msgdetail_activity;
    }

    @Override
    public void initData() {
        activityTitleIncludeCenterTv.setTextColor(Color.parseColor("#ffffff"));
        // The title is a constant string, and nothing in this class reads which message is being
        // shown.
        activityTitleIncludeCenterTv.setText("消息名称");
    }

    /**
     * Only the left image id is bound, so onViewClicked never sees any other view.
     */
    @OnClick(R.id.activity_title_include_left_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_title_include_left_iv:
                finish();
                break;
        }
    }
}
