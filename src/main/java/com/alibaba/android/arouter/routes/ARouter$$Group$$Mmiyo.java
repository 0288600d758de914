/*
 * Registers the Mmiyo group's routes with ARouter: loadInto fills the caller's atlas map, keyed by
 * route path, with one RouteMeta per destination. Of the fourteen entries, one opens an Activity
 * and declares a parameter. The other thirteen open Fragments with no declared parameters. The
 * class holds no state, so each call writes the same fourteen entries again.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity;
import com.quaberio.mengmi.ui.find.FindRankFragment;
import com.quaberio.mengmi.ui.find.FindRankItemFragment;
import com.quaberio.mengmi.ui.find.FindRankMouthFragment;
import com.quaberio.mengmi.ui.find.FindRankWeekFragment;
import com.quaberio.mengmi.ui.main.LineUpFragment;
import com.quaberio.mengmi.ui.main.ShopHeadFragment;
import com.quaberio.mengmi.ui.main.ShopMyDressFragment;
import com.quaberio.mengmi.ui.rank.HotRankFragment;
import com.quaberio.mengmi.ui.rank.HotWeekRankFragment;
import com.quaberio.mengmi.ui.rank.RichRankFragment;
import com.quaberio.mengmi.ui.rank.RichWeekRankFragment;
import com.quaberio.mengmi.ui.rank.StartRankFragment;
import com.quaberio.mengmi.ui.rank.StartWeekRankFragment;

import java.util.Map;

public class ARouter$$Group$$Mmiyo implements IRouteGroup {
  /**
   * Each put replaces any entry already stored under the same key. Calling this twice, or loading
   * another group that reuses one of these keys, leaves the last write in the atlas.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The atlas key starts with a capital-M segment, while the path and group passed to build are
    // lowercase, so a lookup in the atlas must use the key text exactly. The double-brace HashMap
    // is an anonymous subclass declaring one parameter, params, with type code 8. The values -1
    // and Integer.MIN_VALUE fill build's priority and extra arguments.
    atlas.put("/Mmiyo/chatroomactivity", RouteMeta.build(RouteType.ACTIVITY, ChatRoomRootActivity.class, "/mmiyo/chatroomactivity", "mmiyo", new java.util.HashMap<String, Integer>(){{put("params", 8); }}, -1, Integer.MIN_VALUE));
    // Fragment routes pass null for the parameter map, so no typed parameters are declared for
    // them.
    atlas.put("/Mmiyo/lineup", RouteMeta.build(RouteType.FRAGMENT, LineUpFragment.class, "/mmiyo/lineup", "mmiyo", null, -1, Integer.MIN_VALUE));
    // The rank keys share the /Mmiyo/rank prefix only as text. Each is matched by its full string,
    // so /rank/hot and /rank/hotweek never resolve to each other.
    atlas.put("/Mmiyo/rank", RouteMeta.build(RouteType.FRAGMENT, FindRankFragment.class, "/mmiyo/rank", "mmiyo", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mmiyo/rank/hot", RouteMeta.build(RouteType.FRAGMENT, HotRankFragment.class, "/mmiyo/rank/hot", "mmiyo", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mmiyo/rank/hotweek", RouteMeta.build(RouteType.FRAGMENT, HotWeekRankFragment.class, "/mmiyo/rank/hotweek", "mmiyo", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mmiyo/rank/item", RouteMeta.build(RouteType.FRAGMENT, FindRankItemFragment.class, "/mmiyo/rank/item", "mmiyo", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mmiyo/rank/mouth", RouteMeta.build(RouteType.FRAGMENT, FindRankMouthFragment.class, "/mmiyo/rank/mouth", "mmiyo", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mmiyo/rank/rich", RouteMeta.build(RouteType.FRAGMENT, RichRankFragment.class, "/mmiyo/rank/rich", "mmiyo", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mmiyo/rank/richweek", RouteMeta.build(RouteType.FRAGMENT, RichWeekRankFragment.class, "/mmiyo/rank/richweek", "mmiyo", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mmiyo/rank/start", RouteMeta.build(RouteType.FRAGMENT, StartRankFragment.class, "/mmiyo/rank/start", "mmiyo", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mmiyo/rank/startweek", RouteMeta.build(RouteType.FRAGMENT, StartWeekRankFragment.class, "/mmiyo/rank/startweek", "mmiyo", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mmiyo/rank/week", RouteMeta.build(RouteType.FRAGMENT, FindRankWeekFragment.class, "/mmiyo/rank/week", "mmiyo", null, -1, Integer.MIN_VALUE));
    // The last two entries leave the rank prefix and sit directly under the group, like lineup.
    atlas.put("/Mmiyo/shophead", RouteMeta.build(RouteType.FRAGMENT, ShopHeadFragment.class, "/mmiyo/shophead", "mmiyo", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mmiyo/shopmy", RouteMeta.build(RouteType.FRAGMENT, ShopMyDressFragment.class, "/mmiyo/shopmy", "mmiyo", null, -1, Integer.MIN_VALUE));
  }
}
