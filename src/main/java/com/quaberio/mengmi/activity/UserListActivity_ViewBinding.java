/*
 * Binds UserListActivity's list and title-bar views from the source root and attaches a debouncing
 * listener to the left image. Each required lookup throws when its id is missing or the view has
 * the wrong type. unbind clears all six fields and the listener, and can run only once.
 */
package com.quaberio.mengmi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

public class UserListActivity_ViewBinding implements Unbinder {
  private UserListActivity target;

  /**
   * Kept so unbind can detach the left image's listener after the activity field is nulled.
   */
  private View view2131296354;

  public UserListActivity_ViewBinding(UserListActivity target) {
    // Uses the decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserListActivity_ViewBinding(final UserListActivity target, View source) {
    this.target = target;

    View view;
    // The message string appears only in the exception thrown when this id is not found.
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_iv, "field 'activityTitleIncludeLeftIv' and method 'onViewClicked'");
    target.activityTitleIncludeLeftIv = Utils.castView(view, R.id.activity_title_include_left_iv, "field 'activityTitleIncludeLeftIv'", ImageView.class);
    view2131296354 = view;
    // Repeated quick clicks are filtered out before onViewClicked runs, and the listener captures
    // the activity via the final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityTitleIncludeCenterTv = Utils.findRequiredViewAsType(source, R.id.activity_title_include_center_tv, "field 'activityTitleIncludeCenterTv'", TextView.class);
    target.activityTitleIncludeRightTv = Utils.findRequiredViewAsType(source, R.id.activity_title_include_right_tv, "field 'activityTitleIncludeRightTv'", TextView.class);
    target.activityTitleIncludeRightIv = Utils.findRequiredViewAsType(source, R.id.activity_title_include_right_iv, "field 'activityTitleIncludeRightIv'", ImageView.class);
    target.titleHeadLayout = Utils.findRequiredViewAsType(source, R.id.title_head_layout, "field 'titleHeadLayout'", LinearLayout.class);
    // The list is looked up last, but the order does not matter, since each lookup is independent.
    target.userListRv = Utils.findRequiredViewAsType(source, R.id.user_list_rv, "field 'userListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserListActivity target = this.target;
    // target is nulled right after the check, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitleIncludeLeftIv = null;
    target.activityTitleIncludeCenterTv = null;
    target.activityTitleIncludeRightTv = null;
    target.activityTitleIncludeRightIv = null;
    target.titleHeadLayout = null;
    target.userListRv = null;

    // Detaching the listener releases the activity captured by the anonymous click class.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
