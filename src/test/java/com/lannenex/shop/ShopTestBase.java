package com.lannenex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import q.rorbin.badgeview.QBadgeView;
import server.ShopServer;

/**
 * Runs each test against a fresh server replacement on a free port, with the app pointed at it
 * through the shop.server setting, and drives screens as a person does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ShopTestBase {
    protected ShopServer server;

    @Before
    public void startServer() {
        forgetLastClick();
        server = ShopServer.start(0);
        System.setProperty("shop.server", "http://127.0.0.1:" + server.port());
        // the person using the app has granted what it asks for
        shadowOf(app()).grantPermissions(PERMISSIONS);
    }

    private static final String[] PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS", "android.permission.CALL_PHONE",
            "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};

    /** Lets pending requests and image loads finish for a while of real time. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The double-click guard keeps the last click, also of the test before: a new click is no repeat of it. */
    protected static void forgetLastClick() {
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.lannenex.shop.util.RepeatClickResolveUtil.class, "sLastTime", -1L);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, while requests finish on their threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the clock of the main looper run on, for countdowns and delayed messages. */
    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Opens the main screen, as the program always has it beneath, and logs the seeded member in
     * through the log-in screen, as a person does.
     */
    protected com.lannenex.shop.activity.MvpMainActivity logIn() {
        com.lannenex.shop.activity.MvpMainActivity main = launch(com.lannenex.shop.activity.MvpMainActivity.class);
        com.lannenex.shop.activity.MvpLoginActivity login = launch(com.lannenex.shop.activity.MvpLoginActivity.class);
        type(login, R.id.username, MEMBER_PHONE);
        type(login, R.id.password, MEMBER_PASSWORD);
        click(login, R.id.login_submit);
        waitUntil(login::isFinishing);
        settle(200);
        return main;
    }

    protected static final String MEMBER_PHONE = "13800138000";
    protected static final String MEMBER_PASSWORD = "123456";

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        if (intent == null) {
            intent = new Intent(app(), cls);
        }
        intent.setClass(app(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, null);
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The screen an intent names is single-task: Android hands the intent to the one that is open. */
    protected static void assertSingleTask(String why, Intent intent) throws Exception {
        ActivityInfo info = app().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertEquals(why, ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
    }

    /** Starts the activity that an intent names, as the program does. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        assertNotNull(intent.getComponent());
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A person's clicks are moments apart: the app's double-click guard never takes one for a repeat. */
    protected static void click(Activity activity, int id) {
        forgetLastClick();
        View v = activity.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The member has picked this delivery area ("country,province,city,county"); its last part is the city shown. */
    protected static void setDeliveryArea(String area) {
        MyApplication.setAddress(area);
        MyApplication.setCity(area.substring(area.lastIndexOf(',') + 1));
    }

    /** Posts form fields (name, value, name, value...) to the server replacement, and returns its answer. */
    protected JSONObject postForm(String path, String... namesAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Posts form fields as the logged-in member (its token as member_token and token), as the app's screens do. */
    protected JSONObject postAsMember(String path, String... namesAndValues) throws Exception {
        String token = PrefUtils.getString(app(), "token", "");
        String[] fields = new String[namesAndValues.length + 4];
        fields[0] = "member_token";
        fields[1] = token;
        fields[2] = "token";
        fields[3] = token;
        System.arraycopy(namesAndValues, 0, fields, 4, namesAndValues.length);
        return postForm(path, fields);
    }

    /** Posts as the logged-in member to set up what a test starts from, and asserts that the server took it. */
    protected JSONObject postAsMemberExpectingSuccess(String path, String... namesAndValues) throws Exception {
        JSONObject answer = postAsMember(path, namesAndValues);
        assertEquals(answer.toJSONString(), 200, answer.getIntValue("code"));
        return answer;
    }

    /** Runs code on one table of the server replacement's state (rows are JSON objects), holding its lock as it does. */
    protected <T> T serverTable(String name, java.util.function.Function<JSONArray, T> work) {
        Object state = ReflectionHelpers.getField(server, "mState");
        synchronized (state) {
            return work.apply(ReflectionHelpers.callInstanceMethod(state, "table",
                    ReflectionHelpers.ClassParameter.from(String.class, name)));
        }
    }

    /** The number the badge bound to the target view shows (0 when none is bound). */
    protected static int badgeNumber(View target) {
        ViewGroup frame = (ViewGroup) target.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof QBadgeView) {
                return numberOf((QBadgeView) frame.getChildAt(i));
            }
        }
        return 0;
    }

    /** The number a badge view holds, read from its field. */
    protected static int numberOf(QBadgeView badge) {
        return ReflectionHelpers.getField(badge, "mBadgeNumber");
    }

    /** The number the cart badge of the main screen shows (0 when none is bound). */
    protected static int cartBadgeNumber(Activity main) {
        return badgeNumber(main.findViewById(R.id.rl_cartnumber));
    }

    /** The shown text view under root (null allowed) whose text is exactly this, or null. */
    protected static TextView findText(View root, String text) {
        return findTextView(root, text::equals);
    }

    /** The first shown text view under root (null allowed) whose text matches, or null. */
    protected static TextView findTextView(View root, Predicate<String> matches) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && matches.test(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findTextView(((ViewGroup) root).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view with this id under root (a row, a dialog's content) and lets the main looper run. */
    protected static void tap(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a button after 600 ms of the clock, as a person does a moment after the last tap. */
    protected static void press(Activity activity, int id) {
        idleFor(600);
        click(activity, id);
    }

    /** The dialog shown last. */
    protected static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** The content view of the dialog shown last. */
    protected static View latestDialogContent() {
        return latestDialog().getWindow().getDecorView();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static boolean shows(Activity activity, String text) {
        for (String t : visibleTexts(activity.getWindow().getDecorView())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
