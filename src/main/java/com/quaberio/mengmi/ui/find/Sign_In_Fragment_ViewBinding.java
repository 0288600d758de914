/*
 * Connects five views of Sign_In_Fragment to its onViewClicked: the title arrow and tv_qq,
 * tv_qzone, tv_wx and tv_wx_circle. Each view is found under source, stored and given a debouncing
 * listener that passes it on. unbind detaches all five and empties the fields. The constructor
 * throws at the first missing view.
 */
package com.quaberio.mengmi.ui.find;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Routes clicks on the back arrow and the four share buttons to onViewClicked.
 */
public final class Sign_In_Fragment_ViewBinding implements Unbinder {
  private Sign_In_Fragment target;

  /**
   * Stored only for unbind; the listeners themselves reach the fragment through the constructor
   * parameter.
   */
  private View view7f09074d;

  private View view7f090754;

  private View view7f090755;

  private View view7f090650;

  private View view7f090753;

  @UiThread
  public Sign_In_Fragment_ViewBinding(final Sign_In_Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_title_include_arrow, "method 'onViewClicked'");
    view7f09074d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each share view gets its own listener object, but the debounce state is shared by all of
    // them. A tap on one view right after a tap on another is dropped until the main thread
    // catches up.
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClicked'");
    view7f090754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qzone, "method 'onViewClicked'");
    view7f090755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "method 'onViewClicked'");
    view7f090650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx_circle, "method 'onViewClicked'");
    view7f090753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call; after the first call the fragment is no longer reachable from these
    // five views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f09074d.setOnClickListener(null);
    view7f09074d = null;
    view7f090754.setOnClickListener(null);
    view7f090754 = null;
    view7f090755.setOnClickListener(null);
    view7f090755 = null;
    view7f090650.setOnClickListener(null);
    view7f090650 = null;
    view7f090753.setOnClickListener(null);
    view7f090753 = null;
  }
}
