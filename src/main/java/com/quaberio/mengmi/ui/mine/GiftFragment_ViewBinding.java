/*
 * Finds the title bar's back image and two text views under source and keeps them in fields. It
 * sets a debouncing click listener on each that passes the view to target.onViewClicked. unbind
 * throws if run twice; otherwise it clears target, removes the three listeners and nulls the
 * fields.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for GiftFragment: wires its 3 clickable views to onViewClicked.
 */
public final class GiftFragment_ViewBinding implements Unbinder {
  private GiftFragment target;

  private View view7f0905db;

  private View view7f090616;

  private View view7f090617;

  public GiftFragment_ViewBinding(final GiftFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_title_include_back_img, "method 'onViewClicked'");
    view7f0905db = view;
    // Each listener is its own anonymous object, but all three call the same method, so
    // onViewClicked gets p0 to tell which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_tv, "method 'onViewClicked'");
    view7f090616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_gift_tv, "method 'onViewClicked'");
    view7f090617 = view;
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

    // Each remove-and-null pair touches only its own view, so the pairs are independent of each
    // other.
    view7f0905db.setOnClickListener(null);
    view7f0905db = null;
    view7f090616.setOnClickListener(null);
    view7f090616 = null;
    view7f090617.setOnClickListener(null);
    view7f090617 = null;
  }
}
