package com.lannenex.shop.goods;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.ShopTestBase;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.util.PrefUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;

import q.rorbin.badgeview.QBadgeView;

/** Opens the goods screens from the mine tab and finds list rows by the text they show. */
public abstract class GoodsTestBase extends ShopTestBase {

    /** The delivery area the member has picked on the home tab. */
    @Before
    public void pickTheDeliveryArea() {
        MyApplication.setAddress("中国,陕西省,咸阳市,秦都区");
        MyApplication.setCity("秦都区");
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
        waitUntil(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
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
        View v = row(activity, text).findViewById(id);
        assertNotNull(v);
        v.performClick();
        idleFor(0);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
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

    /** What the member did before on another device: posts to the server as the app would. */
    protected void post(String endpoint, String... params) throws Exception {
        StringBuilder body = new StringBuilder("member_token=" + PrefUtils.getString(app(), "token", ""));
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/home/api/" + endpoint).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        assertTrue(new String(readAll(c.getInputStream()), StandardCharsets.UTF_8).contains("\"code\":200"));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /** The number the cart badge of the main screen shows (0 when hidden). */
    protected static int badge(MvpMainActivity main) {
        View target = main.findViewById(R.id.rl_cartnumber);
        ViewGroup frame = (ViewGroup) target.getParent();
        View last = frame.getChildAt(frame.getChildCount() - 1);
        if (!(last instanceof QBadgeView)) {
            return 0;
        }
        try {
            java.lang.reflect.Field f = QBadgeView.class.getDeclaredField("mBadgeNumber");
            f.setAccessible(true);
            return f.getInt(last);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
