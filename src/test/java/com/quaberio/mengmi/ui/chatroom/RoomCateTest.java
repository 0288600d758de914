/*
 * As owner 10001, opens the category screen from the room menu, waits for its four rows to load
 * and picks row 2. It then expects the success toast, a return to the room fragment, and the first
 * stored room's cid changed to 3.
 */
package com.quaberio.mengmi.ui.chatroom;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Room category (/mm/chatroom/cate), opened from the owner's room menu. */
public class RoomCateTest extends RoomScreenTest {

    @Test
    public void pickingACategoryChangesTheRoomsCategory() {
        openMain("10001");
        openRoom("1001", null);
        roomMenu(R.id.cate_tv);
        RoomCateFragment screen = topIs(RoomCateFragment.class);
        RecyclerView cates = view(screen, R.id.mlist);
        // The rows arrive asynchronously, so the test waits up to 5000 ms for all four.
        Host.idleUntil(() -> rows(cates) == 4, 5_000);

        clickRow(cates, 2);

        waitToast("修改房间分类成功");
        topIs(Room_Fragment.class);
        synchronized (server.store()) {
            // The picked row 2 must map to cid 3 on the first room row. The store's lock is held
            // while it is read.
            assertEquals(3, server.store().table("rooms").get(0).get("cid").getAsInt());
        }
    }
}
