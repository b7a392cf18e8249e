package com.lannenex.shop.Application;

import android.app.Application;

import com.umeng.socialize.PlatformConfig;

/**
 * The application: app-wide state shared by the screens (the chosen address and city, the cart
 * count, the update flags) and the one-time setup.
 */
public class MyApplication extends Application {
    // 极光别名的序号，每次设置别名加一
    public static int JIGUANG_SEQUENCE = 1;
    // 屏幕宽度（像素）
    public static int scan_Width;

    // "中国,省,市,区" as the location or the address picker gives it; empty until one is known
    private static String address = "";
    private static String city = "";
    private static int cartNumber;
    private static boolean isPay;
    // 正在进行的微信支付："1" 订单, "2" 充值, "3" 会员
    private static String style;
    private static String version;
    // The update check runs while this is true; declining an update clears it.
    private static boolean isdakai = true;
    private static boolean isSecondOpen;

    @Override
    public void onCreate() {
        super.onCreate();
        scan_Width = getResources().getDisplayMetrics().widthPixels;
        // 分享配置
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    public static String getAddress() {
        return address;
    }

    public static void setAddress(String address) {
        MyApplication.address = address;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        MyApplication.city = city;
    }

    public static int getCartNumber() {
        return cartNumber;
    }

    public static void setCartNumber(int cartNumber) {
        MyApplication.cartNumber = cartNumber;
    }

    public static boolean getIsPay() {
        return isPay;
    }

    public static void setIsPay(boolean isPay) {
        MyApplication.isPay = isPay;
    }

    public static void setStyle(String style) {
        MyApplication.style = style;
    }

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        MyApplication.version = version;
    }

    public static boolean isIsdakai() {
        return isdakai;
    }

    public static void setIsdakai(boolean isdakai) {
        MyApplication.isdakai = isdakai;
    }

    public static boolean isIsSecondOpen() {
        return isSecondOpen;
    }

    public static void setIsSecondOpen(boolean isSecondOpen) {
        MyApplication.isSecondOpen = isSecondOpen;
    }
}
