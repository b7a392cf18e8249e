package com.lannenex.shop.goods;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.lannenex.shop.R;
import com.lannenex.shop.ShopTestBase;
import com.lannenex.shop.activity.MvpMainActivity;

import org.junit.Before;

/** Opens the goods screens from the mine tab and finds list rows by the text they show. */
public abstract class GoodsTestBase extends ShopTestBase {

    /** The delivery area the member has picked on the home tab. */
    @Before
    public void pickTheDeliveryArea() {
        setDeliveryArea("中国,陕西省,咸阳市,秦都区");
    }

    /** Opens one entry of the mine tab (collections, footmarks, guess, dislikes) as a person does. */
    protected <T extends Activity> T openFromMine(MvpMainActivity main, int entry) throws Exception {
        click(main, R.id.layout_center);
        idleFor(1000);
        click(main, entry);
        return follow(nextStarted(main));
    }

    /** Waits for a view showing the text and returns it. */
    protected static View shown(Activity activity, String text) {
        View[] found = new View[1];
        waitUntil(() -> (found[0] = findText(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** Waits for a list row showing the text and returns the row. */
    protected static View row(Activity activity, String text) {
        View v = shown(activity, text);
        while (!(v.getParent() instanceof AdapterView || v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the view of the row that shows the text. */
    protected static void tap(Activity activity, String text, int id) {
        tap(row(activity, text), id);
    }

    /** Pulls the list down with a finger and lets go, then waits out the screen's delay. */
    protected static void pull(View refresh) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 60, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 600, 0));
        idleFor(1000);
    }
}
