/*
 * Drives RetrofitRequest.sendPostRequest against the ShopTestBase server and checks which
 * ResultHandler callback fires for a parsed answer, a 201 or 202 code, a server error and a
 * stopped server. It also checks Tools.isMobile and DataClear's removal of the saved session.
 * Every request goes through post, which builds a Recorder, waits until a callback has set its
 * what field, and asserts the callback ran on the main looper before returning the Recorder for
 * the test's own checks.
 */
package com.lannenex.shop.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lannenex.shop.ShopTestBase;
import com.lannenex.shop.bean.mvpBean.MvpAdvertiseBean;
import com.lannenex.shop.bean.mvpBean.MvpUserBean;
import com.lannenex.shop.bean.mvpBean.MembersInfoBean;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.util.Tools;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The network layer's branches through the server replacement, and the session utilities. */
public class RetrofitRequestTest extends ShopTestBase {

    /** Records which callback ran, and that it ran on the main looper. */
    static class Recorder<T> extends RetrofitRequest.ResultHandler<T> {
        /**
         * Holds "result", "network" or "failure" for the callback that ran; it stays null until
         * one runs, and post waits on exactly that.
         */
        String what;
        T result;
        boolean onMain;

        Recorder() {
            super(app());
        }

        /**
         * A callback delivered on a background thread sees a looper other than the main one, so
         * onMain records false and post's assertion fails.
         */
        private void record(String w) {
            what = w;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        /**
         * Left empty so it never sets what; post's wait can therefore only end on one of the three
         * outcome callbacks.
         */
        @Override
        public void onBeforeResult() {
        }

        @Override
        public void onResult(T r) {
            // The result is stored before record sets what, so it is already in place once post
            // sees what change.
            result = r;
            record("result");
        }

        @Override
        public void onNetWorkError() {
            record("network");
        }

        @Override
        public void onAfterFailure() {
            record("failure");
        }
    }

    /**
     * Prepends the fixed host and /home/ prefix, so callers pass only the endpoint, e.g.
     * api/launch_image.
     */
    private <T> Recorder<T> post(String path, Map<String, String> params, Class<T> cls) {
        Recorder<T> r = new Recorder<>();
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/" + path, params, cls, r);
        waitUntil(() -> r.what != null);
        assertTrue(r.onMain);
        return r;
    }

    @Test
    public void answersParseIntoTheBeanOnTheMainLooper() {
        Recorder<MvpAdvertiseBean> r = post("api/launch_image", new HashMap<>(), MvpAdvertiseBean.class);
        assertEquals("result", r.what);
        assertEquals(200, r.result.getCode());
        // The image link begins with the local server's address and port, so the answer came from
        // that server.
        assertTrue(r.result.getData().getImage().startsWith("http://127.0.0.1:" + server.port()));
    }

    @Test
    public void codes201And202ReachTheCallerWithTheirMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", MEMBER_PHONE);
        params.put("password", "wrong1");
        // A wrong password still reaches onResult: code 201 arrives as a parsed bean with a
        // non-empty message, not through onAfterFailure.
        Recorder<MvpUserBean> wrong = post("apitest/member_login", params, MvpUserBean.class);
        assertEquals(201, wrong.result.getCode());
        assertFalse(wrong.result.getMsg().isEmpty());

        Map<String, String> stale = new HashMap<>();
        stale.put("token", "no-such-token");
        // An unknown token is answered with code 202, which also arrives through onResult.
        Recorder<MembersInfoBean> expired = post("apitest/member_info", stale, MembersInfoBean.class);
        assertEquals(202, expired.result.getCode());
    }

    @Test
    public void aServerErrorAndAnUnreachableServerTakeTheirOwnCallbacks() {
        // An unknown path takes onAfterFailure; after server.stop() the same launch_image request
        // that succeeded earlier takes onNetWorkError instead.
        assertEquals("failure", post("apitest/no_such_path", new HashMap<>(), MvpAdvertiseBean.class).what);
        server.stop();
        assertEquals("network", post("api/launch_image", new HashMap<>(), MvpAdvertiseBean.class).what);
    }

    @Test
    public void onlyElevenDigitMobileNumbersPass() {
        assertTrue(Tools.isMobile(MEMBER_PHONE));
        // Eleven digits alone do not pass: this number is refused for its 128 prefix, and the next
        // lines cover 10 and 12 digits, a letter and null.
        assertFalse(Tools.isMobile("12800138000"));
        assertFalse(Tools.isMobile("1380013800"));
        assertFalse(Tools.isMobile("138001380001"));
        assertFalse(Tools.isMobile("1380013800a"));
        assertFalse(Tools.isMobile(null));
    }

    @Test
    public void dataClearEndsTheSessionThatLogInSaved() {
        // logIn runs first so a token is saved; the next check proves the clear has something to
        // remove.
        logIn();
        assertFalse(PrefUtils.getString(app(), "token", "").isEmpty());
        DataClear.DataClear(app());
        assertEquals("", PrefUtils.getString(app(), "token", ""));
        assertEquals("", PrefUtils.getString(app(), "phone", ""));
    }
}
