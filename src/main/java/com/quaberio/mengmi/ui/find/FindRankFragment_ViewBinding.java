/*
 * Connects three views of a FindRankFragment layout to the fragment's single onViewClicked
 * handler, and later disconnects them. The constructor finds each view under source, keeps it in a
 * field and gives it a debouncing listener that passes the clicked view on. unbind removes those
 * listeners and empties the fields, and it can run only once. The layout must already exist,
 * because each lookup throws if its view is missing.
 */
package com.quaberio.mengmi.ui.find;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Routes clicks on the back area and the two tabs to onViewClicked.
 */
public final class FindRankFragment_ViewBinding implements Unbinder {
  private FindRankFragment target;

  private View view7f0905cd;

  private View view7f0905ed;

  private View view7f0905ee;

  @UiThread
  public FindRankFragment_ViewBinding(final FindRankFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no such view, and it puts the description "method
    // 'onViewClicked'" into the error message.
    view = Utils.findRequiredView(source, R.id.activity_title_include_back_rl, "method 'onViewClicked'");
    view7f0905cd = view;
    // The listener holds the constructor's target parameter, not the field. Clearing the field
    // alone would not release the fragment; removing the listener in unbind does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "method 'onViewClicked'");
    view7f0905ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mouth, "method 'onViewClicked'");
    view7f0905ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0905cd.setOnClickListener(null);
    view7f0905cd = null;
    view7f0905ed.setOnClickListener(null);
    view7f0905ed = null;
    view7f0905ee.setOnClickListener(null);
    view7f0905ee = null;
  }
}
