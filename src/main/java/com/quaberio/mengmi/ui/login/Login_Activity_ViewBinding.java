/*
 * Routes clicks on four views of Login_Activity to its single onClick method. Each view is found
 * by id, stored in a field, and given a debouncing listener that forwards the view, so onClick
 * must branch on which view it gets. unbind reverses all of this and may be called only once.
 */
package com.quaberio.mengmi.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

public final class Login_Activity_ViewBinding implements Unbinder {
  private Login_Activity target;

  private View view2131297573;

  private View view2131296723;

  private View view2131297575;

  private View view2131297576;

  /**
   * Binds against the window's decor view, which holds the activity's content once it has been
   * set.
   */
  public Login_Activity_ViewBinding(Login_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Login_Activity_ViewBinding(final Login_Activity target, View source) {
    this.target = target;

    View view;
    // A missing tv_wx, or any of the other three ids, makes findRequiredView throw before any
    // listener is installed for the views after it.
    view = Utils.findRequiredView(source, R.id.tv_wx, "method 'onClick'");
    view2131297573 = view;
    // Rapid repeat clicks are suppressed by the debouncing listener, so one tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onClick'");
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xy, "method 'onClick'");
    view2131297575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'onClick'");
    view2131297576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws if bindings were already cleared; target is nulled first so a second call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener breaks the reference from the view back to the activity that the
    // listener captured.
    view2131297573.setOnClickListener(null);
    view2131297573 = null;
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131297575.setOnClickListener(null);
    view2131297575 = null;
    view2131297576.setOnClickListener(null);
    view2131297576 = null;
  }
}
