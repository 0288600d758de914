/*
 * User list screen. BaseActivity takes the layout id from addContentView, and initData attaches a
 * vertical RecyclerView and sets a fixed white title. The @BindView fields are filled by
 * UserListActivity_ViewBinding, which must run before initData. The left title image is the only
 * clickable view, and it finishes the activity.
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
import com.quaberio.mengmi.adapter.UserListAdapter;
import com.quaberio.mengmi.common.base.BaseActivity;

public class UserListActivity extends BaseActivity {

    @BindView(R.id.user_list_rv)
    RecyclerView userListRv;
    @BindView(R.id.title_head_layout)
    LinearLayout titleHeadLayout;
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
    UserListAdapter adapter;

    @Override
    public int addContentView() {
        return R.layout.userlistactivity;
    }

    @Override
    public void initData() {
        // The layout manager is set before the adapter, so the list can lay out its items as soon
        // as the adapter is attached.
        userListRv.setLayoutManager(new LinearLayoutManager(this));
        activityTitleIncludeCenterTv.setText("燃烧我的卡路里");
        activityTitleIncludeCenterTv.setTextColor(Color.parseColor("#ffffff"));
        // The adapter is created with no arguments, so its rows come from inside UserListAdapter.
        adapter = new UserListAdapter();
        userListRv.setAdapter(adapter);
    }

    /**
     * The right image is left out, so it receives no click listener.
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
