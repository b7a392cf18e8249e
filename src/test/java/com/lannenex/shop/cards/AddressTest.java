/*
 * Exercises the shipping-address screens opened from the account page. It covers listing the two
 * seeded addresses, adding one with each required field checked in turn, editing, setting the
 * default, deleting, and dropping rows removed on the server when the list is pulled. A second
 * part starts the older AddressListActivity with the extras the gift-card order flow passes, and
 * repeats add, default and delete there with that editor's own checks. Editor results are handed
 * back by returnTo as Android would, and the tests wait for text to appear because each list loads
 * from the test server.
 */
package com.lannenex.shop.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.base_address.ui.activity.AddressListActivity;
import com.lannenex.shop.base_address.ui.activity.MvpNewAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The address list, adding and editing, the default, deleting; and the old twins. */
public class AddressTest extends CardsBase {

    /**
     * Reaches the list through the account screen from the mine tab, then waits until the second
     * seeded address shows, so its rows are loaded before callers inspect them.
     */
    private Activity addresses() throws Exception {
        Activity account = fromMine(R.id.center_fragment_bar);
        click(account, R.id.rel_address);
        Activity list = follow(nextStarted(account));
        waitFor(list, "韦曲街道8号");
        return list;
    }

    /**
     * The default is marked only by the visibility of the iv_default icon.
     */
    private static boolean isDefault(View row) {
        return row.findViewById(R.id.iv_default).getVisibility() == View.VISIBLE;
    }

    /** The editor finished: hands its result to the list as Android does. */
    private static void returnTo(Activity list, Intent started, Activity editor) {
        // Fails at once if the editor did not finish, because only a finished editor has a result
        // to deliver.
        assertTrue(editor.isFinishing());
        shadowOf(list).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Picks the area the picker offers first (陕西 西安 雁塔). */
    private static void pickArea(Activity editor, int id) {
        // Clicking the area row opens a dialog; confirming without scrolling takes the entries
        // shown first.
        click(editor, id);
        tap(latestDialogContent(), "确定");
    }

    @Test
    public void addressList() throws Exception {
        Activity list = addresses();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Row 0 is the seeded default with its full address, and row 1 is not the default.
        assertRows(2, rows);
        assertEquals("小农", text(row(rows, 0), R.id.tv_name));
        assertEquals("陕西省西安市雁塔区科技路1号", text(row(rows, 0), R.id.tv_content));
        assertTrue(isDefault(row(rows, 0)));
        assertFalse(isDefault(row(rows, 1)));
        // opened from the account page, a tap on an address picks nothing
        tap(row(rows, 1), R.id.ll_order_details);
        assertFalse(list.isFinishing());
    }

    @Test
    public void addAddressWithTheChecksTheCodeMakes() throws Exception {
        Activity list = addresses();
        click(list, R.id.bt_add);
        Intent add = nextStarted(list);
        Activity editor = follow(add);
        // Each save with a field missing gives that field's toast, in the order name, phone, area,
        // detail.
        press(editor, R.id.bt_save);
        assertEquals("您还未填写收货人姓名!", lastToast());
        type(editor, R.id.et_name, "小李");
        press(editor, R.id.bt_save);
        assertEquals("您还未填写收货人电话!", lastToast());
        type(editor, R.id.et_phone, "13700137000");
        press(editor, R.id.bt_save);
        assertEquals("您还未选择所在地址!", lastToast());
        pickArea(editor, R.id.ll_choose_location);
        // The picked area is joined as province, city and district without spaces, and the new row
        // later shows the detail appended to it.
        assertEquals("陕西西安雁塔", text(editor.getWindow().getDecorView(), R.id.tv_location));
        press(editor, R.id.bt_save);
        assertEquals("您还未填写详细地址!", lastToast());
        type(editor, R.id.et_detail_address, "电子城3号");
        press(editor, R.id.bt_save);
        waitUntil(() -> "提交成功！".equals(lastToast()));
        // The result is delivered to the list before waiting for the new row, which makes three
        // rows in all.
        returnTo(list, add, editor);
        waitFor(list, "陕西西安雁塔电子城3号");
        assertRows(3, list.findViewById(R.id.rv_list));
    }

    @Test
    public void editAddress() throws Exception {
        Activity list = addresses();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Editing row 1 opens the same editor class, with the modify title and the current name
        // filled in.
        tap(row(rows, 1), R.id.tv_editor);
        Intent edit = nextStarted(list);
        assertEquals(MvpNewAddressActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = follow(edit);
        assertEquals("修改收货地址", text(editor.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("老王", ((TextView) editor.findViewById(R.id.et_name)).getText().toString());
        type(editor, R.id.et_detail_address, "韦曲街道9号");
        press(editor, R.id.bt_save);
        waitUntil(editor::isFinishing);
        returnTo(list, edit, editor);
        // The edited detail appears after the district, and editing leaves row 1 non-default.
        waitFor(list, "长安区韦曲街道9号");
        assertRows(2, rows);
        assertFalse(isDefault(row(rows, 1)));
    }

    @Test
    public void setDefaultAddress() throws Exception {
        Activity list = addresses();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        tap(row(rows, 1), R.id.ll_default);
        waitUntil(() -> "设置默认成功！".equals(lastToast()));
        // frames(1000) gives the list time to redraw, so the icons reflect the new default and row
        // 0 has lost its mark.
        frames(1000);
        assertTrue(isDefault(row(rows, 1)));
        assertFalse(isDefault(row(rows, 0)));
    }

    @Test
    public void deleteAddress() throws Exception {
        Activity list = addresses();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        tap(row(rows, 1), R.id.ll_delete);
        waitUntil(() -> "地址删除成功！".equals(lastToast()));
        // Deleting leaves one row, and the removed detail text is gone from the whole window.
        assertRows(1, rows);
        assertFalse(showsIn(list.getWindow().getDecorView(), "韦曲街道8号"));
    }

    @Test
    public void addressesRemovedOnAnotherPhoneLeaveTheListWhenPulled() throws Exception {
        Activity list = addresses();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The server's addresses table is cleared without the app knowing. Calling the list's
        // refresh listener, which is the activity itself, must then empty the adapter.
        serverTable("addresses", t -> {
            t.clear();
            return null;
        });
        ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        waitUntil(() -> rows.getAdapter().getItemCount() == 0);
    }

    /** The old list, as the old gift-card order screen opens it. */
    private ActivityController<AddressListActivity> oldList() {
        // setup() takes the activity through create, start and resume. The controller is returned
        // so a test can pause and resume it.
        logIn();
        Intent i = new Intent(app(), AddressListActivity.class);
        i.putExtra("type", "edneworders");
        i.putExtra("isGiftCard", "giftcard");
        ActivityController<AddressListActivity> c = Robolectric.buildActivity(AddressListActivity.class, i).setup();
        waitFor(c.get(), "韦曲街道8号");
        return c;
    }

    @Test
    public void oldTwinsAddCheckingThePhoneSetDefaultAndDelete() throws Exception {
        ActivityController<AddressListActivity> c = oldList();
        Activity list = c.get();
        click(list, R.id.bt_addaddress);
        Activity editor = follow(nextStarted(list));
        type(editor, R.id.et_true_name, "小李");
        // The old editor checks the phone before the area, so five digits are refused first.
        type(editor, R.id.et_mob_phone, "12345");
        press(editor, R.id.bt_save);
        assertEquals("请输入正确的手机号", lastToast());
        type(editor, R.id.et_mob_phone, "13700137000");
        press(editor, R.id.bt_save);
        assertEquals("请选择所在地区", lastToast());
        pickArea(editor, R.id.ll_chooselocation);
        type(editor, R.id.et_detail_address, "电子城3号");
        press(editor, R.id.bt_save);
        waitUntil(editor::isFinishing);
        // No result is handed back to the old list; the test relies on pausing and resuming it to
        // bring in the new address.
        c.pause().resume();
        waitFor(list, "电子城3号");
        // the second address becomes the default
        android.widget.ListView rows = list.findViewById(R.id.list_address_add);
        // Tapping the detail text of row 1 makes it the default in the old list.
        tap(rows.getChildAt(1), R.id.detail_address);
        frames(500);
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_default).getVisibility());
        // and the new one is deleted after the confirmation
        tap(rows.getChildAt(2), R.id.take_goods_del);
        // Deletion goes through a confirmation dialog whose confirm button is tapped.
        tap(latestDialogContent(), R.id.bt_queding);
        waitUntil(() -> "删除成功".equals(lastToast()));
        frames(500);
        assertFalse(showsIn(list.getWindow().getDecorView(), "电子城3号"));
    }
}
