package com.lannenex.shop.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers over PackageManager and the platform settings, plus a timestamp string and a
 * card-number formatter for an EditText.
 */
public class ApplicationUtils {

    /**
     * 打开本应用的系统设置详情页（去开权限）
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data URI has the form package:<this app's package>, which is how the settings screen
        // knows which app to open.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 渠道：manifest 里的 APP_CHANNEL，没有时为 ""
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null when the meta-data exists but is not a string, for
            // example a numeric value, so that case also falls through to "".
            if (info.metaData != null && info.metaData.getString("APP_CHANNEL") != null) {
                return info.metaData.getString("APP_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 是否装了应用宝
     */
    public static boolean isMobile_spExist(Context context) {
        // All installed packages are scanned and compared with a fixed package name, ignoring
        // case; the first match returns true.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if ("com.tencent.android.qqdownloader".equalsIgnoreCase(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The current time to the second, e.g. as a cache key that changes on each load.
     */
    public static String getStringDate() {
        // The result has second resolution, so two calls within the same second return the same
        // string.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 卡号输入时每四位加一个空格
     */
    public static void bankCardNumAddSpace(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            // This flag is set while the text is being replaced, because s.replace calls
            // afterTextChanged again and would otherwise recurse.
            private boolean mFormatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFormatting) {
                    return;
                }
                String plain = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                // A space goes before every fourth digit; for example 622848011 becomes "6228 4801
                // 1".
                for (int i = 0; i < plain.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        sb.append(' ');
                    }
                    sb.append(plain.charAt(i));
                }
                // The text is replaced only when it changes, which ends the re-entrant call and
                // leaves the cursor alone when the spacing is already right.
                if (!sb.toString().equals(s.toString())) {
                    mFormatting = true;
                    s.replace(0, s.length(), sb);
                    mFormatting = false;
                    // After a reformat the cursor jumps to the end, even when the user was editing
                    // in the middle.
                    editText.setSelection(s.length());
                }
            }
        });
    }
}
