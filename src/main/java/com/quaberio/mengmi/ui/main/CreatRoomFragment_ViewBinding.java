/*
 * Connects re_back, re_cate and btn_next of CreatRoomFragment to its onViewClicked, passing the
 * tapped view. Each lookup throws if the layout lacks the view. unbind removes the three listeners
 * and empties the fields, and a second call throws.
 */
package com.quaberio.mengmi.ui.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires the views of CreatRoomFragment's @OnClick to onViewClicked.
 */
public class CreatRoomFragment_ViewBinding implements Unbinder {
  private CreatRoomFragment target;

  private View viewReBack;

  private View viewReCate;

  private View viewBtnNext;

  @UiThread
  public CreatRoomFragment_ViewBinding(final CreatRoomFragment target, View source) {
    this.target = target;

    View view;
    // All three views share one handler, so the fragment has only the view passed in to tell the
    // back, category and next taps apart.
    view = Utils.findRequiredView(source, R.id.re_back, "method 'onViewClicked'");
    viewReBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_cate, "method 'onViewClicked'");
    viewReCate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment stays reachable through the listeners until they are removed below, not just
    // until target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewReBack.setOnClickListener(null);
    viewReBack = null;
    viewReCate.setOnClickListener(null);
    viewReCate = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
