/*
 * Binds four views of Circle_Fragment (back_iv, add_iv, head_iv and tv_send) to its one
 * onViewClicked method. The constructor finds each view, keeps it and sets a debouncing listener
 * that passes the tapped view on. unbind detaches all four and can run only once. Both steps must
 * run on the UI thread.
 */
package com.quaberio.mengmi.ui.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires the views of Circle_Fragment's @OnClick to onViewClicked.
 */
public class Circle_Fragment_ViewBinding implements Unbinder {
  private Circle_Fragment target;

  private View viewBackIv;

  private View viewAddIv;

  private View viewHeadIv;

  private View viewTvSend;

  @UiThread
  public Circle_Fragment_ViewBinding(final Circle_Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    // Two taps in quick succession on tv_send or any other bound view give one onViewClicked call,
    // because debounced clicks wait for the main thread.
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
    // If head_iv or tv_send is missing, back_iv and add_iv keep listeners that the thrown
    // constructor never returns an Unbinder for.
    view = Utils.findRequiredView(source, R.id.head_iv, "method 'onViewClicked'");
    viewHeadIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled first, so a repeated unbind fails here rather than calling into view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewAddIv.setOnClickListener(null);
    viewAddIv = null;
    viewHeadIv.setOnClickListener(null);
    viewHeadIv = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
  }
}
