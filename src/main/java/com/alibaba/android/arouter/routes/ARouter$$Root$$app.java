/*
 * Maps each group name to the class that fills that group's route table. Classes are stored
 * instead of instances, so a table is built only once its class is instantiated.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("Mmiyo", ARouter$$Group$$Mmiyo.class);
    routes.put("find", ARouter$$Group$$find.class);
    routes.put("fragment", ARouter$$Group$$fragment.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("main", ARouter$$Group$$main.class);
    // Each key must equal the group argument inside its class's entries; "mm" here matches every
    // entry in ARouter$$Group$$mm.
    routes.put("mm", ARouter$$Group$$mm.class);
    routes.put("yuewan", ARouter$$Group$$yuewan.class);
  }
}
