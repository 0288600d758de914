package com.quaberio.mengmi.ui.find;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.UserInfo_Fragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 礼物冠名权: this week's senders of the named gift; my own row opens my page. */
public class NamingTest extends ScreenTest {

    @Test
    public void listsTheNamedGiftsSendersAndOpensMyOwnPage() {
        JsonObject g = new JsonObject();
        g.addProperty("id", 99);
        g.addProperty("gift_id", 3);
        g.addProperty("user_id", "10001");
        g.addProperty("to_user", "10002");
        g.addProperty("room_id", 1002);
        g.addProperty("num", 100);
        g.addProperty("price", 520);
        g.addProperty("total", 52000);
        g.addProperty("create_time", System.currentTimeMillis() / 1000);
        server.store().table("gift_records").add(g);
        signIn("10001");
        NamingFragment page = openFragment("/find/naming", "{}");

        waitText(page, R.id.activity_title_include_center_tv, "冠名礼物榜");
        assertEquals("本周赠送冠名跑车最多的用户获得冠名权。", text(page, R.id.tv_content));
        RecyclerView list = page.requireView().findViewById(R.id.mlist);
        assertEquals("小萌", text(row(list, 0), R.id.tv_content));

        row(list, 0).performClick();
        started(page, UserInfo_Fragment.class);
    }
}
