/*
 * Binds five required views of the fragment's layout to debounced listeners that each hand the
 * tapped view to UserInfo_Fragment.onViewClicked, so the fragment branches on the view's id inside
 * that one method. unbind must follow the constructor and run once. It drops the fragment
 * reference first, then clears each listener and field in the order the constructor set them.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for UserInfo_Fragment: wires its 5 clickable views to onViewClicked.
 */
public final class UserInfo_Fragment_ViewBinding implements Unbinder {
  private UserInfo_Fragment target;

  private View view7f09077d;

  private View view7f090560;

  private View view7f090631;

  private View view7f09077e;

  private View view7f09077f;

  public UserInfo_Fragment_ViewBinding(final UserInfo_Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.re_back_fragment, "method 'onViewClicked'");
    view7f09077d = view;
    // The debouncing flag is shared across all such listeners, so a tap on one of these views
    // briefly blocks taps on the others as well, until the main thread re-enables clicks.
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
    view = Utils.findRequiredView(source, R.id.re_family, "method 'onViewClicked'");
    view7f090631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_layout, "method 'onViewClicked'");
    view7f09077e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_layout, "method 'onViewClicked'");
    view7f09077f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reached when unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Until its listener is removed, each view keeps the fragment reachable through the captured
    // target.
    view7f09077d.setOnClickListener(null);
    view7f09077d = null;
    view7f090560.setOnClickListener(null);
    view7f090560 = null;
    view7f090631.setOnClickListener(null);
    view7f090631 = null;
    view7f09077e.setOnClickListener(null);
    view7f09077e = null;
    view7f09077f.setOnClickListener(null);
    view7f09077f = null;
  }
}
