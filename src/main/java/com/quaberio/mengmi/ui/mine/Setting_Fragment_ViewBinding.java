/*
 * Binds ten views to target.onViewClicked through debouncing listeners: the title bar's left icon,
 * several re_ rows, service_layout and set_bottom. The constructor finds them one after another
 * under source, stores each in a field and attaches its listener. unbind uses target to detect a
 * repeat call, then clears target, removes all ten listeners and nulls the fields. One shared
 * handler means onViewClicked gets the clicked view and nothing else.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import com.quaberio.mengmi.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Butter Knife binding for Setting_Fragment: wires its 10 clickable views to onViewClicked.
 */
public final class Setting_Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; its null state is what marks the binding as
   * cleared.
   */
  private Setting_Fragment target;

  /**
   * Each view field is written once in the constructor and read only by unbind.
   */
  private View view7f090062;

  private View view7f0903e3;

  private View view7f0903cc;

  private View view7f0903cb;

  private View view7f0903cd;

  private View view7f0903d1;

  private View view7f090438;

  private View view7f090439;

  private View view7f0903e6;

  private View view7f0903e5;

  public Setting_Fragment_ViewBinding(final Setting_Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is not under source, so a missing
    // row stops binding with the earlier listeners already attached.
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_iv, "method 'onViewClicked'");
    view7f090062 = view;
    // Butter Knife's DebouncingOnClickListener shares one static enabled flag. After a click it
    // waits for a post to the view before it accepts another, so two rows tapped in the same frame
    // give one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the captured constructor parameter, so nulling the field in unbind would not stop
        // this call by itself.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_version, "method 'onViewClicked'");
    view7f0903e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_bindphone, "method 'onViewClicked'");
    view7f0903cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_account, "method 'onViewClicked'");
    view7f0903cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_black, "method 'onViewClicked'");
    view7f0903cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_clear, "method 'onViewClicked'");
    view7f0903d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_layout, "method 'onViewClicked'");
    view7f090438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_bottom, "method 'onViewClicked'");
    view7f090439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_yonghuxieyi, "method 'onViewClicked'");
    view7f0903e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_yinsixieyi, "method 'onViewClicked'");
    view7f0903e5 = view;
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
    // Because target is cleared first, a retry after a failure on a later line still throws
    // instead of repeating the work.
    target = null;

    // Ten remove-then-null pairs follow, one for each field set in the constructor. Any newly
    // bound view needs a matching pair here.
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f0903e3.setOnClickListener(null);
    view7f0903e3 = null;
    view7f0903cc.setOnClickListener(null);
    view7f0903cc = null;
    view7f0903cb.setOnClickListener(null);
    view7f0903cb = null;
    view7f0903cd.setOnClickListener(null);
    view7f0903cd = null;
    view7f0903d1.setOnClickListener(null);
    view7f0903d1 = null;
    view7f090438.setOnClickListener(null);
    view7f090438 = null;
    view7f090439.setOnClickListener(null);
    view7f090439 = null;
    view7f0903e6.setOnClickListener(null);
    view7f0903e6 = null;
    view7f0903e5.setOnClickListener(null);
    view7f0903e5 = null;
  }
}
