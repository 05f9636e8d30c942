/*
 * Tests the shipping address screen against user 1's two stored addresses. One test makes the
 * second address the default and deletes the first through a confirm dialog. The other picks an
 * address to return to the caller. Both tests wait for the adapter to hold two rows, then build
 * row views straight from the adapter instead of laying out the list, so each click goes to a
 * freshly bound view.
 */
package com.zalsaro.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.mine.AddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Shipping addresses: set default, delete (the dialog closes), pick one for the caller. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest extends ServerTest.LoggedIn {
    @Test
    public void secondMadeDefaultAndFirstDeletedLeavesOneDefault() throws Exception {
        final AddressActivity screen = Robolectric.buildActivity(AddressActivity.class).setup().get();
        waitUntil(() -> screen.getAdapter().getSize() == 2);
        ListView list = screen.getListView();

        // Clicking ll_check_address on row 1 makes it the default; waiting on the item's
        // is_default confirms that the server reply was applied.
        screen.getAdapter().getView(1, null, list).findViewById(R.id.ll_check_address).performClick();
        waitUntil(() -> screen.getAdapter().getItemAt(1).getBool("is_default"));

        // Deleting row 0 leaves address 2 as the only one, and it must keep its default flag both
        // on screen and in the store.
        screen.getAdapter().getView(0, null, list).findViewById(R.id.iv_delete_address).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positive_button).performClick();
        waitUntil(() -> screen.getAdapter().getSize() == 1);
        // The confirm dialog must be closed once the delete has gone through.
        assertFalse(confirm.isShowing());

        assertEquals("2", screen.getAdapter().getItemAt(0).get("uid"));
        assertTrue(screen.getAdapter().getItemAt(0).getBool("is_default"));
        List<JsonObject> stored = server.store().where("address", "user_id", "1");
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).get("is_default").getAsBoolean());
    }

    @Test
    public void pickedAddressIsReturnedToCaller() throws Exception {
        final AddressActivity screen = Robolectric.buildActivity(AddressActivity.class).setup().get();
        waitUntil(() -> screen.getAdapter().getSize() == 2);
        ListView list = screen.getListView();
        View row = screen.getAdapter().getView(1, null, list);
        // performItemClick takes the list position, which counts header rows, while the last
        // argument is the row id 1.
        list.performItemClick(row, 1 + list.getHeaderViewsCount(), 1);

        // A picked address ends the screen with result code 9 and puts row 1's id, receiver name
        // with phone, and full address into the result intent.
        assertEquals(9, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("2", result.getStringExtra("address_id"));
        assertEquals("李四 13800000002", result.getStringExtra("receiver"));
        assertEquals("上海市徐汇区漕溪北路2号", result.getStringExtra("address"));
        assertTrue(screen.isFinishing());
    }
}
