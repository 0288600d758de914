/*
 * Attaches fourteen click listeners to Room_Fragment's views in a fixed order, each forwarding the
 * clicked view to onViewClicked, which must tell them apart by id. The constructor needs every id
 * present in source, and the first missing one throws IllegalStateException, leaving the later
 * views without listeners. unbind must run once, after binding, and until then the listeners keep
 * the fragment reachable through its views.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for Room_Fragment: the fourteen views of its @OnClick list all go to
 * onViewClicked, which tells them apart by id.
 */
public class Room_Fragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, where null marks a binding already cleared.
   */
  private Room_Fragment target;
  /**
   * Each View field keeps its bound view only so that unbind can remove its listener, and every
   * one is null after unbind.
   */
  private View activityTitleIncludeLeftIv;
  private View tvMerber;
  private View activityTitleIncludeLeftIv1;
  private View ivMac;
  private View ivVoice;
  private View bqIv;
  private View hourTv;
  private View wenxiTv;
  private View hotTv;
  private View numTv;
  private View musicTv;
  private View msgIv;
  private View tvNoti;
  private View tvSend;

  @UiThread
  public Room_Fragment_ViewBinding(final Room_Fragment target, View source) {
    this.target = target;

    View view;
    // activity_title_include_left_iv and activity_title_include_left_iv1 are separate ids, so
    // onViewClicked receives two distinct title views.
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_iv, "method 'onViewClicked'");
    activityTitleIncludeLeftIv = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled on the main thread, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_merber, "method 'onViewClicked'");
    tvMerber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_iv1, "method 'onViewClicked'");
    activityTitleIncludeLeftIv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mac, "method 'onViewClicked'");
    ivMac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "method 'onViewClicked'");
    ivVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bq_iv, "method 'onViewClicked'");
    bqIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hour_tv, "method 'onViewClicked'");
    hourTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // wenxi_tv and hot_tv are also bound by RoomManage_Fragment_ViewBinding, but each binding
    // searches only its own source view.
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
    view = Utils.findRequiredView(source, R.id.num_tv, "method 'onViewClicked'");
    numTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_tv, "method 'onViewClicked'");
    musicTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_iv, "method 'onViewClicked'");
    msgIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_noti, "method 'onViewClicked'");
    tvNoti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_send is the last of the fourteen lookups, so it is bound only if every earlier id was
    // found.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    tvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and checked, then cleared, so a second unbind throws.
    Room_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its field is nulled, in binding order, because the anonymous
    // listeners capture the constructor's target and would otherwise keep the fragment alive.
    activityTitleIncludeLeftIv.setOnClickListener(null);
    activityTitleIncludeLeftIv = null;
    tvMerber.setOnClickListener(null);
    tvMerber = null;
    activityTitleIncludeLeftIv1.setOnClickListener(null);
    activityTitleIncludeLeftIv1 = null;
    ivMac.setOnClickListener(null);
    ivMac = null;
    ivVoice.setOnClickListener(null);
    ivVoice = null;
    bqIv.setOnClickListener(null);
    bqIv = null;
    hourTv.setOnClickListener(null);
    hourTv = null;
    wenxiTv.setOnClickListener(null);
    wenxiTv = null;
    hotTv.setOnClickListener(null);
    hotTv = null;
    numTv.setOnClickListener(null);
    numTv = null;
    musicTv.setOnClickListener(null);
    musicTv = null;
    msgIv.setOnClickListener(null);
    msgIv = null;
    tvNoti.setOnClickListener(null);
    tvNoti = null;
    // After this line the binding holds no views and no fragment.
    tvSend.setOnClickListener(null);
    tvSend = null;
  }
}
