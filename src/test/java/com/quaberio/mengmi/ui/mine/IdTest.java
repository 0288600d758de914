/*
 * These tests cover the pretty ID screen opened from the mine drawer. They put an ID in use, read
 * the record of IDs given away, and give an ID to a followed user, which needs an SMS code. open
 * assigns the ids field used by the other steps, and uuid reads a row of the uuids table from the
 * server store as a copy. toRecipient walks from the ID list through the recipient search to the
 * send screen. Each test checks the result in the store and on screen.
 */
package com.quaberio.mengmi.ui.mine;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.main.House_Owner_Fragment;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pretty IDs: 我的ID (/mm/uuid) from the mine drawer, its record, and giving an ID away with an SMS code. */
public class IdTest extends MineTest {

    /**
     * Assigned by open, and required by toRecipient and by the tests' shown calls.
     */
    private Id_Fragment ids;

    private void open(String userId) {
        signIn(userId);
        ids = fromMine(R.id.m_id_layout, Id_Fragment.class);
    }

    /**
     * Returns a deep copy, so the caller reads it after the store's monitor has been released
     * without seeing later changes. It throws when no row has that id.
     */
    private JsonObject uuid(int id) {
        synchronized (server.store()) {
            for (JsonObject o : server.store().table("uuids")) {
                if (o.get("id").getAsInt() == id) {
                    return o.deepCopy();
                }
            }
        }
        throw new AssertionError("no uuid " + id);
    }

    @Test
    public void tappingAnUnusedIdPutsItInUse() {
        open("10001");
        RecyclerView list = rows(ids, R.id.mlist, 1);
        assertEquals("520520", ((TextView) row(list, 0, R.id.uuid_tv)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0, R.id.set_tv).getVisibility());
        // Tapping the row itself, not its set_tv, puts the ID in use.
        clickRow(list, 0, 0);
        // Waits first for the server to flip is_use to 1, then for the row to redraw: set_tv hides
        // and iv_default shows.
        Host.idleUntil(() -> uuid(1).get("is_use").getAsInt() == 1, 10_000);
        Host.idleUntil(() -> row(list, 0, R.id.set_tv).getVisibility() != View.VISIBLE, 10_000);
        assertEquals(View.VISIBLE, row(list, 0, R.id.iv_default).getVisibility());
    }

    @Test
    public void theRecordListsGivenIdsAndOpensTheOtherUser() {
        open("10001");
        click(ids, R.id.activity_title_include_right_tv);
        Id_Hositor_Fragment record = shown(ids, Id_Hositor_Fragment.class);
        RecyclerView list = rows(record, R.id.mlist, 1);
        assertEquals("ID:888000", ((TextView) row(list, 0, R.id.item_name)).getText().toString());
        assertEquals("大熊", ((TextView) row(list, 0, R.id.tv_name)).getText().toString());
        // A short pause before the name in the row can be tapped.
        Host.idleFor(300);
        clickRow(list, 0, R.id.tv_name);
        House_Owner_Fragment other = shown(record, House_Owner_Fragment.class);
        assertTrue(other.getArguments().getString("params").contains("10004"));
    }

    @Test
    public void anIdIsGivenToAFollowedUserWithTheSmsCode() {
        open("10001");
        Send_Activity send = toRecipient("阿杰");
        // The send screen shows the ID and the recipient, and the phone field is filled with the
        // sender's bound number.
        assertEquals("520520赠送给对方", text(send, R.id.tv_uuid));
        assertEquals("阿杰", text(send, R.id.tv_touser_name));
        waitText(send, R.id.ed_phone, "13800000001");

        click(send, R.id.tv_yzm);
        // The request is sent once the store holds a code for the phone.
        Host.idleUntil(() -> server.store().smsCode("13800000001") != null, 10_000);
        // Advancing the main looper by one second moves the resend countdown from its start to
        // "59s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", text(send, R.id.tv_yzm));
        ((EditText) view(send, R.id.ed_yzm)).setText(server.store().smsCode("13800000001"));
        click(send, R.id.send_tv);
        popup().findViewById(R.id.confirm_TV).performClick();
        // The transfer is complete when uuid 1 belongs to the recipient 10002.
        Host.idleUntil(() -> "10002".equals(uuid(1).get("user_id").getAsString()), 10_000);
        // After the transfer the picker screen is back on top.
        shown(ids, Send_Id_Activity.class);
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        open("10001");
        Send_Activity send = toRecipient("大熊");
        waitText(send, R.id.ed_phone, "13800000001");
        ((EditText) view(send, R.id.ed_yzm)).setText("000000");
        click(send, R.id.send_tv);
        popup().findViewById(R.id.confirm_TV).performClick();
        waitToast("验证码错误");
        // A refused code leaves the ID with its owner.
        assertEquals("10001", uuid(1).get("user_id").getAsString());
    }

    @Test
    public void withoutABoundPhoneNoCodeIsSent() {
        // Gives 10003 an ID of its own (id 3), so that the ID list has a row to give away.
        synchronized (server.store()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", 3);
            o.addProperty("uuid", 333333);
            o.addProperty("user_id", "10003");
            o.addProperty("is_use", 0);
            server.store().table("uuids").add(o);
        }
        open("10003");
        RecyclerView list = rows(ids, R.id.mlist, 1);
        clickRow(list, 0, R.id.set_tv);
        Send_Id_Activity pick = shown(ids, Send_Id_Activity.class);
        clickRow(rows(pick, R.id.mlist, 1), 0, 0);
        Send_Activity send = shown(pick, Send_Activity.class);
        // Waits for the send screen's own loading before the code is requested.
        Host.idleFor(500);
        click(send, R.id.tv_yzm);
        // 10003 has no bound phone, so no code is requested and a toast asks for one.
        waitToast("请绑定手机号");
    }

    /** 赠送 on the first ID, then a search by nickname on the recipient list, then the found row. */
    private Send_Activity toRecipient(String nickName) {
        // set_tv on the first ID opens the recipient picker, which lists exactly two followed
        // users before the search.
        RecyclerView list = rows(ids, R.id.mlist, 1);
        clickRow(list, 0, R.id.set_tv);
        Send_Id_Activity pick = shown(ids, Send_Id_Activity.class);
        assertEquals(2, rows(pick, R.id.mlist, 2).getAdapter().getItemCount());
        EditText search = (EditText) view(pick, R.id.msg_seaech_edt);
        search.setText(nickName);
        // The search runs on the IME search action, not on each typed character.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = (RecyclerView) view(pick, R.id.mlist);
        // The list view is the same one, refilled by the search result, so the wait is for exactly
        // one row.
        Host.idleUntil(() -> found.getAdapter().getItemCount() == 1, 10_000);
        assertEquals(nickName, ((TextView) row(found, 0, R.id.name_tv)).getText().toString());
        clickRow(found, 0, 0);
        return shown(pick, Send_Activity.class);
    }
}
