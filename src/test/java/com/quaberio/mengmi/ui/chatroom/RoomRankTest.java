/*
 * Checks the rank drawer of room 1001 against gift records the test writes straight into the
 * server's gift_records table. gifts() replaces the room's records with one gift of 99 from 10003
 * now and one of 500 from 10004 at this Monday's start. The tests then switch tabs and read rows
 * as "name total" strings. The week tab (wenxi_tv) lists both givers, largest first. The rank
 * loaded with the room and the hot_tv tab end with the 99 gift. Tapping a row opens the giver's
 * profile.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.content.Intent;
import android.widget.TextView;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.root.FragmentActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rank drawer: the room's givers by hour / week / day, and a giver's profile from a row. */
public class RoomRankTest extends RoomTestBase {

    @Test
    public void tabsLoadTheRoomsRank() {
        gifts();
        openMain("10006");
        openRoom("1001", null);

        // the hour rank comes with the room
        Host.idleUntil(() -> rankCount() > 0, 5_000);
        // The rank that comes with the room has the 99 gift as its last row.
        assertEquals("甜甜 99", rankRow(rankCount() - 1));

        click(R.id.wenxi_tv);
        Host.idleUntil(() -> rankRow(0).equals("大熊 500"), 5_000);
        assertEquals("甜甜 99", rankRow(1));
        // The selected tab's text turns color_333333, and hour_tv shows color_white.
        assertEquals(app.getColor(R.color.color_333333), ((TextView) view(R.id.wenxi_tv)).getCurrentTextColor());
        assertEquals(app.getColor(R.color.color_white), ((TextView) view(R.id.hour_tv)).getCurrentTextColor());

        click(R.id.hot_tv);
        Host.idleUntil(() -> rankRow(rankCount() - 1).equals("甜甜 99"), 5_000);
    }

    @Test
    public void tapRow_opensTheGiversProfile() {
        gifts();
        openMain("10004");
        openRoom("1001", null);
        click(R.id.wenxi_tv);
        Host.idleUntil(() -> rankCount() == 2, 5_000);

        // The viewer 10004 is the 500 giver in row 0. Row 1 (10003) opens /mm/otherinfo with that
        // id, while the viewer's own row opens /mm/userinfo.
        row(R.id.mlist_rank, 1).performClick();
        Intent other = nextStarted();
        assertEquals(FragmentActivity.class.getName(), other.getComponent().getClassName());
        assertTrue(other.getStringExtra("params"), other.getStringExtra("params").contains("/mm/otherinfo"));
        assertTrue(other.getStringExtra("params").contains("10003"));

        row(R.id.mlist_rank, 0).performClick();
        assertTrue(nextStarted().getStringExtra("params").contains("/mm/userinfo"));
    }

    /** The room's gifts: 甜甜 gave 99 now, 大熊 500 at the start of this week (so in the week's rank, not the hour's unless that is now). */
    private void gifts() {
        java.util.List<com.google.gson.JsonObject> records = server.store().table("gift_records");
        // Only room 1001's records are removed, so other rooms' records stay in the table.
        records.removeIf(o -> o.get("room_id").getAsInt() == 1001);
        // create_time is in epoch seconds. previousOrSame keeps today's date when today is Monday.
        long now = System.currentTimeMillis() / 1000;
        long monday = java.time.LocalDate.now().with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY))
                .atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        records.add(record("10003", 99, now));
        records.add(record("10004", 500, monday));
    }

    /**
     * Every record goes to 10001 in room 1001, with price 1 so that num and total match.
     */
    private static com.google.gson.JsonObject record(String from, int total, long time) {
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("gift_id", 1);
        o.addProperty("user_id", from);
        o.addProperty("to_user", "10001");
        o.addProperty("room_id", 1001);
        o.addProperty("num", total);
        o.addProperty("price", 1);
        o.addProperty("total", total);
        o.addProperty("create_time", time);
        return o;
    }

    private int rankCount() {
        return ((androidx.recyclerview.widget.RecyclerView) view(R.id.mlist_rank)).getAdapter().getItemCount();
    }

    private String rankRow(int position) {
        android.view.View row = row(R.id.mlist_rank, position);
        return ((TextView) row.findViewById(R.id.item_name)).getText() + " " + ((TextView) row.findViewById(R.id.item_status)).getText();
    }

    private Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand back the intent it polled. Each poll takes
        // the next started activity off the queue.
        Host.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5_000);
        return next[0];
    }
}
