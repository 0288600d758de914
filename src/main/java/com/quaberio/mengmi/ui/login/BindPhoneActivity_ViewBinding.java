/*
 * Connects five views of BindPhoneActivity to its onClick method and later undoes that connection.
 * The constructor looks up each view by id under the source view, keeps it in a field, and
 * installs a debouncing listener that passes the clicked view to target.onClick. The activity
 * therefore tells the five apart by the view it receives. unbind may run only once, after
 * construction; it drops the target and removes every listener.
 */
package com.quaberio.mengmi.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

public final class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View view2131297252;

  private View view2131296415;

  private View view2131297577;

  private View view2131297516;

  private View view2131296354;

  /**
   * Uses the activity window's decor view as the root, so the activity's content must already be
   * set, or the lookups below throw.
   */
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is not found under the source, so
    // a layout without this view fails here at bind time.
    view = Utils.findRequiredView(source, R.id.re_xy, "method 'onClick'");
    view2131297252 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_old_yzm, "method 'onClick'");
    view2131297577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yzm, "method 'onClick'");
    view2131297516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each anonymous listener captures target, so leaving the listeners set would keep the
    // activity reachable from its views.
    view2131297252.setOnClickListener(null);
    view2131297252 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131297577.setOnClickListener(null);
    view2131297577 = null;
    view2131297516.setOnClickListener(null);
    view2131297516 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
