/*
 * Connects ten views of an AppRootFragment's layout to its onViewClicked handler, and later
 * disconnects them. The constructor looks up each view by id in source, keeps it in a field and
 * gives it a DebouncingOnClickListener that passes the clicked view to target.onViewClicked, so
 * the fragment has to tell the views apart by id. unbind runs once after the constructor and
 * clears the target, each listener and each kept view; a second call throws.
 */
package com.quaberio.mengmi.ui.root;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires the views of AppRootFragment's @OnClick to onViewClicked.
 */
public class AppRootFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null here marks the bindings as cleared, and
   * unbind checks it before doing anything else.
   */
  private AppRootFragment target;

  /**
   * Each view field keeps a looked-up view only so unbind can remove its listener. The fields are
   * filled in the constructor's order and nulled in unbind.
   */
  private View viewGiftLayout;

  private View viewEarningsLayout;

  private View viewMineHeadIv;

  private View viewShopLayout;

  private View viewChongzhiLayout;

  private View viewFamilyLayout;

  private View viewFootprintLayout;

  private View viewMySendLayout;

  private View viewMIdLayout;

  private View viewSetLayout;

  /**
   * Runs on the UI thread because it sets listeners on views. findRequiredView throws if an id is
   * not found in source, and its message names the method, so every id listed here has to exist in
   * the inflated layout.
   */
  @UiThread
  public AppRootFragment_ViewBinding(final AppRootFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gift_layout, "method 'onViewClicked'");
    viewGiftLayout = view;
    // ButterKnife's debouncing listener ignores clicks that come too soon after one it has just
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten views share this one handler. It receives p0, the clicked view, and has to
        // branch on that view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.earnings_layout, "method 'onViewClicked'");
    viewEarningsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_head_iv, "method 'onViewClicked'");
    viewMineHeadIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_layout, "method 'onViewClicked'");
    viewShopLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chongzhi_layout, "method 'onViewClicked'");
    viewChongzhiLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_layout, "method 'onViewClicked'");
    viewFamilyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.footprint_layout, "method 'onViewClicked'");
    viewFootprintLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_send_layout, "method 'onViewClicked'");
    viewMySendLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_id_layout, "method 'onViewClicked'");
    viewMIdLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_layout, "method 'onViewClicked'");
    viewSetLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so a second unbind throws instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each anonymous listener captures target, so removing the listeners means the views no longer
    // keep the fragment reachable.
    viewGiftLayout.setOnClickListener(null);
    viewGiftLayout = null;
    viewEarningsLayout.setOnClickListener(null);
    viewEarningsLayout = null;
    viewMineHeadIv.setOnClickListener(null);
    viewMineHeadIv = null;
    viewShopLayout.setOnClickListener(null);
    viewShopLayout = null;
    viewChongzhiLayout.setOnClickListener(null);
    viewChongzhiLayout = null;
    viewFamilyLayout.setOnClickListener(null);
    viewFamilyLayout = null;
    viewFootprintLayout.setOnClickListener(null);
    viewFootprintLayout = null;
    viewMySendLayout.setOnClickListener(null);
    viewMySendLayout = null;
    viewMIdLayout.setOnClickListener(null);
    viewMIdLayout = null;
    viewSetLayout.setOnClickListener(null);
    viewSetLayout = null;
  }
}
