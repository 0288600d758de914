/*
 * Links the title bar's back button in Datay_Bill_Fragment's layout to onViewClicked, and removes
 * the listener on unbind. The constructor must run on the UI thread with the inflated source view.
 * The binding keeps the found view so it can detach it later.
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
public final class Datay_Bill_Fragment_ViewBinding implements Unbinder {
  private Datay_Bill_Fragment target;

  private View view7f090573;

  @UiThread
  public Datay_Bill_Fragment_ViewBinding(final Datay_Bill_Fragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id. The string only names the target method in that message.
    view = Utils.findRequiredView(source, R.id.activity_title_include_back, "method 'onViewClicked'");
    view7f090573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Only the first unbind succeeds, because target is null from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090573.setOnClickListener(null);
    view7f090573 = null;
  }
}
