/*
 * Connects first_search_iv, bg_view and tv_close of HomeHotFragment to its onViewClicked, passing
 * the tapped view. The constructor finds and stores each view and sets a debouncing listener on
 * it. unbind removes them all. A missing view makes the constructor throw, and a second unbind
 * throws too.
 */
package com.quaberio.mengmi.ui.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires the views of HomeHotFragment's @OnClick to onViewClicked.
 */
public class HomeHotFragment_ViewBinding implements Unbinder {
  private HomeHotFragment target;

  private View viewFirstSearchIv;

  private View viewBgView;

  private View viewTvClose;

  @UiThread
  public HomeHotFragment_ViewBinding(final HomeHotFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.first_search_iv, "method 'onViewClicked'");
    viewFirstSearchIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bg_view shares the handler with the search icon and tv_close, so the fragment must tell them
    // apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.bg_view, "method 'onViewClicked'");
    viewBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    viewTvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes any later unbind stop at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewFirstSearchIv.setOnClickListener(null);
    viewFirstSearchIv = null;
    viewBgView.setOnClickListener(null);
    viewBgView = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
  }
}
