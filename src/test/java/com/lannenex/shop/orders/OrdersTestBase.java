package com.lannenex.shop.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lannenex.shop.R;
import com.lannenex.shop.ShopTestBase;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.base_order_list.ui.activity.MvpOrderActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The member logged in, the mine tab open, and the order screens reached from it. */
abstract class OrdersTestBase extends ShopTestBase {
    protected MvpMainActivity main;

    /** Logs in and opens the mine tab. */
    protected MvpMainActivity mine() {
        main = logIn();
        click(main, R.id.layout_center);
        settle(200);
        return main;
    }

    /** Taps an entry of the mine tab and starts the screen it opens; the controller lets a test come back to it. */
    protected <T extends Activity> ActivityController<T> open(int entry, Class<T> cls) {
        click(main, entry);
        Intent i = nextStarted(main);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup();
    }

    /** The view of the order tab on screen. */
    protected static View page(MvpOrderActivity a) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        return ((MvpOrderActivity.ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Waits for the list under root to show a row holding text, scrolling down to it, and returns that row. */
    protected static View row(View root, int listId, String text) {
        final View[] found = new View[1];
        RecyclerView list = root.findViewById(listId);
        waitUntil(() -> {
            if ((found[0] = find(list, text)) == null && list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View find(RecyclerView list, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The rows the list under root shows. */
    protected static int rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() : 0;
    }

    protected static void tap(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View content(Activity a) {
        return a.findViewById(android.R.id.content);
    }
}
