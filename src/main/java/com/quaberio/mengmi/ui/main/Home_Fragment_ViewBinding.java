/*
 * Connects five clickable views in a Home_Fragment view tree to one handler. The constructor looks
 * up each id under source and attaches a debouncing listener that passes the clicked View to
 * target.onViewClicked, so the handler must tell the five views apart by id. unbind detaches those
 * listeners, drops every reference, and may run only once per binding.
 */
package com.quaberio.mengmi.ui.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires the views of Home_Fragment's @OnClick to onViewClicked.
 */
public class Home_Fragment_ViewBinding implements Unbinder {
  private Home_Fragment target;

  private View viewLeftRv;

  private View viewSearchIv;

  private View viewAddIv;

  private View viewHotTv;

  private View viewWenxiTv;

  @UiThread
  public Home_Fragment_ViewBinding(final Home_Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if left_rv is absent from source; the quoted
    // method name goes into that error message.
    view = Utils.findRequiredView(source, R.id.left_rv, "method 'onViewClicked'");
    viewLeftRv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, not the field, so clearing the field
        // in unbind does not silence this listener; only removing it from the view does.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_iv, "method 'onViewClicked'");
    viewSearchIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'onViewClicked'");
    viewAddIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_tv, "method 'onViewClicked'");
    viewHotTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wenxi_tv, "method 'onViewClicked'");
    viewWenxiTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewLeftRv.setOnClickListener(null);
    viewLeftRv = null;
    viewSearchIv.setOnClickListener(null);
    viewSearchIv = null;
    viewAddIv.setOnClickListener(null);
    viewAddIv = null;
    viewHotTv.setOnClickListener(null);
    viewHotTv = null;
    viewWenxiTv.setOnClickListener(null);
    viewWenxiTv = null;
  }
}
