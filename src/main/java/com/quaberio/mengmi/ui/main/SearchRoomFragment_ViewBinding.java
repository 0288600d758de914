/*
 * Hooks the tv_search view of a SearchRoomFragment tree to onViewClicked through a debouncing
 * listener, and unbind undoes that exactly once.
 */
package com.quaberio.mengmi.ui.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires the views of SearchRoomFragment's @OnClick to onViewClicked.
 */
public class SearchRoomFragment_ViewBinding implements Unbinder {
  private SearchRoomFragment target;

  private View viewTvSearch;

  @UiThread
  public SearchRoomFragment_ViewBinding(final SearchRoomFragment target, View source) {
    this.target = target;

    View view;
    // A missing tv_search makes the constructor throw, so the layout must contain it.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
