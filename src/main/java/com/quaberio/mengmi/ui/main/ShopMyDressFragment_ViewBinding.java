/*
 * Wires the activity_title_include_back_ll view found under source to
 * ShopMyDressFragment.onViewClicked through a debouncing listener, and lets unbind remove it
 * exactly once.
 */
package com.quaberio.mengmi.ui.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires the views of ShopMyDressFragment's @OnClick to onViewClicked.
 */
public class ShopMyDressFragment_ViewBinding implements Unbinder {
  private ShopMyDressFragment target;

  private View viewActivityTitleIncludeBackLl;

  /**
   * Runs on the UI thread; throws IllegalStateException if the view id is not present in source.
   */
  @UiThread
  public ShopMyDressFragment_ViewBinding(final ShopMyDressFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_title_include_back_ll, "method 'onViewClicked'");
    viewActivityTitleIncludeBackLl = view;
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
    // Nulling target marks the binding as cleared, so a later unbind throws above.
    target = null;

    viewActivityTitleIncludeBackLl.setOnClickListener(null);
    viewActivityTitleIncludeBackLl = null;
  }
}
