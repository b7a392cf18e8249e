package com.lannenex.shop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The home tab asks the server for the current version and offers the update. */
public class UpdateCheckTest extends HomeTestBase {

    /** The phone runs this version of the app. */
    private void installed(String versionName) {
        // Every test calls this before openMain, so the first check already reads the version
        // given.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = versionName;
    }

    /** The phone has this app store. */
    private void store(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Details";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app().getPackageName())), info);
    }

    /** The update dialog showing now, or null. */
    private static Dialog updateDialog() {
        // Scans every dialog shown so far and picks the first that is still showing and holds
        // tv_update, so a dismissed offer yields null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_update) != null) {
                return d;
            }
        }
        return null;
    }

    private static Dialog awaitUpdateDialog() {
        // The lambda cannot pass the dialog out, so it is looked up a second time once present.
        waitUntil(() -> updateDialog() != null);
        return updateDialog();
    }

    @Test
    public void newerVersionOnTheServerOffersTheChannelsStore() {
        // 0.9 is below 1.0, so the offer appears.
        installed("0.9");
        store("com.tencent.android.qqdownloader");
        MvpMainActivity main = openMain();
        Dialog dialog = awaitUpdateDialog();
        assertEquals("系统发现新版本v1.0 是否更新", ((TextView) dialog.findViewById(R.id.tv_update)).getText().toString());
        dialog.findViewById(R.id.bt_queding).performClick();
        Intent market = shadowOf(app()).getNextStartedActivity();
        assertNotNull(market);
        assertEquals("market://details?id=com.lannenex.shop", market.getDataString());
        // The market intent is pinned to the registered store's package, and the dialog closes
        // after confirming.
        assertEquals("com.tencent.android.qqdownloader", market.getComponent().getPackageName());
        assertNull(updateDialog());
    }

    @Test
    public void anOlderVersionOfMorePartsIsOfferedAndWithNoStoreTheWebPageOpens() {
        // Three parts, 0.9.10, still count as older than 1.0, and with no store registered the web
        // page opens instead.
        installed("0.9.10");
        openMain();
        awaitUpdateDialog().findViewById(R.id.bt_queding).performClick();
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertNotNull(web);
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.lannenex.shop", web.getDataString());
    }

    @Test
    public void sameVersionAsksNothingAndDeclinedUpdateIsNotOfferedAgain() {
        installed("1.0");
        MvpMainActivity main = openMain();
        // Half a second is given for a check to finish, so a missing dialog means none was
        // offered.
        settle(500);
        assertNull(updateDialog());
        main.finish();

        installed("0.9");
        MvpMainActivity again = openMain();
        // Declining closes the dialog at once.
        awaitUpdateDialog().findViewById(R.id.bt_cancel).performClick();
        assertNull(updateDialog());
        // the home tab opened again checks again, but the member has said no
        again.findViewById(R.id.layout_home).performClick();
        // The repeated check after tapping the home tab must stay silent, because the member
        // declined.
        settle(500);
        assertNull(updateDialog());
    }

    @Test
    public void withoutTheChannelsStoreTheWebPageOpensAndTheOfferComesBack() {
        installed("0.9");
        // A store package other than the one in the first test does not count, so the web page
        // opens.
        store("com.xiaomi.market");
        MvpMainActivity main = openMain();
        awaitUpdateDialog().findViewById(R.id.bt_queding).performClick();
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.lannenex.shop", web.getDataString());
        assertNull(updateDialog());
        // back from the browser, the home tab asks once more
        mainController.pause().resume();
        awaitUpdateDialog();
    }
}
