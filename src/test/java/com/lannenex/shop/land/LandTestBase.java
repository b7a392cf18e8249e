package com.lannenex.shop.land;

import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.ShopTestBase;

import org.junit.Before;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import server.ShopServer;

/** The base and notice tabs: the area a person has picked, rows of lists, and the server's records. */
public abstract class LandTestBase extends ShopTestBase {

    @Before
    public void pickArea() {
        MyApplication.setAddress("中国,陕西,西安,雁塔");
        MyApplication.setCity("雁塔");
    }

    /** Runs code on one table of the server's state (rows are JSON objects), as the server does. */
    protected <T> T table(String key, java.util.function.Function<JSONArray, T> work) {
        try {
            Field f = ShopServer.class.getDeclaredField("mState");
            f.setAccessible(true);
            Object st = f.get(server);
            Method a = st.getClass().getDeclaredMethod("a", String.class);
            a.setAccessible(true);
            synchronized (st) {
                return work.apply((JSONArray) a.invoke(st, key));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds n copies of a row, each with its number put into "id" (from firstId) and into "title". */
    protected void addRows(String key, int n, int firstId, String json) {
        table(key, t -> {
            for (int i = 0; i < n; i++) {
                JSONObject o = JSON.parseObject(json.replace("#", String.valueOf(firstId + i)));
                o.put("id", firstId + i);
                t.add(o);
            }
            return null;
        });
    }

    protected JSONObject row(String key, int id) {
        return table(key, t -> {
            for (int i = 0; i < t.size(); i++) {
                if (t.getJSONObject(i).getIntValue("id") == id) {
                    return t.getJSONObject(i);
                }
            }
            return null;
        });
    }

    /** The item view at a position of a list, scrolled into view. */
    protected static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Drags the content of a refresh layout down, as a finger pulling to refresh. */
    protected static void pullDown(View layout) {
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 140; y <= 900; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        settle(50);
    }

    /** The shown text view under the root with exactly this text, or null. */
    protected static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static List<String> texts(View view) {
        return visibleTexts(view);
    }
}
