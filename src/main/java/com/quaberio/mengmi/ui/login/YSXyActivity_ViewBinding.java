/*
 * Sets three view fields of YSXyActivity from the layout: the title-bar centre text, the web view
 * and the title-bar left image. It nulls them again when unbind is called once; no click listeners
 * are installed.
 */
package com.quaberio.mengmi.ui.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

public class YSXyActivity_ViewBinding implements Unbinder {
  private YSXyActivity target;

  public YSXyActivity_ViewBinding(YSXyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YSXyActivity_ViewBinding(YSXyActivity target, View source) {
    this.target = target;

    // titleTv is taken from the title bar's centre text id, so the layout must contain that title
    // bar or the lookup throws.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_title_include_center_tv, "field 'titleTv'", TextView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.detail_web, "field 'web'", WebView.class);
    target.activity_title_include_left_iv = Utils.findRequiredViewAsType(source, R.id.activity_title_include_left_iv, "field 'activity_title_include_left_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying target before nulling the field lets the three view fields below be cleared, while a
    // second call still throws.
    YSXyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.web = null;
    target.activity_title_include_left_iv = null;
  }
}
