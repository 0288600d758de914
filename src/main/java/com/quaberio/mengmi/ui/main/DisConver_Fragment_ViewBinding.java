/*
 * Binds eight views of DisConver_Fragment to its single onViewClicked: at_list_layout,
 * near_relayout, re_chouj, recommend_layout, shuju_center_tv, sign_layout, ph_layout and
 * naming_layout. The constructor finds each view under source in that order, stores it and sets a
 * debouncing listener that passes the tapped view on. unbind detaches every listener and empties
 * every field. Each of the eight views is stored and cleared as its own pair of steps, so adding
 * or removing one means changing both the constructor and unbind.
 */
package com.quaberio.mengmi.ui.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires the views of DisConver_Fragment's @OnClick to onViewClicked.
 */
public class DisConver_Fragment_ViewBinding implements Unbinder {
  private DisConver_Fragment target;

  /**
   * Each view field exists only so unbind can find the view again and remove its listener.
   */
  private View viewAtListLayout;

  private View viewNearRelayout;

  private View viewReChouj;

  private View viewRecommendLayout;

  private View viewShujuCenterTv;

  private View viewSignLayout;

  private View viewPhLayout;

  private View viewNamingLayout;

  @UiThread
  public DisConver_Fragment_ViewBinding(final DisConver_Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws at the first missing view. Views found before it keep their
    // listeners, and no Unbinder is returned.
    view = Utils.findRequiredView(source, R.id.at_list_layout, "method 'onViewClicked'");
    viewAtListLayout = view;
    // The debounce state is shared by all bound views, so a tap on one entry right after a tap on
    // another is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.near_relayout, "method 'onViewClicked'");
    viewNearRelayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_chouj, "method 'onViewClicked'");
    viewReChouj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_layout, "method 'onViewClicked'");
    viewRecommendLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shuju_center_tv, "method 'onViewClicked'");
    viewShujuCenterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_layout, "method 'onViewClicked'");
    viewSignLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ph_layout, "method 'onViewClicked'");
    viewPhLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // naming_layout is found last, so a layout without it fails only after the seven others are
    // wired.
    view = Utils.findRequiredView(source, R.id.naming_layout, "method 'onViewClicked'");
    viewNamingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here; without the check it would fail on the first view field, which
    // is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its hold on the fragment, which the listener took from the
    // constructor parameter rather than the field.
    viewAtListLayout.setOnClickListener(null);
    viewAtListLayout = null;
    viewNearRelayout.setOnClickListener(null);
    viewNearRelayout = null;
    viewReChouj.setOnClickListener(null);
    viewReChouj = null;
    viewRecommendLayout.setOnClickListener(null);
    viewRecommendLayout = null;
    viewShujuCenterTv.setOnClickListener(null);
    viewShujuCenterTv = null;
    viewSignLayout.setOnClickListener(null);
    viewSignLayout = null;
    viewPhLayout.setOnClickListener(null);
    viewPhLayout = null;
    viewNamingLayout.setOnClickListener(null);
    viewNamingLayout = null;
  }
}
