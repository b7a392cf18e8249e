package com.lannenex.shop.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.ShopTestBase;
import com.lannenex.shop.activity.MvpMainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The main screen as the splash opens it, and what a person reads and taps on its tabs. */
public abstract class HomeTestBase extends ShopTestBase {
    protected ActivityController<MvpMainActivity> mainController;

    @Before
    public void freshSession() {
        setDeliveryArea("中国,陕西,西安,雁塔");
        MyApplication.setIsdakai(true);
        MyApplication.setIsSecondOpen(false);
        MyApplication.setVersion(null);
        MyApplication.setCartNumber(0);
    }

    /** The main screen as the splash starts it (no extras), with the home tab loaded. */
    protected MvpMainActivity openMain() {
        mainController = Robolectric.buildActivity(MvpMainActivity.class, new Intent(app(), MvpMainActivity.class)).setup();
        MvpMainActivity main = mainController.get();
        RecyclerView pictures = main.findViewById(R.id.recycle_advertisement);
        waitUntil(() -> pictures != null && pictures.getAdapter().getItemCount() > 0);
        return main;
    }

    /** Hands an intent for the main screen to the one already open, as its single-task launch mode has it. */
    protected void deliver(Intent intent) {
        mainController.newIntent(intent);
        settle(100);
    }

    /** In the open address picker, turns the wheels (province, city, county) to these names and confirms. */
    protected static void pick(String... names) {
        Dialog picker = latestDialog();
        assertTrue(picker.isShowing());
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int i = 0; i < names.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            int at = java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(names[i]);
            assertTrue(names[i], at >= 0);
            wheel.setValue(at);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, at);
        }
        List<TextView> texts = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), TextView.class, texts);
        for (TextView t : texts) {
            if ("确定".contentEquals(t.getText())) {
                t.performClick();
            }
        }
        idleFor(0);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add((T) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** The item at a position of a list, as it shows when scrolled to. */
    @SuppressWarnings("unchecked")
    protected static View item(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
