/*
 * Attaches debouncing listeners to activity_title_include_left_iv, activity_title_include_right_tv
 * and buy_cz_tv under source. Each forwards the clicked View to Buy_Fragment.onViewClicked so the
 * fragment branches on its id. unbind removes them in the same order and fails on a second call.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for Buy_Fragment: wires its 3 clickable views to onViewClicked.
 */
public final class Buy_Fragment_ViewBinding implements Unbinder {
  private Buy_Fragment target;

  private View view7f090062;

  private View view7f090560;

  private View view7f090582;

  /**
   * Touches views, so it belongs on the UI thread; a missing id throws IllegalStateException
   * naming onViewClicked.
   */
  public Buy_Fragment_ViewBinding(final Buy_Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_iv, "method 'onViewClicked'");
    view7f090062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_title_include_right_tv, "method 'onViewClicked'");
    view7f090560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_cz_tv, "method 'onViewClicked'");
    view7f090582 = view;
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

    // Listeners must be removed from the views themselves, since each holds its own reference to
    // the fragment.
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f090560.setOnClickListener(null);
    view7f090560 = null;
    view7f090582.setOnClickListener(null);
    view7f090582 = null;
  }
}
