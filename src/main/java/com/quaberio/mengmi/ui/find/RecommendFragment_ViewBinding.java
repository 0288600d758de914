/*
 * Binds four views of RecommendFragment (back, time_layout, next_tv and add_money) to one
 * onViewClicked handler that receives the tapped view. The constructor does all lookups and
 * listener setup in order, and unbind reverses it once. Both must run on the UI thread.
 */
package com.quaberio.mengmi.ui.find;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Routes clicks on the back arrow and the three entries to onViewClicked.
 */
public final class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  /**
   * Each view field exists only so unbind can detach its listener; nothing else in the class reads
   * it.
   */
  private View view7f090564;

  private View view7f0906d6;

  private View view7f0906d7;

  private View view7f0906d9;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // time_layout, next_tv and add_money call the same method as back, so the fragment can tell
    // them apart only by the view passed in.
    view = Utils.findRequiredView(source, R.id.time_layout, "method 'onViewClicked'");
    view7f0906d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'onViewClicked'");
    view7f0906d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_money, "method 'onViewClicked'");
    view7f0906d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Without this check, a second unbind would fail on setOnClickListener with a null field
    // instead of giving this clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090564.setOnClickListener(null);
    view7f090564 = null;
    view7f0906d6.setOnClickListener(null);
    view7f0906d6 = null;
    view7f0906d7.setOnClickListener(null);
    view7f0906d7 = null;
    view7f0906d9.setOnClickListener(null);
    view7f0906d9 = null;
  }
}
