/*
 * Checks the gift-naming page. It seeds one gift record stamped now, signs in as user 10001, whose
 * nickname is 小萌, and opens the page by its route. It then checks the title, the rule text and the
 * first row, and checks that tapping that row starts the signed-in user's own info page.
 */
package com.quaberio.mengmi.ui.find;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.UserInfo_Fragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 礼物冠名权: this week's senders of the named gift; my own row opens my page. */
public class NamingTest extends ScreenTest {

    @Test
    public void listsTheNamedGiftsSendersAndOpensMyOwnPage() {
        giftRecord(99, 3, "10001", "10002", 1002, 100, 520, System.currentTimeMillis() / 1000);
        signIn("10001");
        NamingFragment page = openFragment("/find/naming", "{}");

        waitText(page, R.id.activity_title_include_center_tv, "冠名礼物榜");
        assertEquals("本周赠送冠名跑车最多的用户获得冠名权。", text(page, R.id.tv_content));
        RecyclerView list = page.requireView().findViewById(R.id.mlist);
        assertEquals("小萌", text(row(list, 0), R.id.tv_content));

        // The row belongs to the signed-in user, so the tap opens UserInfo_Fragment.
        row(list, 0).performClick();
        started(page, UserInfo_Fragment.class);
    }
}
