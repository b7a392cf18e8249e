// Stand-in for the address picker library in this project: a bottom dialog with province, city and county wheels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * The wheels here are the platform's NumberPicker in a plain Dialog, while the library's
 * AddressPicker draws its own wheel views.
 */
public class AddressPicker {
    private final Activity mActivity;
    private final List<Province> mProvinces;
    private boolean mHideProvince;
    private boolean mHideCounty;
    private int mProvinceIndex;
    private int mCityIndex;
    private int mCountyIndex;
    private OnAddressPickListener mListener;
    private NumberPicker mProvincePicker;
    private NumberPicker mCityPicker;
    private NumberPicker mCountyPicker;

    public interface OnAddressPickListener {
        /** county is null when counties are hidden or the city has none. */
        void onAddressPicked(Province province, City city, County county);
    }

    public AddressPicker(Activity activity, List<Province> provinces) {
        mActivity = activity;
        mProvinces = provinces == null ? new ArrayList<Province>() : provinces;
    }

    /** Shows only the city and county wheels (of the selected province). */
    public void setHideProvince(boolean hideProvince) {
        mHideProvince = hideProvince;
    }

    /** Shows only the province and city wheels. */
    public void setHideCounty(boolean hideCounty) {
        mHideCounty = hideCounty;
    }

    /** Starts the wheels at the areas whose names contain these texts, e.g. "陕西", "西安", "雁塔". */
    public void setSelectedItem(String province, String city, String county) {
        mProvinceIndex = indexOf(mProvinces, province);
        mCityIndex = indexOf(cities(), city);
        mCountyIndex = indexOf(counties(), county);
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        mListener = listener;
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        for (int i = 0; name != null && i < areas.size(); i++) {
            String areaName = areas.get(i).getAreaName();
            if (areaName != null && (areaName.contains(name) || name.contains(areaName))) {
                return i;
            }
        }
        return 0;
    }

    private List<City> cities() {
        return mProvinceIndex < mProvinces.size() ? mProvinces.get(mProvinceIndex).getCities() : new ArrayList<City>();
    }

    private List<County> counties() {
        List<City> cities = cities();
        return mCityIndex < cities.size() ? cities.get(mCityIndex).getCounties() : new ArrayList<County>();
    }

    private static <T extends Area> T at(List<T> areas, int index) {
        return areas != null && index < areas.size() ? areas.get(index) : null;
    }

    public void show() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(mActivity);
        TextView cancel = button("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView ok = button("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onAddressPicked(at(mProvinces, mProvinceIndex), at(cities(), mCityIndex),
                            mHideCounty ? null : at(counties(), mCountyIndex));
                }
            }
        });
        bar.addView(cancel);
        bar.addView(new View(mActivity), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(mActivity);
        mProvincePicker = new NumberPicker(mActivity);
        mCityPicker = new NumberPicker(mActivity);
        mCountyPicker = new NumberPicker(mActivity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        if (!mHideProvince) {
            wheels.addView(mProvincePicker, lp);
        }
        wheels.addView(mCityPicker, new LinearLayout.LayoutParams(lp));
        if (!mHideCounty) {
            wheels.addView(mCountyPicker, new LinearLayout.LayoutParams(lp));
        }
        root.addView(wheels);
        fill(mProvincePicker, mProvinces, mProvinceIndex);
        fill(mCityPicker, cities(), mCityIndex);
        fill(mCountyPicker, counties(), mCountyIndex);
        mProvincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mProvinceIndex = newVal;
                mCityIndex = mCountyIndex = 0;
                fill(mCityPicker, cities(), 0);
                fill(mCountyPicker, counties(), 0);
            }
        });
        mCityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mCityIndex = newVal;
                mCountyIndex = 0;
                fill(mCountyPicker, counties(), 0);
            }
        });
        mCountyPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mCountyIndex = newVal;
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView button(String text) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(0xff8ac24a);
        int padding = (int) (14 * mActivity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static void fill(NumberPicker picker, List<? extends Area> areas, int selected) {
        String[] names = new String[Math.max(1, areas.size())];
        names[0] = "";
        for (int i = 0; i < areas.size(); i++) {
            names[i] = areas.get(i).getAreaName();
        }
        // The old names go first, so that a shorter list never meets a larger max value.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.min(selected, names.length - 1));
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }
}
