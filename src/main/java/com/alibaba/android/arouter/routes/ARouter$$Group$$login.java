/*
 * Registers the login group's five Activity routes into the caller's atlas. Only /login/bindphone
 * declares parameters; the other four pass null for the parameter map. Every entry uses priority
 * -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quaberio.mengmi.ui.login.BindPhoneActivity;
import com.quaberio.mengmi.ui.login.Login_Activity;
import com.quaberio.mengmi.ui.login.UserXyActivity;
import com.quaberio.mengmi.ui.login.YHXyActivity;
import com.quaberio.mengmi.ui.login.YSXyActivity;

import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The anonymous HashMap declares three parameters, uid, nickname and avatar, each with the
    // same type code 8. All three are therefore declared as the same kind of value for this route.
    atlas.put("/login/bindphone", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/login/bindphone", "login", new java.util.HashMap<String, Integer>(){{put("uid", 8); put("nickname", 8); put("avatar", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/login", RouteMeta.build(RouteType.ACTIVITY, Login_Activity.class, "/login/login", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/otherxy", RouteMeta.build(RouteType.ACTIVITY, YHXyActivity.class, "/login/otherxy", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/otherys", RouteMeta.build(RouteType.ACTIVITY, YSXyActivity.class, "/login/otherys", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/xy", RouteMeta.build(RouteType.ACTIVITY, UserXyActivity.class, "/login/xy", "login", null, -1, Integer.MIN_VALUE));
  }
}
