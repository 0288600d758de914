/*
 * Connects the back arrow in ChouJFragment's layout to the fragment's onClick method and detaches
 * it again on unbind. The view is kept in a field only so unbind can remove its listener.
 */
package com.quaberio.mengmi.ui.find;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Routes clicks on the back arrow to onClick.
 */
public final class ChouJFragment_ViewBinding implements Unbinder {
  private ChouJFragment target;

  private View view7f09056d;

  @UiThread
  public ChouJFragment_ViewBinding(final ChouJFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivback, "method 'onClick'");
    view7f09056d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a double unbind, since the listener and view reference are gone after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f09056d.setOnClickListener(null);
    view7f09056d = null;
  }
}
