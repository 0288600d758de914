/*
 * Fills a route table for the "mm" group, mapping each path string to a RouteMeta that names the
 * class the router creates for that path. The single method only writes into a map the caller
 * passes in and returns nothing, so its whole effect is on that map. The root table in this
 * package lists this class under the key "mm", which is how a path in that group reaches these
 * entries. Every entry shares the same route type, group, null parameter map and two trailing
 * numbers; only the path and the target class vary.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quaberio.mengmi.ui.chatroom.AddBdMusicFragment;
import com.quaberio.mengmi.ui.chatroom.AddMusicFragment;
import com.quaberio.mengmi.ui.chatroom.Change_RoomBk;
import com.quaberio.mengmi.ui.chatroom.MusicFragment;
import com.quaberio.mengmi.ui.chatroom.ReportFragment;
import com.quaberio.mengmi.ui.chatroom.RoomCateFragment;
import com.quaberio.mengmi.ui.chatroom.RoomManage_Fragment;
import com.quaberio.mengmi.ui.chatroom.Room_Fragment;
import com.quaberio.mengmi.ui.chatroom.SendGift_Fragment;
import com.quaberio.mengmi.ui.main.CreatRoomFragment;
import com.quaberio.mengmi.ui.main.HomeHotFragment;
import com.quaberio.mengmi.ui.main.HomeSearch_Fragment;
import com.quaberio.mengmi.ui.main.Home_Child_Fragment;
import com.quaberio.mengmi.ui.main.Home_Child_New_Fragment;
import com.quaberio.mengmi.ui.main.Home_Fragment;
import com.quaberio.mengmi.ui.main.House_Owner_Fragment;
import com.quaberio.mengmi.ui.main.MessageFragment;
import com.quaberio.mengmi.ui.main.SearchRoomFragment;
import com.quaberio.mengmi.ui.main.SearchUserFragment;
import com.quaberio.mengmi.ui.message.AttentionFragment;
import com.quaberio.mengmi.ui.message.Change_Remark_Activity;
import com.quaberio.mengmi.ui.message.SendCircle_Fragment;
import com.quaberio.mengmi.ui.mine.Assistant_Family_Activity;
import com.quaberio.mengmi.ui.mine.BindZfbFrgment;
import com.quaberio.mengmi.ui.mine.BlackNameListFragment;
import com.quaberio.mengmi.ui.mine.Buy_Fragment;
import com.quaberio.mengmi.ui.mine.Class_Fragment;
import com.quaberio.mengmi.ui.mine.EarnCoinFragment;
import com.quaberio.mengmi.ui.mine.EarnGiftFragment;
import com.quaberio.mengmi.ui.mine.Earnings_Fragment;
import com.quaberio.mengmi.ui.mine.Family_Detail_Activity;
import com.quaberio.mengmi.ui.mine.Family_Fragment;
import com.quaberio.mengmi.ui.mine.Footprint_Fragment;
import com.quaberio.mengmi.ui.mine.GiftFragment;
import com.quaberio.mengmi.ui.mine.Id_Fragment;
import com.quaberio.mengmi.ui.mine.Id_Hositor_Fragment;
import com.quaberio.mengmi.ui.mine.My_Issue_Fragment;
import com.quaberio.mengmi.ui.mine.My_family_Fragment;
import com.quaberio.mengmi.ui.mine.Recharge_Fragment;
import com.quaberio.mengmi.ui.mine.Record_Fragment;
import com.quaberio.mengmi.ui.mine.Redact_Fragment;
import com.quaberio.mengmi.ui.mine.Search_Family_Fragment;
import com.quaberio.mengmi.ui.mine.Send_Activity;
import com.quaberio.mengmi.ui.mine.Send_Id_Activity;
import com.quaberio.mengmi.ui.mine.Service_Fragment;
import com.quaberio.mengmi.ui.mine.SetManamge_Activity;
import com.quaberio.mengmi.ui.mine.Setting_Fragment;
import com.quaberio.mengmi.ui.mine.ShouYSMFragment;
import com.quaberio.mengmi.ui.mine.TiXianFragment;
import com.quaberio.mengmi.ui.mine.TiXianListFragment;
import com.quaberio.mengmi.ui.mine.TiXianXyFragment;
import com.quaberio.mengmi.ui.mine.Tiaozhuan_Fragment;
import com.quaberio.mengmi.ui.mine.UserInfo_Fragment;

import java.util.Map;

/**
 * Keeps no fields, so loadInto can run more than once: each run puts the same 53 keys again,
 * replacing each value with a newly built RouteMeta of the same content.
 */
public class ARouter$$Group$$mm implements IRouteGroup {
  /**
   * Overrides the IRouteGroup method; the atlas must be non-null and writable, since put is called
   * on it directly with no check.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes, in order, the route type, the target class, the path, the group, a
    // parameter-type map, a priority and an extra value; here -2147483648 is Integer.MIN_VALUE.
    // The map key and the path argument are the same string, and the group "mm" matches the key
    // this class is listed under in the root table.
    atlas.put("/mm/bindzfb", RouteMeta.build(RouteType.FRAGMENT, BindZfbFrgment.class, "/mm/bindzfb", "mm", null, -1, -2147483648));
    atlas.put("/mm/blacklist", RouteMeta.build(RouteType.FRAGMENT, BlackNameListFragment.class, "/mm/blacklist", "mm", null, -1, -2147483648));
    atlas.put("/mm/buycarlist", RouteMeta.build(RouteType.FRAGMENT, Buy_Fragment.class, "/mm/buycarlist", "mm", null, -1, -2147483648));
    atlas.put("/mm/buycarrecord", RouteMeta.build(RouteType.FRAGMENT, Record_Fragment.class, "/mm/buycarrecord", "mm", null, -1, -2147483648));
    // Keys match only as whole strings, so "/mm/chatroom" does not cover "/mm/chatroom/addbdmusic"
    // or the other "/mm/chatroom/..." paths below; each nested path needs its own entry, even
    // though the entries share a prefix.
    atlas.put("/mm/chatroom", RouteMeta.build(RouteType.FRAGMENT, Room_Fragment.class, "/mm/chatroom", "mm", null, -1, -2147483648));
    atlas.put("/mm/chatroom/addbdmusic", RouteMeta.build(RouteType.FRAGMENT, AddBdMusicFragment.class, "/mm/chatroom/addbdmusic", "mm", null, -1, -2147483648));
    atlas.put("/mm/chatroom/addmusic", RouteMeta.build(RouteType.FRAGMENT, AddMusicFragment.class, "/mm/chatroom/addmusic", "mm", null, -1, -2147483648));
    atlas.put("/mm/chatroom/cate", RouteMeta.build(RouteType.FRAGMENT, RoomCateFragment.class, "/mm/chatroom/cate", "mm", null, -1, -2147483648));
    atlas.put("/mm/chatroom/music", RouteMeta.build(RouteType.FRAGMENT, MusicFragment.class, "/mm/chatroom/music", "mm", null, -1, -2147483648));
    atlas.put("/mm/chatroom/report", RouteMeta.build(RouteType.FRAGMENT, ReportFragment.class, "/mm/chatroom/report", "mm", null, -1, -2147483648));
    atlas.put("/mm/chatroom/roombk", RouteMeta.build(RouteType.FRAGMENT, Change_RoomBk.class, "/mm/chatroom/roombk", "mm", null, -1, -2147483648));
    atlas.put("/mm/chatroom/sendgift", RouteMeta.build(RouteType.FRAGMENT, SendGift_Fragment.class, "/mm/chatroom/sendgift", "mm", null, -1, -2147483648));
    atlas.put("/mm/chatroom/userlist", RouteMeta.build(RouteType.FRAGMENT, RoomManage_Fragment.class, "/mm/chatroom/userlist", "mm", null, -1, -2147483648));
    // Entries run in sorted path order, but the map ignores insertion order. A repeated key would
    // replace the earlier entry without any error, so a new path must not reuse one already here.
    atlas.put("/mm/class", RouteMeta.build(RouteType.FRAGMENT, Class_Fragment.class, "/mm/class", "mm", null, -1, -2147483648));
    atlas.put("/mm/createroom", RouteMeta.build(RouteType.FRAGMENT, CreatRoomFragment.class, "/mm/createroom", "mm", null, -1, -2147483648));
    atlas.put("/mm/earn", RouteMeta.build(RouteType.FRAGMENT, Earnings_Fragment.class, "/mm/earn", "mm", null, -1, -2147483648));
    atlas.put("/mm/earn/coin", RouteMeta.build(RouteType.FRAGMENT, EarnCoinFragment.class, "/mm/earn/coin", "mm", null, -1, -2147483648));
    atlas.put("/mm/earn/gift", RouteMeta.build(RouteType.FRAGMENT, EarnGiftFragment.class, "/mm/earn/gift", "mm", null, -1, -2147483648));
    atlas.put("/mm/family", RouteMeta.build(RouteType.FRAGMENT, Family_Fragment.class, "/mm/family", "mm", null, -1, -2147483648));
    atlas.put("/mm/family/search", RouteMeta.build(RouteType.FRAGMENT, Search_Family_Fragment.class, "/mm/family/search", "mm", null, -1, -2147483648));
    // Paths are used exactly as written: lookups must spell "/mm/footprient" this way to reach
    // Footprint_Fragment.
    atlas.put("/mm/footprient", RouteMeta.build(RouteType.FRAGMENT, Footprint_Fragment.class, "/mm/footprient", "mm", null, -1, -2147483648));
    atlas.put("/mm/gift", RouteMeta.build(RouteType.FRAGMENT, GiftFragment.class, "/mm/gift", "mm", null, -1, -2147483648));
    atlas.put("/mm/home", RouteMeta.build(RouteType.FRAGMENT, Home_Fragment.class, "/mm/home", "mm", null, -1, -2147483648));
    atlas.put("/mm/home/hot", RouteMeta.build(RouteType.FRAGMENT, HomeHotFragment.class, "/mm/home/hot", "mm", null, -1, -2147483648));
    atlas.put("/mm/home/hotchild", RouteMeta.build(RouteType.FRAGMENT, Home_Child_Fragment.class, "/mm/home/hotchild", "mm", null, -1, -2147483648));
    atlas.put("/mm/home/hotlist", RouteMeta.build(RouteType.FRAGMENT, Home_Child_New_Fragment.class, "/mm/home/hotlist", "mm", null, -1, -2147483648));
    atlas.put("/mm/msg", RouteMeta.build(RouteType.FRAGMENT, MessageFragment.class, "/mm/msg", "mm", null, -1, -2147483648));
    atlas.put("/mm/msg/attention", RouteMeta.build(RouteType.FRAGMENT, AttentionFragment.class, "/mm/msg/attention", "mm", null, -1, -2147483648));
    // This target is registered with RouteType.FRAGMENT. The type argument, not the class name,
    // tells the router how to treat the target. The same holds for "/mm/myfamily/apply",
    // "/mm/myfamily/setmanager", "/mm/otherinfo/family", "/mm/senduuid" and "/mm/senduuid/list".
    atlas.put("/mm/msg/change/remark", RouteMeta.build(RouteType.FRAGMENT, Change_Remark_Activity.class, "/mm/msg/change/remark", "mm", null, -1, -2147483648));
    atlas.put("/mm/msg/send", RouteMeta.build(RouteType.FRAGMENT, SendCircle_Fragment.class, "/mm/msg/send", "mm", null, -1, -2147483648));
    atlas.put("/mm/msg/tiaozhuan", RouteMeta.build(RouteType.FRAGMENT, Tiaozhuan_Fragment.class, "/mm/msg/tiaozhuan", "mm", null, -1, -2147483648));
    atlas.put("/mm/myfamily", RouteMeta.build(RouteType.FRAGMENT, My_family_Fragment.class, "/mm/myfamily", "mm", null, -1, -2147483648));
    atlas.put("/mm/myfamily/apply", RouteMeta.build(RouteType.FRAGMENT, Assistant_Family_Activity.class, "/mm/myfamily/apply", "mm", null, -1, -2147483648));
    atlas.put("/mm/myfamily/setmanager", RouteMeta.build(RouteType.FRAGMENT, SetManamge_Activity.class, "/mm/myfamily/setmanager", "mm", null, -1, -2147483648));
    atlas.put("/mm/myissue", RouteMeta.build(RouteType.FRAGMENT, My_Issue_Fragment.class, "/mm/myissue", "mm", null, -1, -2147483648));
    // The path and the class name share no wording here ("/mm/otherinfo" gives
    // House_Owner_Fragment), so finding the route for a class means searching for the class, not
    // guessing its path.
    atlas.put("/mm/otherinfo", RouteMeta.build(RouteType.FRAGMENT, House_Owner_Fragment.class, "/mm/otherinfo", "mm", null, -1, -2147483648));
    atlas.put("/mm/otherinfo/family", RouteMeta.build(RouteType.FRAGMENT, Family_Detail_Activity.class, "/mm/otherinfo/family", "mm", null, -1, -2147483648));
    // As with "/mm/footprient", callers must use "/mm/recgarage" exactly as spelled to reach
    // Recharge_Fragment.
    atlas.put("/mm/recgarage", RouteMeta.build(RouteType.FRAGMENT, Recharge_Fragment.class, "/mm/recgarage", "mm", null, -1, -2147483648));
    atlas.put("/mm/search", RouteMeta.build(RouteType.FRAGMENT, HomeSearch_Fragment.class, "/mm/search", "mm", null, -1, -2147483648));
    atlas.put("/mm/searchroom", RouteMeta.build(RouteType.FRAGMENT, SearchRoomFragment.class, "/mm/searchroom", "mm", null, -1, -2147483648));
    atlas.put("/mm/searchuser", RouteMeta.build(RouteType.FRAGMENT, SearchUserFragment.class, "/mm/searchuser", "mm", null, -1, -2147483648));
    atlas.put("/mm/senduuid", RouteMeta.build(RouteType.FRAGMENT, Send_Activity.class, "/mm/senduuid", "mm", null, -1, -2147483648));
    atlas.put("/mm/senduuid/list", RouteMeta.build(RouteType.FRAGMENT, Send_Id_Activity.class, "/mm/senduuid/list", "mm", null, -1, -2147483648));
    atlas.put("/mm/service", RouteMeta.build(RouteType.FRAGMENT, Service_Fragment.class, "/mm/service", "mm", null, -1, -2147483648));
    atlas.put("/mm/setting", RouteMeta.build(RouteType.FRAGMENT, Setting_Fragment.class, "/mm/setting", "mm", null, -1, -2147483648));
    // "/mm/shouyi/xy" and "/mm/tixian/xy" end in the same segment but are different keys, mapping
    // to ShouYSMFragment and TiXianXyFragment. Changing one does not affect the other.
    atlas.put("/mm/shouyi/xy", RouteMeta.build(RouteType.FRAGMENT, ShouYSMFragment.class, "/mm/shouyi/xy", "mm", null, -1, -2147483648));
    atlas.put("/mm/tixian", RouteMeta.build(RouteType.FRAGMENT, TiXianFragment.class, "/mm/tixian", "mm", null, -1, -2147483648));
    atlas.put("/mm/tixian/list", RouteMeta.build(RouteType.FRAGMENT, TiXianListFragment.class, "/mm/tixian/list", "mm", null, -1, -2147483648));
    atlas.put("/mm/tixian/xy", RouteMeta.build(RouteType.FRAGMENT, TiXianXyFragment.class, "/mm/tixian/xy", "mm", null, -1, -2147483648));
    atlas.put("/mm/userinfo", RouteMeta.build(RouteType.FRAGMENT, UserInfo_Fragment.class, "/mm/userinfo", "mm", null, -1, -2147483648));
    atlas.put("/mm/userinfo/edit", RouteMeta.build(RouteType.FRAGMENT, Redact_Fragment.class, "/mm/userinfo/edit", "mm", null, -1, -2147483648));
    atlas.put("/mm/uuid", RouteMeta.build(RouteType.FRAGMENT, Id_Fragment.class, "/mm/uuid", "mm", null, -1, -2147483648));
    // Worked path: a lookup for "/mm/uuid/record" falls in group "mm", which the root table maps
    // to this class. After loadInto has run, the atlas holds that key with a RouteMeta whose
    // target is Id_Hositor_Fragment and whose type is FRAGMENT.
    atlas.put("/mm/uuid/record", RouteMeta.build(RouteType.FRAGMENT, Id_Hositor_Fragment.class, "/mm/uuid/record", "mm", null, -1, -2147483648));
  }
}
