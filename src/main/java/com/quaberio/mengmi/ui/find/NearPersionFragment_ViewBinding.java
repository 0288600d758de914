/*
 * Gives title_iv, wenxi_tv and hot_tv a shared route to NearPersionFragment.onViewClicked. Each
 * view is stored so that unbind can detach it later. The handler receives the tapped view, and
 * that is the only thing that tells the three calls apart.
 */
package com.quaberio.mengmi.ui.find;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Routes clicks on the back arrow and the two tabs to onViewClicked.
 */
public final class NearPersionFragment_ViewBinding implements Unbinder {
  private NearPersionFragment target;

  private View view7f090677;

  private View view7f0905c6;

  private View view7f0905c5;

  @UiThread
  public NearPersionFragment_ViewBinding(final NearPersionFragment target, View source) {
    this.target = target;

    View view;
    // Lookups run in order. If a later one throws, the views found earlier keep their listeners,
    // and no Unbinder comes back to clear them.
    view = Utils.findRequiredView(source, R.id.title_iv, "method 'onViewClicked'");
    view7f090677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wenxi_tv, "method 'onViewClicked'");
    view7f0905c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_tv, "method 'onViewClicked'");
    view7f0905c5 = view;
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
    // target is nulled first, so a repeated unbind stops at the check above instead of reaching
    // the view fields that are already null.
    target = null;

    view7f090677.setOnClickListener(null);
    view7f090677 = null;
    view7f0905c6.setOnClickListener(null);
    view7f0905c6 = null;
    view7f0905c5.setOnClickListener(null);
    view7f0905c5 = null;
  }
}
