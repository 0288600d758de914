/*
 * Binds the back view and the two tab views of RoomManage_Fragment by id, and each click reaches
 * onViewClicked, which must switch on the view id. The lookups run in order and throw on the first
 * missing id. unbind detaches all three and throws if called twice.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires back and the two tabs of the room member screen to onViewClicked.
 */
public class RoomManage_Fragment_ViewBinding implements Unbinder {
  private RoomManage_Fragment target;

  private View ivBack;

  private View wenxiTv;

  private View hotTv;

  @UiThread
  public RoomManage_Fragment_ViewBinding(final RoomManage_Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming onViewClicked when iv_back is not in
    // source.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    // Debouncing drops a click that lands before the previous click's handling has finished, so
    // switching tabs with rapid taps fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wenxi_tv, "method 'onViewClicked'");
    wenxiTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_tv, "method 'onViewClicked'");
    hotTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks a binding already cleared, and the field is nulled right after the
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener holds the fragment, so removing them is what releases it.
    ivBack.setOnClickListener(null);
    ivBack = null;
    wenxiTv.setOnClickListener(null);
    wenxiTv = null;
    hotTv.setOnClickListener(null);
    hotTv = null;
  }
}
