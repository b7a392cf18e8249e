package com.lannenex.shop.land;

import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lannenex.shop.ShopTestBase;

import org.junit.Before;

/** The base and notice tabs: the area a person has picked, rows of lists, and the server's records. */
public abstract class LandTestBase extends ShopTestBase {

    @Before
    public void pickArea() {
        setDeliveryArea("中国,陕西,西安,雁塔");
    }

    /** Adds n copies of a row, each with its number put into "id" (from firstId) and into "title". */
    protected void addRows(String key, int n, int firstId, String json) {
        serverTable(key, t -> {
            for (int i = 0; i < n; i++) {
                JSONObject o = JSON.parseObject(json.replace("#", String.valueOf(firstId + i)));
                o.put("id", firstId + i);
                t.add(o);
            }
            return null;
        });
    }

    protected JSONObject row(String key, int id) {
        return serverTable(key, t -> {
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
}
