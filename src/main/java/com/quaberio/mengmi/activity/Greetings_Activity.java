/*
 * Greeting list screen. BaseActivity takes the layout from addContentView, and initData sets a
 * white title and attaches a vertical RecyclerView with a new Greetings_Aadpter. The bound view
 * fields must be set by Greetings_Activity_ViewBinding before initData runs. Only the left title
 * image is wired to onViewClicked, which closes the screen.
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
import com.quaberio.mengmi.adapter.Greetings_Aadpter;
import com.quaberio.mengmi.common.base.BaseActivity;

public class Greetings_Activity extends BaseActivity {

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
    @BindView(R.id.greet_rv)
    RecyclerView greetRv;

    /**
     * Created in initData and kept in a field, although nothing else in this class reads it after
     * it is set on the list.
     */
    Greetings_Aadpter aadpter;

    @Override
    public int addContentView() {
        return R.layout.greetings_activity;
    }

    @Override
    public void initData() {
        // The colour is set before the text; the order has no effect, since both only change the
        // same TextView.
        activityTitleIncludeCenterTv.setTextColor(Color.parseColor("#ffffff"));
        activityTitleIncludeCenterTv.setText("打招呼");


        greetRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built with no arguments, so whatever it shows comes from inside
        // Greetings_Aadpter.
        aadpter = new Greetings_Aadpter();
        greetRv.setAdapter(aadpter);

    }

    /**
     * Only the left image is listed here, so the right image gets no listener from the binding
     * class.
     */
    @OnClick({R.id.activity_title_include_left_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_title_include_left_iv:
                finish();
                break;
        }
    }
}
