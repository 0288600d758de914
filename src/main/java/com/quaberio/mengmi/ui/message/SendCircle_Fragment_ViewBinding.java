/*
 * Binds two views of SendCircle_Fragment, a send text and a back icon, to the same onViewClicked
 * handler, which receives the clicked View to tell them apart. unbind removes both listeners and
 * references, and it throws if called twice.
 */
package com.quaberio.mengmi.ui.message;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

public final class SendCircle_Fragment_ViewBinding implements Unbinder {
  private SendCircle_Fragment target;

  private View view7f09059d;

  private View view7f09020e;

  @UiThread
  public SendCircle_Fragment_ViewBinding(final SendCircle_Fragment target, View source) {
    this.target = target;

    View view;
    // tv_send is looked up first; if it is missing, findRequiredView throws and iv_back is never
    // bound.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    view7f09059d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f09020e = view;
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

    // Each view's listener is cleared before its field is nulled, so neither view keeps a path
    // back to the fragment.
    view7f09059d.setOnClickListener(null);
    view7f09059d = null;
    view7f09020e.setOnClickListener(null);
    view7f09020e = null;
  }
}
