/*
 * Registers the find group's fourteen routes: loadInto writes one RouteMeta per path into the
 * caller's atlas. Every entry is a Fragment route with no declared parameters, priority -1 and
 * extra Integer.MIN_VALUE. Here each key equals the path stored in its RouteMeta. No state is kept
 * between calls, so repeating loadInto rewrites the same keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quaberio.mengmi.ui.find.At_List_Fragment;
import com.quaberio.mengmi.ui.find.Bill_Fragment;
import com.quaberio.mengmi.ui.find.ChouJFragment;
import com.quaberio.mengmi.ui.find.ConfirmRecommend_Fragment;
import com.quaberio.mengmi.ui.find.Datay_Bill_Fragment;
import com.quaberio.mengmi.ui.find.Family_Center_Fragment;
import com.quaberio.mengmi.ui.find.MapFragment;
import com.quaberio.mengmi.ui.find.NamingFragment;
import com.quaberio.mengmi.ui.find.NearPersionFragment;
import com.quaberio.mengmi.ui.find.NearPersionListFragment;
import com.quaberio.mengmi.ui.find.Next_Fragment;
import com.quaberio.mengmi.ui.find.RecommendFragment;
import com.quaberio.mengmi.ui.find.Sign_In_Fragment;
import com.quaberio.mengmi.ui.find.Week_CenterFragment;

import java.util.Map;

public class ARouter$$Group$$find implements IRouteGroup {
  /**
   * Map.put semantics apply: a key already present, for example from an earlier call, is
   * overwritten by the new RouteMeta rather than duplicated.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/find/atlist", RouteMeta.build(RouteType.FRAGMENT, At_List_Fragment.class, "/find/atlist", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/bill", RouteMeta.build(RouteType.FRAGMENT, Bill_Fragment.class, "/find/bill", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/billdata", RouteMeta.build(RouteType.FRAGMENT, Datay_Bill_Fragment.class, "/find/billdata", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/chouj", RouteMeta.build(RouteType.FRAGMENT, ChouJFragment.class, "/find/chouj", "find", null, -1, Integer.MIN_VALUE));
    // The segment is spelled fanily, and callers must use that spelling, because the whole string
    // is compared.
    atlas.put("/find/fanily/center", RouteMeta.build(RouteType.FRAGMENT, Family_Center_Fragment.class, "/find/fanily/center", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/map", RouteMeta.build(RouteType.FRAGMENT, MapFragment.class, "/find/map", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/naming", RouteMeta.build(RouteType.FRAGMENT, NamingFragment.class, "/find/naming", "find", null, -1, Integer.MIN_VALUE));
    // /find/nearby and /find/nearby/list are separate keys bound to different fragments. The
    // shorter key is not a parent that resolves the longer one.
    atlas.put("/find/nearby", RouteMeta.build(RouteType.FRAGMENT, NearPersionFragment.class, "/find/nearby", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/nearby/list", RouteMeta.build(RouteType.FRAGMENT, NearPersionListFragment.class, "/find/nearby/list", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/next", RouteMeta.build(RouteType.FRAGMENT, Next_Fragment.class, "/find/next", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/recommend", RouteMeta.build(RouteType.FRAGMENT, RecommendFragment.class, "/find/recommend", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/sign", RouteMeta.build(RouteType.FRAGMENT, Sign_In_Fragment.class, "/find/sign", "find", null, -1, Integer.MIN_VALUE));
    // The key says topview while the destination is ConfirmRecommend_Fragment, so callers reach
    // this screen by the path, not by the class name.
    atlas.put("/find/topview", RouteMeta.build(RouteType.FRAGMENT, ConfirmRecommend_Fragment.class, "/find/topview", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/week/center", RouteMeta.build(RouteType.FRAGMENT, Week_CenterFragment.class, "/find/week/center", "find", null, -1, Integer.MIN_VALUE));
  }
}
