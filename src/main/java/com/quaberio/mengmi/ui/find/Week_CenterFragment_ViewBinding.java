/*
 * Sends clicks on activity_title_include_arrow to Week_CenterFragment.onViewClicked, passing that
 * view, and detaches the listener in unbind. The lookup throws if the view is not in the layout,
 * and a repeated unbind throws because target is already null.
 */
package com.quaberio.mengmi.ui.find;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Routes clicks on the back arrow to onViewClicked.
 */
public final class Week_CenterFragment_ViewBinding implements Unbinder {
  private Week_CenterFragment target;

  private View view7f09074d;

  @UiThread
  public Week_CenterFragment_ViewBinding(final Week_CenterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_title_include_arrow, "method 'onViewClicked'");
    view7f09074d = view;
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

    view7f09074d.setOnClickListener(null);
    view7f09074d = null;
  }
}
