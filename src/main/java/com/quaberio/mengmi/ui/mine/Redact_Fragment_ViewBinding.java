/*
 * Binds six views, the title bar's left icon and right text among them, to target.onViewClicked
 * through debouncing listeners, and keeps each in its own field from the constructor until unbind.
 * unbind checks target to reject a second call, clears it, detaches all six listeners and nulls
 * the fields. Lookups run one by one, so a missing id stops binding partway, with the earlier
 * listeners already set.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for Redact_Fragment: wires its 6 clickable views to onViewClicked.
 */
public final class Redact_Fragment_ViewBinding implements Unbinder {
  private Redact_Fragment target;

  private View view7f090062;

  private View view7f0906e0;

  private View view7f0906e1;

  private View view7f0906dd;

  private View view7f0906df;

  private View view7f090560;

  public Redact_Fragment_ViewBinding(final Redact_Fragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView throws IllegalStateException if its id is absent under source, and the
    // quoted text appears in that exception's message.
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_iv, "method 'onViewClicked'");
    view7f090062 = view;
    // All six listeners share one handler, and p0, the clicked view, is the only argument
    // onViewClicked gets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiaozhuan_tv, "method 'onViewClicked'");
    view7f0906e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addiv, "method 'onViewClicked'");
    view7f0906e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_head, "method 'onViewClicked'");
    view7f0906dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_room_tv, "method 'onViewClicked'");
    view7f0906df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_title_include_right_tv, "method 'onViewClicked'");
    view7f090560 = view;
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
    // The listeners hold the constructor parameter rather than this field, so the listener
    // removals below are what stop calls into the target.
    target = null;

    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f0906e0.setOnClickListener(null);
    view7f0906e0 = null;
    view7f0906e1.setOnClickListener(null);
    view7f0906e1 = null;
    view7f0906dd.setOnClickListener(null);
    view7f0906dd = null;
    view7f0906df.setOnClickListener(null);
    view7f0906df = null;
    view7f090560.setOnClickListener(null);
    // After this every field is null, so the binding keeps no view or target alive.
    view7f090560 = null;
  }
}
