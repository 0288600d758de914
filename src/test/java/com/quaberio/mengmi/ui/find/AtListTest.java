package com.quaberio.mengmi.ui.find;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.main.House_Owner_Fragment;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;

import static org.junit.Assert.assertEquals;

/** 靓号活动: this period's and last period's results, a row opens that user's page. */
public class AtListTest extends ScreenTest {

    @Test
    public void showsThisPeriodTogglesToLastAndOpensARowsUser() {
        long monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                .atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        gift("10006", 99999, System.currentTimeMillis() / 1000 - 5);
        gift("10003", 77777, monday - 3600);
        signIn("10001");
        At_List_Fragment page = openFragment("/find/atlist", "{}");

        waitText(page, R.id.tv_uuid, "本期ID：888888(靓号不可修改)");
        assertEquals("靓号争夺战", text(page, R.id.tv_titles));
        RecyclerView list = page.requireView().findViewById(R.id.mlist);
        assertEquals("路人甲", text(row(list, 0), R.id.tv_content));

        page.requireView().findViewById(R.id.tv_change).performClick();
        assertEquals("上期ID：666666(靓号不可修改)", text(page, R.id.tv_uuid));
        assertEquals("查看本期结果", text(page, R.id.tv_change));
        assertEquals("甜甜", text(row(list, 0), R.id.tv_content));

        row(list, 0).performClick();
        House_Owner_Fragment other = started(page, House_Owner_Fragment.class);
        assertEquals("{\"user_id\":\"10003\"}", other.getArguments().getString("params"));
    }

    private void gift(String from, int total, long time) {
        JsonObject g = new JsonObject();
        g.addProperty("id", 900 + total % 97);
        g.addProperty("gift_id", 2);
        g.addProperty("user_id", from);
        g.addProperty("to_user", "10001");
        g.addProperty("room_id", 1001);
        g.addProperty("num", 1);
        g.addProperty("price", total);
        g.addProperty("total", total);
        g.addProperty("create_time", time);
        server.store().table("gift_records").add(g);
    }
}
