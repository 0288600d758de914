/*
 * Binds two views of AddBdMusicFragment by id and sends both clicks to its single onViewClicked,
 * which must tell them apart by view id. unbind releases them and may run only once.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires the title back views of the local-music list to onViewClicked.
 */
public class AddBdMusicFragment_ViewBinding implements Unbinder {
  private AddBdMusicFragment target;

  private View back;

  private View activityTitleIncludeLeftIv;

  @UiThread
  public AddBdMusicFragment_ViewBinding(final AddBdMusicFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent from source, so both ids
    // must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    back = view;
    // The debouncing listener drops a click that arrives before the previous click has finished on
    // the main thread, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_iv, "method 'onViewClicked'");
    activityTitleIncludeLeftIv = view;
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

    // The listeners capture the constructor's target, so removing them, not just nulling the
    // field, is what lets the fragment be collected.
    back.setOnClickListener(null);
    back = null;
    activityTitleIncludeLeftIv.setOnClickListener(null);
    activityTitleIncludeLeftIv = null;
  }
}
