/*
 * Connects iv_back and tv_right in a ShopHeadFragment tree to one onViewClicked handler, which
 * receives the clicked View and must tell the two apart by id. The constructor finds and wires
 * them in order, and unbind detaches both and can run only once.
 */
package com.quaberio.mengmi.ui.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires the views of ShopHeadFragment's @OnClick to onViewClicked.
 */
public class ShopHeadFragment_ViewBinding implements Unbinder {
  private ShopHeadFragment target;

  private View viewIvBack;

  private View viewTvRight;

  @UiThread
  public ShopHeadFragment_ViewBinding(final ShopHeadFragment target, View source) {
    this.target = target;

    View view;
    // If iv_back is absent, construction stops here with an IllegalStateException before tv_right
    // is wired.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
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

    // Listener removal comes after the guard, so a repeat call never reaches the nulled fields.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
