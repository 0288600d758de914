/*
 * Registers the fragment group's only route: loadInto puts AppRootFragment under /fragment/main in
 * the caller's atlas, with no parameters, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quaberio.mengmi.ui.root.AppRootFragment;

import java.util.Map;

public class ARouter$$Group$$fragment implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/fragment/main", RouteMeta.build(RouteType.FRAGMENT, AppRootFragment.class, "/fragment/main", "fragment", null, -1, Integer.MIN_VALUE));
  }
}
