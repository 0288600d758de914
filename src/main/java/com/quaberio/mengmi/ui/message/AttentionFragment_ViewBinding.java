/*
 * Wires the search text view in AttentionFragment's layout to the fragment's onViewClicked, and
 * removes that wiring on unbind. The constructor needs the inflated layout, and unbind may be
 * called only once.
 */
package com.quaberio.mengmi.ui.message;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

public final class AttentionFragment_ViewBinding implements Unbinder {
  private AttentionFragment target;

  private View view7f0904fb;

  @UiThread
  public AttentionFragment_ViewBinding(final AttentionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if tv_search is missing from the source, and the description string
    // names the method that needed the view.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view7f0904fb = view;
    // The debouncing listener drops clicks that arrive in quick succession before it forwards a
    // click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0904fb.setOnClickListener(null);
    view7f0904fb = null;
  }
}
