package com.lannenex.shop.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.ShopTestBase;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.activity.MvpMyBalanceActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the card, balance, VIP and address screens: entries of the mine tab, dialogs, rows and tabs. */
abstract class CardsBase extends ShopTestBase {

    /** Logs in, opens the mine tab and taps one of its entries; returns the screen it starts. */
    protected <T extends Activity> T fromMine(int entry) throws Exception {
        MvpMainActivity main = logIn();
        click(main, R.id.layout_center);
        click(main, entry);
        return follow(nextStarted(main));
    }

    /** The balance the balance screen shows once it has loaded. */
    protected static String balanceShown() {
        Activity balance = launch(MvpMyBalanceActivity.class);
        waitUntil(() -> !text(balance.getWindow().getDecorView(), R.id.tv_money).isEmpty());
        return text(balance.getWindow().getDecorView(), R.id.tv_money);
    }

    /** Lets the clock run so that layout passes and delayed loads happen, while requests finish. */
    protected static void frames(long millis) {
        for (long t = 0; t < millis; t += 50) {
            idleFor(50);
            settle(10);
        }
    }

    /** Waits (running the clock) until the view shows the text. */
    protected static void waitFor(View root, String text) {
        long end = System.currentTimeMillis() + 15_000;
        while (find(root, text) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
            }
            frames(50);
        }
    }

    protected static void waitFor(Activity a, String text) {
        waitFor(a.getWindow().getDecorView(), text);
    }

    /** The visible text view that contains the text, or null. */
    protected static TextView find(View root, String text) {
        return findTextView(root, shown -> shown.contains(text));
    }

    protected static boolean showsIn(View root, String text) {
        return find(root, text) != null;
    }

    /** Taps the view showing the text (or its nearest clickable parent). */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" in " + visibleTexts(root), v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Types into the dialog's input and taps its confirm button. */
    protected static void enter(String text) {
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.et_input)).setText(text);
        tap(d.getWindow().getDecorView(), R.id.bt_queding);
    }

    /** The pay password pad that shows, or null. */
    protected static View pad() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && showsIn(d.getWindow().getDecorView(), "请输入支付密码")) {
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }

    /** Types the pay password on the pad. */
    protected static void payPass(String digits) {
        View pad = pad();
        for (char d : digits.toCharArray()) {
            pad.findViewWithTag(String.valueOf(d)).performClick();
        }
        settle(50);
    }

    /** Taps the index-th title of the tab strip under root. */
    protected static void tab(View root, int index) {
        List<View> titles = new ArrayList<>();
        collectTitles(root, titles);
        titles.get(index).performClick();
        frames(100);
    }

    private static void collectTitles(View v, List<View> out) {
        if (v instanceof IPagerTitleView) {
            out.add(v);
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTitles(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Waits until the list has the rows and they are laid out; returns row i's view. */
    protected static View row(RecyclerView list, int i) {
        long end = System.currentTimeMillis() + 15_000;
        RecyclerView.ViewHolder h;
        while ((h = list.findViewHolderForAdapterPosition(i)) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no row " + i);
            }
            frames(50);
        }
        return h.itemView;
    }

    protected static void assertRows(int n, RecyclerView list) {
        assertEquals(n, list.getAdapter().getItemCount());
    }
}
