/*
 * Looks up imgLeft and tv_tiaozhuan in the fragment root, each a required view, and points both at
 * the single handler onViewClicked, which receives the tapped view so it can tell the two apart.
 * unbind nulls target, then removes both listeners and drops the views.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for Tiaozhuan_Fragment: wires its 2 clickable views to onViewClicked.
 */
public final class Tiaozhuan_Fragment_ViewBinding implements Unbinder {
  private Tiaozhuan_Fragment target;

  private View view7f090755;

  private View view7f090757;

  public Tiaozhuan_Fragment_ViewBinding(final Tiaozhuan_Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgLeft, "method 'onViewClicked'");
    view7f090755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If tv_tiaozhuan is missing, this throws after imgLeft already has its listener.
    view = Utils.findRequiredView(source, R.id.tv_tiaozhuan, "method 'onViewClicked'");
    view7f090757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind fails here because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090755.setOnClickListener(null);
    view7f090755 = null;
    view7f090757.setOnClickListener(null);
    view7f090757 = null;
  }
}
