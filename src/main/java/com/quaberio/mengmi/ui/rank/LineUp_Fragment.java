/*
 * Though named a fragment, this is an activity built on BaseActivity that inflates the line-up
 * layout, sets its centre title text and closes when the left title icon is tapped. ButterKnife
 * injects its title-bar views through the matching binding class.
 */
package com.quaberio.mengmi.ui.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.common.base.BaseActivity;

public class LineUp_Fragment extends BaseActivity {
    @BindView(R.id.activity_title_include_left_iv)
    ImageView activityTitleIncludeLeftIv;
    @BindView(R.id.activity_title_include_center_tv)
    TextView activityTitleIncludeCenterTv;
    @BindView(R.id.activity_title_include_right_tv)
    TextView activityTitleIncludeRightTv;
    @BindView(R.id.activity_title_include_right_iv)
    ImageView activityTitleIncludeRightIv;

    @Override
    public int addContentView() {
        return R.layout.lineup_activity;
    }

    @Override
    public void initData() {
        activityTitleIncludeCenterTv.setText("排行榜");

    }

    @OnClick({R.id.activity_title_include_left_iv})
    public void onViewClicked(View view) {
        // Only the left title icon is bound to this handler, and it simply finishes the activity.
        if(view.getId() == R.id.activity_title_include_left_iv){
            finish();
        }
    }
}
