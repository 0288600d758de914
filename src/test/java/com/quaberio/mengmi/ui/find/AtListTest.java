/*
 * Tests the 靓号 campaign page, which shows this period's result and can toggle to last period's.
 * Two gift records with different timestamps fill the two periods. Tapping the list's first row
 * opens that user's page with their user_id as params.
 */
package com.quaberio.mengmi.ui.find;

import androidx.recyclerview.widget.RecyclerView;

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
        // This week's Monday at local midnight, in epoch seconds.
        long monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                .atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        // The first record is stamped 5 s ago and the second one hour before that Monday, so each
        // lands in a different period: 10006 this period, 10003 last.
        giftRecord(901, 2, "10006", "10001", 1001, 1, 99999, System.currentTimeMillis() / 1000 - 5);
        giftRecord(902, 2, "10003", "10001", 1001, 1, 77777, monday - 3600);
        signIn("10001");
        At_List_Fragment page = openFragment("/find/atlist", "{}");

        waitText(page, R.id.tv_uuid, "本期ID：888888(靓号不可修改)");
        assertEquals("靓号争夺战", text(page, R.id.tv_titles));
        RecyclerView list = page.requireView().findViewById(R.id.mlist);
        assertEquals("路人甲", text(row(list, 0), R.id.tv_content));

        // The toggle switches the ID line, the button label and the list to last period.
        page.requireView().findViewById(R.id.tv_change).performClick();
        assertEquals("上期ID：666666(靓号不可修改)", text(page, R.id.tv_uuid));
        assertEquals("查看本期结果", text(page, R.id.tv_change));
        assertEquals("甜甜", text(row(list, 0), R.id.tv_content));

        row(list, 0).performClick();
        House_Owner_Fragment other = started(page, House_Owner_Fragment.class);
        // The row opens the sender of last period's record, 10003.
        assertEquals("{\"user_id\":\"10003\"}", other.getArguments().getString("params"));
    }
}
