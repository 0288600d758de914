/*
 * Routes taps on tv_search in a SearchUserFragment tree to the fragment's onViewClicked with
 * debouncing, and releases that hookup on unbind.
 */
package com.quaberio.mengmi.ui.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires the views of SearchUserFragment's @OnClick to onViewClicked.
 */
public class SearchUserFragment_ViewBinding implements Unbinder {
  private SearchUserFragment target;

  private View viewTvSearch;

  @UiThread
  public SearchUserFragment_ViewBinding(final SearchUserFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewTvSearch = view;
    // The listener keeps its own reference to the fragment until unbind removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind is single-use; a null target means already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
