/*
 * Signs in as user 10001, who starts with 2 sign-ins and 20 coins in all, and opens the sign-in
 * page. Tapping the share button signs in for today: the day's coins go from 0 to 10, the total
 * goes to 30, the count goes to 3, and a row for the user is added to the server's "signs" table.
 */
package com.quaberio.mengmi.ui.find;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 签到: the totals and the streak; sharing signs in for today. */
public class SignInTest extends ScreenTest {

    @Test
    public void sharingSignsInAndTheTotalsGrow() {
        signIn("10001");
        Sign_In_Fragment page = openFragment("/find/sign", "{}");
        waitText(page, R.id.tv_his, "历史获得20金币");
        assertEquals("今日获得0金币", text(page, R.id.tv_today));
        assertEquals("2", text(page, R.id.tv_ge));
        // The size before the tap is also the index of the row the tap adds.
        int signs = server.store().table("signs").size();

        page.requireView().findViewById(R.id.tv_wx).performClick();
        waitText(page, R.id.tv_today, "今日获得10金币");
        assertEquals("历史获得30金币", text(page, R.id.tv_his));
        assertEquals("3", text(page, R.id.tv_ge));
        JsonObject sign = server.store().table("signs").get(signs);
        assertEquals("10001", sign.get("user_id").getAsString());
    }
}
