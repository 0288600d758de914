/*
 * Sets YHXyActivity's web and activity_title_include_left_iv fields from the layout and nulls them
 * again on unbind; no click listeners are installed.
 */
package com.quaberio.mengmi.ui.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

public class YHXyActivity_ViewBinding implements Unbinder {
  private YHXyActivity target;

  public YHXyActivity_ViewBinding(YHXyActivity target) {
    // Looks views up under the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public YHXyActivity_ViewBinding(YHXyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType checks that the id exists and casts the view to the given class,
    // throwing if the view is missing or of another type.
    target.web = Utils.findRequiredViewAsType(source, R.id.detail_web, "field 'web'", WebView.class);
    target.activity_title_include_left_iv = Utils.findRequiredViewAsType(source, R.id.activity_title_include_left_iv, "field 'activity_title_include_left_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity at hand after this.target is nulled, so its view fields
    // can still be cleared below.
    YHXyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
    target.activity_title_include_left_iv = null;
  }
}
