/*
 * Opens the own profile by route, taps its level row and checks the level screen's current level
 * and the price shown in its list row 2.
 */
package com.quaberio.mengmi.ui.mine;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 等级 (/mm/class) from the own profile's level row. */
public class ClassTest extends MineTest {

    @Test
    public void showsTheOwnLevelAndTheLevels() {
        signIn("10001");
        UserInfo_Fragment info = openFragment("/mm/userinfo", "{}");
        waitText(info, R.id.tv_nickname, "小萌");
        click(info, R.id.class_layout);
        Class_Fragment levels = shown(info, Class_Fragment.class);
        // The current level name in the header comes before the list is checked, so its data has
        // arrived.
        waitText(levels, R.id.tv_name, "白银");
        // At least four level rows are awaited, and row 2 carries the name and the price that are
        // checked.
        RecyclerView list = rows(levels, R.id.mlist, 4);
        assertEquals("黄金", ((TextView) row(list, 2, R.id.tv_name)).getText().toString());
        assertEquals("1000", ((TextView) row(list, 2, R.id.tv_price)).getText().toString());
    }
}
