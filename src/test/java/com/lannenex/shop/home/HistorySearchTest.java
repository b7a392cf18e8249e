/*
 * Drives the HistorySearch screen through its Robolectric controller. A search types into
 * et_search and sends the IME search action; each must start NewSearchGoodsActivity with the
 * keyword and the "search" extra. Pausing and resuming the controller plays the return from that
 * list, after which the history rows are read by binding the RecyclerView adapter's items
 * directly. The tests check order, reuse, single and full deletion, persistence across a new
 * screen, and the ten-keyword limit.
 */
package com.lannenex.shop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.HistorySearch;
import com.lannenex.shop.activity.NewSearchGoodsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search screen keeps the keywords searched, newest first, in the phone's database. */
public class HistorySearchTest extends HomeTestBase {
    /**
     * Kept so that back() and the final destroy act on the screen built by the latest open(),
     * which replaces it on each call.
     */
    private ActivityController<HistorySearch> controller;

    /** The search screen as the home search bar starts it. */
    private HistorySearch open() {
        controller = Robolectric.buildActivity(HistorySearch.class,
                new Intent(app(), HistorySearch.class).putExtra("search", "search")).setup();
        return controller.get();
    }

    /** Back on the search screen from the goods list. */
    private void back() {
        // Runs onPause and then onResume on the open screen, as when the goods list closes over
        // it.
        controller.pause().resume();
    }

    private static List<String> keywords(HistorySearch history) {
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        // The adapter's last item holds the clear button (rel_delete) and no keyword, so the loop
        // stops one short: an empty history has a count of 1 and gives an empty list.
        for (int i = 0; i < rows.getAdapter().getItemCount() - 1; i++) {
            out.add(text(item(rows, i), R.id.tv_name));
        }
        return out;
    }

    private static View row(HistorySearch history, String keyword) {
        // indexOf gives -1 for a keyword not listed, and item would then bind position -1, so
        // callers pass only keywords already shown.
        return item(history.findViewById(R.id.recyclerView), keywords(history).indexOf(keyword));
    }

    private static Intent searchFor(HistorySearch history, String keyword) throws Exception {
        // Sleeping 5 ms before each search keeps consecutive searches at different clock times,
        // which the newest-first order checked in these tests relies on.
        Thread.sleep(5);
        type(history, R.id.et_search, keyword);
        ((EditText) history.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = nextStarted(history);
        assertEquals(NewSearchGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(keyword, next.getStringExtra("keyword"));
        assertEquals("search", next.getStringExtra("search"));
        return next;
    }

    @Test
    public void searchedKeywordsAreListedReusedDeletedAndCleared() throws Exception {
        HistorySearch history = open();
        assertEquals(Arrays.asList(), keywords(history));
        NewSearchGoodsActivity goods = follow(searchFor(history, "苹果"));
        waitUntil(() -> shows(goods, "红富士苹果"));
        back();
        searchFor(history, "鸡蛋");
        back();
        assertEquals(Arrays.asList("鸡蛋", "苹果"), keywords(history));

        Thread.sleep(5);
        // Tapping a listed keyword searches it again and moves it to the top, so "苹果" comes back
        // ahead of "鸡蛋".
        row(history, "苹果").findViewById(R.id.rel_search).performClick();
        assertEquals("苹果", nextStarted(history).getStringExtra("keyword"));
        back();
        assertEquals(Arrays.asList("苹果", "鸡蛋"), keywords(history));

        row(history, "鸡蛋").findViewById(R.id.rel_delete_item).performClick();
        assertEquals(Arrays.asList("苹果"), keywords(history));
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        item(rows, 1).findViewById(R.id.rel_delete).performClick();
        assertEquals(Arrays.asList(), keywords(history));
        assertEquals(View.GONE, item(rows, 0).findViewById(R.id.rel_delete).getVisibility());
        // Destroying the screen and opening a new one shows that the clearing reached the database
        // and not only the adapter.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList(), keywords(open()));
    }

    @Test
    public void historyKeepsTheTenNewestAndMovesARepeatedKeywordToTheTop() throws Exception {
        HistorySearch history = open();
        // Eleven searches, 词0 to 词10; only ten are kept, so the oldest, 词0, is dropped and 词1 ends
        // up last at index 9.
        for (int i = 0; i <= 10; i++) {
            searchFor(history, "词" + i);
        }
        back();
        List<String> shown = keywords(history);
        assertEquals(10, shown.size());
        assertEquals("词10", shown.get(0));
        assertEquals("词1", shown.get(9));
        // Searching 词5 again moves it to the top without adding a copy, so the size stays 10 and
        // 词1 is still last.
        searchFor(history, "词5");
        back();
        shown = keywords(history);
        assertEquals(10, shown.size());
        assertEquals("词5", shown.get(0));
        assertTrue(shown.indexOf("词5") == shown.lastIndexOf("词5"));
        assertEquals("词1", shown.get(9));
    }
}
