/*
 * Sends clicks on the single left_img view to UserXyActivity.onClick through a debouncing
 * listener. When unbind is called once, it removes that listener and the target reference.
 */
package com.quaberio.mengmi.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

public final class UserXyActivity_ViewBinding implements Unbinder {
  private UserXyActivity target;

  private View view2131296354;

  public UserXyActivity_ViewBinding(UserXyActivity target) {
    // The decor view of the activity's window serves as the root for finding left_img.
    this(target, target.getWindow().getDecorView());
  }

  public UserXyActivity_ViewBinding(final UserXyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onClick'");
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
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
