/*
 * The constructor finds three views under source by id, stores each in its own field and gives
 * each a debouncing click listener that calls target.onViewClicked with the clicked view. unbind
 * reverses this. Create the binding once the layout exists, and call unbind at most once, because
 * a second call throws.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for EarnGiftFragment: wires its 3 clickable views to onViewClicked.
 */
public final class EarnGiftFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, and unbind also uses it as its already-unbound flag.
   */
  private EarnGiftFragment target;

  private View view7f0905e5;

  private View view7f0905e7;

  private View view7f0905e6;

  public EarnGiftFragment_ViewBinding(final EarnGiftFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with a message that includes the quoted description, if source
    // has no such view. A layout that lacks it fails at bind time.
    view = Utils.findRequiredView(source, R.id.tixian_tv, "method 'onViewClicked'");
    view7f0905e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_sysm, "method 'onViewClicked'");
    view7f0905e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_duihuan, "method 'onViewClicked'");
    view7f0905e6 = view;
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

    view7f0905e5.setOnClickListener(null);
    view7f0905e5 = null;
    view7f0905e7.setOnClickListener(null);
    view7f0905e7 = null;
    view7f0905e6.setOnClickListener(null);
    view7f0905e6 = null;
  }
}
