/*
 * Binds the title back view and four background-choice views of Change_RoomBk, all forwarding to
 * onViewClicked, which must switch on the clicked view's id. The views are looked up in order, and
 * a missing id throws and leaves the later views without listeners. unbind detaches all five and
 * may run only once.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires back and the background choices of the room background screen to onViewClicked.
 */
public class Change_RoomBk_ViewBinding implements Unbinder {
  private Change_RoomBk target;

  private View activityTitleIncludeBackIv;

  private View changeTv1;

  private View changeTv2;

  private View changeTv3;

  private View view2131296442;

  @UiThread
  public Change_RoomBk_ViewBinding(final Change_RoomBk target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws IllegalStateException if its id is not in source, naming
    // onViewClicked in the message.
    view = Utils.findRequiredView(source, R.id.activity_title_include_back_iv, "method 'onViewClicked'");
    activityTitleIncludeBackIv = view;
    // Debounced: a second tap that arrives before the first click's handling has finished on the
    // main thread is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_tv1, "method 'onViewClicked'");
    changeTv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_tv2, "method 'onViewClicked'");
    changeTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_tv3, "method 'onViewClicked'");
    changeTv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The change_tv4 view is kept in the field view2131296442, and unbind clears it under that
    // name.
    view = Utils.findRequiredView(source, R.id.change_tv4, "method 'onViewClicked'");
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target being null means the binding was already cleared, so a repeat unbind fails here
    // instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is nulled, because the listeners capture the
    // fragment and would keep it reachable through the views.
    activityTitleIncludeBackIv.setOnClickListener(null);
    activityTitleIncludeBackIv = null;
    changeTv1.setOnClickListener(null);
    changeTv1 = null;
    changeTv2.setOnClickListener(null);
    changeTv2 = null;
    changeTv3.setOnClickListener(null);
    changeTv3 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
  }
}
