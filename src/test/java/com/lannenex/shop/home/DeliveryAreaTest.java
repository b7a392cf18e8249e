/*
 * Checks how the delivery area is chosen and kept. Picking an area on the home, base or cart tab
 * stores a comma-joined country, province, city and district string in MyApplication and shows the
 * last part in tv_location, and the tab reloads for it. With no area stored and the GPS on, a
 * location is reverse-geocoded to fill the area, and a place with no address leads to a manual
 * pick. The location provider and geocoder are faked through Robolectric shadows before the screen
 * opens, or before the location is sent.
 */
package com.lannenex.shop.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.controller.LocationService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.Locale;

/** The delivery area, picked on the home, base and cart tabs or found by the location. */
public class DeliveryAreaTest extends HomeTestBase {

    /** Waits for the loading dialog that the tab opened to close on the server's answer. */
    private static void reloaded() {
        // Takes the newest dialog right after a pick, so it must be called before anything else
        // opens a dialog; it then waits until that dialog closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
    }

    private static String label(MvpMainActivity main) {
        // tv_location shows only the district, e.g. "碑林" for the stored "中国,陕西,西安,碑林".
        return text(main.getWindow().getDecorView(), R.id.tv_location);
    }

    @Test
    public void pickingTheAreaOnTheHomeBaseAndCartTabsReloadsThemForIt() throws Exception {
        MvpMainActivity main = logIn();
        // A cart item is added first so that the cart tab has goods whose delivery note changes
        // with the area picked.
        postAsMember("/home/api/add_member_cart", "goods_id", "5", "goods_num", "1");
        click(main, R.id.layout_home);
        // Before any pick, the label shows the district of the area set for the session,
        // "中国,陕西,西安,雁塔".
        waitUntil(() -> "雁塔".equals(label(main)));
        click(main, R.id.rel_location);
        pick("陕西", "西安", "碑林");
        assertEquals("碑林", label(main));
        assertEquals("中国,陕西,西安,碑林", MyApplication.getAddress());
        reloaded();

        click(main, R.id.layout_classify);
        waitUntil(() -> shows(main, "关中"));
        assertEquals("碑林", label(main));
        click(main, R.id.ll_location);
        pick("陕西", "咸阳", "秦都");
        assertEquals("秦都", label(main));
        assertEquals("中国,陕西,咸阳,秦都", MyApplication.getAddress());
        reloaded();

        // the cabbage is delivered in Shaanxi only
        click(main, R.id.layout_shopcar);
        waitUntil(() -> shows(main, "高山娃娃菜") && shows(main, "24小时内送达"));
        click(main, R.id.ll_location);
        pick("北京", "北京", "海淀");
        assertEquals("海淀", label(main));
        // The cart tab reloads from the server after the pick, so the test waits for the new note
        // instead of reading it at once.
        waitUntil(() -> shows(main, "无法送达"));
        assertEquals("中国,北京,北京,海淀", MyApplication.getAddress());
    }

    /** As at the start, no area is chosen; the GPS is on. */
    private static ShadowLocationManager noAreaYetAndTheGpsOn() {
        // Emptying both stored values makes the screen start as with no area chosen; the GPS
        // provider is then switched on in the shadow location manager.
        MyApplication.setAddress("");
        MyApplication.setCity("");
        ShadowLocationManager gps = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return gps;
    }

    /** The geocoder names any place as the given district of Xi'an. */
    private static void geocoderNames(String district) {
        // Only these four fields are set, and the stored area expected later, "中国,陕西省,西安市,雁塔区",
        // joins exactly them in this order.
        Address address = new Address(Locale.CHINA);
        address.setCountryName("中国");
        address.setAdminArea("陕西省");
        address.setLocality("西安市");
        address.setSubLocality(district);
        // The shadow is set on the geocoder that LocationService.getGeocoder returns for the
        // application.
        shadowOf(LocationService.getGeocoder(app())).setFromLocation(Collections.singletonList(address));
    }

    @Test
    public void theLocationFoundFillsTheAreaWhenNoneIsChosen() {
        ShadowLocationManager gps = noAreaYetAndTheGpsOn();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.22);
        here.setLongitude(108.95);
        here.setTime(System.currentTimeMillis());
        // Setting the last known location before openMain makes it available as the screen starts;
        // the coordinates matter little, since the geocoder shadow answers with the one address
        // set above.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        geocoderNames("雁塔区");

        MvpMainActivity main = openMain();
        waitUntil(() -> "雁塔区".equals(label(main)));
        assertEquals("中国,陕西省,西安市,雁塔区", MyApplication.getAddress());
        // getCity holds the district, not the city name.
        assertEquals("雁塔区", MyApplication.getCity());
    }

    @Test
    public void aLocationFoundWhileTheBasesTabIsOpenShowsItsCityAndReloadsIt() {
        ShadowLocationManager gps = noAreaYetAndTheGpsOn();
        MvpMainActivity main = openMain();
        click(main, R.id.layout_classify);
        waitUntil(() -> shows(main, "请选择地区"));

        geocoderNames("碑林区");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setTime(System.currentTimeMillis());
        // simulateLocation sends a location update while the screen is open, unlike
        // setLastKnownLocation; the geocoder answer is set just before, so the update resolves to
        // 碑林区.
        gps.simulateLocation(here);
        // the tab in view, not only the hidden home tab, shows the city and its bases
        waitUntil(() -> shows(main, "碑林区") && shows(main, "关中") && !shows(main, "请选择地区"));
    }

    @Test
    public void aPlaceWithoutAddressAsksForAManualPick() {
        ShadowLocationManager gps = noAreaYetAndTheGpsOn();
        Location sea = new Location(LocationManager.GPS_PROVIDER);
        sea.setTime(System.currentTimeMillis());
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, sea);
        // An empty geocoder result means the place has no address: the stored area must stay empty
        // and the toast asks for a manual pick.
        shadowOf(LocationService.getGeocoder(app())).setFromLocation(Collections.emptyList());

        MvpMainActivity main = openMain();
        waitUntil(() -> "定位失败，请手动定位".equals(lastToast()));
        assertEquals("", MyApplication.getAddress());
        click(main, R.id.rel_location);
        // With no names, pick turns no wheel and only confirms, so the expected "中国,陕西,西安,雁塔" is
        // what the wheels show when the picker opens.
        pick();
        assertEquals("中国,陕西,西安,雁塔", MyApplication.getAddress());
        assertEquals("雁塔", label(main));
    }
}
