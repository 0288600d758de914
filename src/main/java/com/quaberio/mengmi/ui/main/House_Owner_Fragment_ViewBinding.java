/*
 * Connects six views of a House_Owner_Fragment layout to the fragment's single onViewClicked
 * handler, passing the clicked View so the handler branches on its id. The constructor resolves
 * each id against source in declaration order and wraps the call in a debouncing listener. unbind
 * reverses this by removing each listener and nulling each field.
 */
package com.quaberio.mengmi.ui.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires the views of House_Owner_Fragment's @OnClick to onViewClicked.
 */
public class House_Owner_Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as the already-cleared flag.
   */
  private House_Owner_Fragment target;

  private View viewActivityTitleIncludeRightIv;

  private View viewIvGift;

  private View viewActivityTitleIncludeLeftIv;

  private View viewIvChat;

  private View viewMineRoom;

  private View viewReFamily;

  /**
   * Must run on the UI thread because it changes views. If any id is missing, findRequiredView
   * throws, and listeners already attached to earlier views stay in place with no Unbinder
   * returned.
   */
  @UiThread
  public House_Owner_Fragment_ViewBinding(final House_Owner_Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_title_include_right_iv, "method 'onViewClicked'");
    viewActivityTitleIncludeRightIv = view;
    // Debounced, so further taps on any debounced view are dropped until the listener re-enables
    // clicks on a later pass of the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift, "method 'onViewClicked'");
    viewIvGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_iv, "method 'onViewClicked'");
    viewActivityTitleIncludeLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "method 'onViewClicked'");
    viewIvChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_room, "method 'onViewClicked'");
    viewMineRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_family, "method 'onViewClicked'");
    viewReFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes any further call fail fast instead of touching nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewActivityTitleIncludeRightIv.setOnClickListener(null);
    viewActivityTitleIncludeRightIv = null;
    viewIvGift.setOnClickListener(null);
    viewIvGift = null;
    viewActivityTitleIncludeLeftIv.setOnClickListener(null);
    viewActivityTitleIncludeLeftIv = null;
    viewIvChat.setOnClickListener(null);
    viewIvChat = null;
    viewMineRoom.setOnClickListener(null);
    viewMineRoom = null;
    viewReFamily.setOnClickListener(null);
    viewReFamily = null;
  }
}
