/*
 * Connects a SendGift_Fragment to eleven clickable views inside its root view. The constructor
 * finds each view by id, keeps it in a field and installs a debouncing listener that forwards the
 * click to the fragment. Nine ids go to onClick, while back_iv and chognzhi_tv go to
 * onViewClicked, so each of those two methods must tell views apart by the View it receives.
 * unbind reverses this once, detaching every listener and dropping all references; a second call
 * throws.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

public final class SendGift_Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the forwarded clicks. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private SendGift_Fragment target;

  /**
   * Each view field is kept only so unbind can remove its listener; none of them is read anywhere
   * else here.
   */
  private View button1;

  private View button2;

  private View button3;

  private View button4;

  private View button5;

  private View button6;

  private View button7;

  private View button8;

  private View ivSend;

  private View button10;

  private View rechargeTv;

  public SendGift_Fragment_ViewBinding(final SendGift_Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the id and the description string if the layout
    // lacks this view, so every id below must exist in the fragment's layout.
    view = Utils.findRequiredView(source, R.id.iv_send_1, "method 'onClick'");
    button1 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a rapid double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qm, "method 'onClick'");
    button2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_10, "method 'onClick'");
    button3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_30, "method 'onClick'");
    button4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_66, "method 'onClick'");
    button5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_188, "method 'onClick'");
    button6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_520, "method 'onClick'");
    button7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_1314, "method 'onClick'");
    button8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send, "method 'onClick'");
    ivSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, clicks go to onViewClicked instead of onClick.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    button10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chognzhi_tv, "method 'onViewClicked'");
    rechargeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendGift_Fragment target = this.target;
    // Reading and clearing target first makes a second unbind fail here, before it touches fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer keep the fragment alive after unbinding.
    button1.setOnClickListener(null);
    button1 = null;
    button2.setOnClickListener(null);
    button2 = null;
    button3.setOnClickListener(null);
    button3 = null;
    button4.setOnClickListener(null);
    button4 = null;
    button5.setOnClickListener(null);
    button5 = null;
    button6.setOnClickListener(null);
    button6 = null;
    button7.setOnClickListener(null);
    button7 = null;
    button8.setOnClickListener(null);
    button8 = null;
    ivSend.setOnClickListener(null);
    ivSend = null;
    button10.setOnClickListener(null);
    button10 = null;
    rechargeTv.setOnClickListener(null);
    rechargeTv = null;
  }
}
