/*
 * Binds five views of MusicFragment by id, and every click goes to the one onViewClicked, which
 * distinguishes them by view id. The constructor needs all five ids in source, and the first
 * missing one throws and leaves the rest unbound. unbind removes the listeners and may be called
 * only once.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires back, add, volume down/up and play of the room music screen to onViewClicked.
 */
public class MusicFragment_ViewBinding implements Unbinder {
  private MusicFragment target;

  private View back;

  private View activityTitleIncludeRightTv;

  private View ivDelete;

  private View ivAdd;

  private View playTv;

  @UiThread
  public MusicFragment_ViewBinding(final MusicFragment target, View source) {
    this.target = target;

    View view;
    // The id looked up is R.id.back_, with a trailing underscore, although the field is named
    // back.
    view = Utils.findRequiredView(source, R.id.back_, "method 'onViewClicked'");
    back = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled on the main thread, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_title_include_right_tv, "method 'onViewClicked'");
    activityTitleIncludeRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    ivDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    ivAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // play_tv is looked up last, so it gets a listener only if all four earlier ids were found.
    view = Utils.findRequiredView(source, R.id.play_tv, "method 'onViewClicked'");
    playTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes any later call to unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners releases the fragment, which each anonymous listener holds through
    // the final constructor parameter.
    back.setOnClickListener(null);
    back = null;
    activityTitleIncludeRightTv.setOnClickListener(null);
    activityTitleIncludeRightTv = null;
    ivDelete.setOnClickListener(null);
    ivDelete = null;
    ivAdd.setOnClickListener(null);
    ivAdd = null;
    playTv.setOnClickListener(null);
    playTv = null;
  }
}
