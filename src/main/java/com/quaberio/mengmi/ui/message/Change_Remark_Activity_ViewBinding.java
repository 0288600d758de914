/*
 * Connects the left icon of the title bar in Change_Remark_Activity to the activity's
 * onViewClicked. Calling unbind clears that listener and both held references.
 */
package com.quaberio.mengmi.ui.message;

import android.view.View;

import com.quaberio.mengmi.R;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class Change_Remark_Activity_ViewBinding implements Unbinder {
  private Change_Remark_Activity target;

  private View view7f090062;

  @UiThread
  public Change_Remark_Activity_ViewBinding(final Change_Remark_Activity target, View source) {
    this.target = target;

    View view;
    // The left icon must exist in the inflated source, otherwise findRequiredView throws before
    // any listener is set.
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_iv, "method 'onViewClicked'");
    view7f090062 = view;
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
    // Nulling the target first makes any later unbind fail the check above, and dropping the view
    // reference afterwards releases the activity's view.
    target = null;

    view7f090062.setOnClickListener(null);
    view7f090062 = null;
  }
}
