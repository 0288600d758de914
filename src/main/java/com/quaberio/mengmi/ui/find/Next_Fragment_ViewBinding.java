/*
 * Sends clicks on the back view to Next_Fragment.onViewClicked and removes that listener on
 * unbind. The lookup throws when source lacks the view, and unbind throws if it is called again.
 */
package com.quaberio.mengmi.ui.find;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Routes clicks on the back arrow to onViewClicked.
 */
public final class Next_Fragment_ViewBinding implements Unbinder {
  private Next_Fragment target;

  private View view7f090564;

  @UiThread
  public Next_Fragment_ViewBinding(final Next_Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090564 = view;
    // A debouncing listener drops a click that comes while an earlier debounced click is still
    // waiting on the main thread.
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

    view7f090564.setOnClickListener(null);
    view7f090564 = null;
  }
}
