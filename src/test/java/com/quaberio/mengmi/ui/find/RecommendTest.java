/*
 * Covers the recommend page of user 10001, who has 3 uses left, and of user 10003, who has none.
 * Booking goes from an hour picker dialog to a confirm page that posts a row into the server's
 * "top_applies" table. A second booking for the same slot is refused. The page also links to the
 * ratings page and to a day-by-day turnover list. Slot hours are read in GMT+8.
 */
package com.quaberio.mengmi.ui.find;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.main.House_Owner_Fragment;
import com.quaberio.mengmi.ui.mine.UserInfo_Fragment;
import com.system.mylibrary.BaseConfig;
import com.system.mylibrary.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 上推荐: the count, picking an hour, applying for it; the ratings page; the room's turnover by day. */
public class RecommendTest extends ScreenTest {

    @Test
    public void pickingAnHourAndApplyingBooksTheSlot() {
        signIn("10001");
        RecommendFragment page = openFragment("/find/recommend", "{}");
        // Waiting for "3" also confirms the server's reply has reached the page.
        waitText(page, R.id.tv_top, "3");

        // The slot label is built from the current hour in GMT+8, so the expected text uses the
        // same zone.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).get(Calendar.HOUR_OF_DAY);
        page.requireView().findViewById(R.id.time_layout).performClick();
        // Item 0 of the picker is the slot beginning at the current hour, as the label checked
        // next shows.
        pick(0);
        ConfirmRecommend_Fragment confirm = started(page, ConfirmRecommend_Fragment.class);
        // At hour 9, for example, the format gives "09:00_10:00申请的推荐有：".
        assertEquals(String.format("%02d:00_%02d:00申请的推荐有：", hour, hour + 1), text(confirm, R.id.tv_str));

        confirm.requireView().findViewById(R.id.save_bt).performClick();
        waitToast("申请成功");
        // The table starts empty in this test, so the booking is its first row.
        JsonObject booked = server.store().table("top_applies").get(0);
        assertEquals(hour, booked.get("h").getAsInt());
        assertEquals(1001, booked.get("room_id").getAsInt());
        // The confirm page closes after a successful booking; either removing or detached counts.
        Host.idleUntil(() -> confirm.isRemoving() || !confirm.isAdded(), 5_000);
    }

    @Test
    public void aSlotAlreadyAppliedForIsRefusedAndItsRoomsOwnerOpens() {
        // Seeds a booking by user 10001 for room 1001 at today's date and the current GMT+8 hour,
        // the slot the confirm page is then opened on.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).get(Calendar.HOUR_OF_DAY);
        JsonObject applied = new JsonObject();
        applied.addProperty("room_id", 1001);
        applied.addProperty("user_id", "10001");
        applied.addProperty("h", hour);
        applied.addProperty("date", LocalDate.now().toString());
        server.store().table("top_applies").add(applied);
        signIn("10001");
        // The route opens the confirm page directly, with the hour as "time" and any label as
        // "str".
        ConfirmRecommend_Fragment confirm = openFragment("/find/topview",
                "{\"time\":\"" + hour + "\",\"str\":\"slot\"}");

        RecyclerView list = confirm.requireView().findViewById(R.id.mlist);
        // The list shows the rooms already booked for that slot.
        assertEquals("萌萌的小窝", text(row(list, 0), R.id.tv_name));
        confirm.requireView().findViewById(R.id.save_bt).performClick();
        waitToast("该时段已经申请过了");
        // A refusal adds no row; the seeded one stays the only booking.
        assertEquals(1, server.store().table("top_applies").size());
        // The page stays open after the refusal.
        assertTrue(confirm.isResumed());

        // Room 1001's owner is the signed-in user, so tapping its name opens her own info page.
        row(list, 0).findViewById(R.id.tv_name).performClick();
        started(confirm, UserInfo_Fragment.class);
    }

    @Test
    public void noRecommendLeftIsToldAndNoPickerOpens() {
        signIn("10003");
        RecommendFragment page = openFragment("/find/recommend", "{}");
        // User 10003 has no uses left.
        waitText(page, R.id.tv_top, "0");
        page.requireView().findViewById(R.id.time_layout).performClick();
        waitToast("您没有推荐次数！");
        // The picker dialog was never created, not even briefly.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void ratingsPageListsRoomsAndOpensTheOwner() {
        signIn("10001");
        RecommendFragment page = openFragment("/find/recommend", "{}");
        page.requireView().findViewById(R.id.next_tv).performClick();
        Next_Fragment next = started(page, Next_Fragment.class);
        // "下周评级：" is 5 characters, so a length over 5 means a rating value has followed the
        // prefix.
        Host.idleUntil(() -> text(next, R.id.tv_next).startsWith("下周评级：") && text(next, R.id.tv_next).length() > 5, 10_000);
        // a row's tap needs the viewer's own profile, which the page asks for beside the list
        Host.idleUntil(() -> !"".equals(SPUtils.get(app, BaseConfig.USERINFO, "")), 10_000);

        RecyclerView last = next.requireView().findViewById(R.id.mlist);
        assertEquals("深夜电台", text(row(last, 0), R.id.tv_content));
        row(last, 0).performClick();
        House_Owner_Fragment owner = started(next, House_Owner_Fragment.class);
        // The first row's room belongs to user 10002, whose id is passed as JSON params.
        assertEquals("{\"user_id\":\"10002\"}", owner.getArguments().getString("params"));
    }

    @Test
    public void turnoverByDayOpensThatDaysGifts() {
        // A gift stamped now to user 10001 in room 1001 with a count of 7, which the day view
        // shows as x7 and +7.
        giftRecord(99, 1, "10006", "10001", 1001, 7, 1, System.currentTimeMillis() / 1000);
        signIn("10001");
        RecommendFragment page = openFragment("/find/recommend", "{}");
        page.requireView().findViewById(R.id.add_money).performClick();
        Bill_Fragment bill = started(page, Bill_Fragment.class);

        RecyclerView days = bill.requireView().findViewById(R.id.bill_rv);
        // The record falls on today, so today's date heads the day list.
        assertEquals(LocalDate.now().toString(), text(row(days, 0), R.id.date_tv));
        row(days, 0).performClick();
        Datay_Bill_Fragment day = started(bill, Datay_Bill_Fragment.class);
        RecyclerView gifts = day.requireView().findViewById(R.id.bill_rv);
        assertEquals("路人甲赠送小萌玫瑰x7", text(row(gifts, 0), R.id.tv_content));
        assertEquals("+7", text(row(gifts, 0), R.id.tv_dou));
    }

    /** Picks the item at index in the picker dialog and confirms. */
    private static void pick(int index) {
        Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5_000);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // A view is built from the adapter so the click has a real item view at that position;
        // index serves as both position and id.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        // The pick only takes effect once the positive button is pressed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
