/*
 * Binds the back view and the submit view of ReportFragment to its onViewClicked, which must check
 * the view id. unbind releases both and may run only once.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires back and submit of the report screen to onViewClicked.
 */
public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  private View tvBack;

  private View botTv;

  @UiThread
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if tv_back is missing from source, and bot_tv is then never
    // bound.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBack = view;
    // Debounced, so a quick second tap on submit is dropped before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bot_tv, "method 'onViewClicked'");
    botTv = view;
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

    // Listeners go first because they capture the fragment, and nulling only the fields would
    // leave it reachable from the views.
    tvBack.setOnClickListener(null);
    tvBack = null;
    botTv.setOnClickListener(null);
    botTv = null;
  }
}
