/*
 * Registers the only route of the "yuewan" group, "/yuewan/web", as a FRAGMENT route to
 * WebFragment, using the same argument pattern as the "mm" table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quaberio.mengmi.ui.root.WebFragment;

import java.util.Map;

public class ARouter$$Group$$yuewan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/yuewan/web", RouteMeta.build(RouteType.FRAGMENT, WebFragment.class, "/yuewan/web", "yuewan", null, -1, -2147483648));
  }
}
