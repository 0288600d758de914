/*
 * Binds the single iv_finish view of a LineUpFragment tree to the fragment's onClick, passing the
 * clicked View through a debouncing listener; unbind removes that listener and may be called only
 * once.
 */
package com.quaberio.mengmi.ui.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires the views of LineUpFragment's @OnClick to onClick.
 */
public class LineUpFragment_ViewBinding implements Unbinder {
  private LineUpFragment target;

  private View viewIvFinish;

  @UiThread
  public LineUpFragment_ViewBinding(final LineUpFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onClick'");
    viewIvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewIvFinish.setOnClickListener(null);
    viewIvFinish = null;
  }
}
