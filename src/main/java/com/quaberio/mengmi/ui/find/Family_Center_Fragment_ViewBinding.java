/*
 * Wires the back area in the title bar and the family entry text of Family_Center_Fragment to one
 * onViewClicked handler. That handler must check which view was clicked. The constructor looks up
 * both required views, stores them and attaches debouncing listeners. unbind detaches both and
 * clears the fields once.
 */
package com.quaberio.mengmi.ui.find;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Routes clicks on the back area and the family entry to onViewClicked.
 */
public final class Family_Center_Fragment_ViewBinding implements Unbinder {
  private Family_Center_Fragment target;

  private View view7f0905cd;

  private View view7f0905ce;

  @UiThread
  public Family_Center_Fragment_ViewBinding(final Family_Center_Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_title_include_back_rl, "method 'onViewClicked'");
    view7f0905cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view variable now holds the second lookup, so the first view is reachable only through
    // its field.
    view = Utils.findRequiredView(source, R.id.family_tv, "method 'onViewClicked'");
    view7f0905ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared before the views, so a repeated unbind stops here before touching the
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0905cd.setOnClickListener(null);
    view7f0905cd = null;
    view7f0905ce.setOnClickListener(null);
    view7f0905ce = null;
  }
}
