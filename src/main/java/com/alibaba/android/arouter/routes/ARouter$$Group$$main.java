/*
 * Registers the main group's two Activity routes, /main/fragment and /main/main, in the caller's
 * atlas. Neither declares parameters, and both use priority -1 and extra Integer.MIN_VALUE.
 * Repeating loadInto overwrites the same two keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quaberio.mengmi.ui.root.FragmentActivity;
import com.quaberio.mengmi.ui.root.RootMainActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/fragment", RouteMeta.build(RouteType.ACTIVITY, FragmentActivity.class, "/main/fragment", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/main", RouteMeta.build(RouteType.ACTIVITY, RootMainActivity.class, "/main/main", "main", null, -1, Integer.MIN_VALUE));
  }
}
