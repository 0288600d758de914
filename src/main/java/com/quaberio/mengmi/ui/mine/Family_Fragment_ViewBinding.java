/*
 * Finds four views under source by id, among them a back icon, two text views and a right-side
 * text, and sends every click on them through a debouncing listener to target.onViewClicked. Each
 * view is kept in a field so unbind can reach it again. Call unbind only after the constructor,
 * and only once.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for Family_Fragment: wires its 4 clickable views to onViewClicked.
 */
public final class Family_Fragment_ViewBinding implements Unbinder {
  private Family_Fragment target;

  private View view7f090597;

  private View view7f0905c4;

  private View view7f0905c5;

  private View view7f0905c6;

  public Family_Fragment_ViewBinding(final Family_Fragment target, View source) {
    this.target = target;

    View view;
    // If back_iv is absent from source, this throws IllegalStateException, and the message
    // includes the quoted method description.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view7f090597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // doClick runs only when Butter Knife's shared debounce flag allows it, so a quick second
      // tap on another of these views is dropped.
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_tv, "method 'onViewClicked'");
    view7f0905c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wenxi_tv, "method 'onViewClicked'");
    view7f0905c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onViewClicked'");
    view7f0905c6 = view;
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

    // Setting each listener to null stops calls into the captured target. Nulling the field then
    // drops the binding's hold on the view.
    view7f090597.setOnClickListener(null);
    view7f090597 = null;
    view7f0905c4.setOnClickListener(null);
    view7f0905c4 = null;
    view7f0905c5.setOnClickListener(null);
    view7f0905c5 = null;
    view7f0905c6.setOnClickListener(null);
    view7f0905c6 = null;
  }
}
