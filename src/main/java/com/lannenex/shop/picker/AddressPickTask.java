/*
 * Loads the province, city and county tree from assets/area.json and shows an AddressPicker built
 * from it. The caller creates the task, sets the hide flags and the callback, and then calls
 * execute. The picked Province, City and County go to the callback. The JSON is an object that
 * maps each province to an object, which maps each city to an array of county names. If loading
 * fails or finds no provinces, no picker is shown and onAddressInitFailed is called instead.
 */
package com.lannenex.shop.picker;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

/**
 * 省市区选择：读 assets/area.json（省 -> 市 -> 区县），再弹出地址选择器。
 * The data file is small, so it is read at once rather than on a background thread.
 */
public class AddressPickTask {
    private static final String AREA_FILE = "area.json";
    private Activity mActivity;
    private Callback mCallback;
    /**
     * The hide flags are read only inside execute, so setHideProvince and setHideCounty must be
     * called before it to have any effect.
     */
    private boolean mHideProvince;
    private boolean mHideCounty;

    public AddressPickTask(Activity activity) {
        mActivity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        mHideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        mHideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * @param selected the province, city and county selected at first, e.g. "陕西", "西安", "雁塔"
     */
    public void execute(String... selected) {
        ArrayList<Province> provinces = loadProvinces();
        // The list is empty for a missing asset, bad JSON, a wrongly shaped file or a file with no
        // provinces, and each of these ends here without a picker.
        if (provinces.isEmpty()) {
            if (mCallback != null) {
                mCallback.onAddressInitFailed();
            }
            return;
        }
        AddressPicker picker = new AddressPicker(mActivity, provinces);
        picker.setHideProvince(mHideProvince);
        picker.setHideCounty(mHideCounty);
        // Preselection needs exactly three names; passing two, or none, leaves the picker at its
        // default item.
        if (selected != null && selected.length == 3) {
            picker.setSelectedItem(selected[0], selected[1], selected[2]);
        }
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                if (mCallback != null) {
                    mCallback.onAddressPicked(province, city, county);
                }
            }
        });
        picker.show();
    }

    private ArrayList<Province> loadProvinces() {
        ArrayList<Province> provinces = new ArrayList<>();
        try (InputStream in = mActivity.getAssets().open(AREA_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // OrderedField keeps the keys in file order, so provinces and cities are listed as
            // they appear in area.json rather than in hash order.
            JSONObject data = JSON.parseObject(out.toString("UTF-8"), Feature.OrderedField);
            for (Map.Entry<String, Object> p : data.entrySet()) {
                Province province = new Province();
                province.setAreaName(p.getKey());
                List<City> cities = new ArrayList<>();
                // These casts assume the nested object and array shape; any other shape throws
                // ClassCastException, which the catch below handles.
                for (Map.Entry<String, Object> c : ((JSONObject) p.getValue()).entrySet()) {
                    City city = new City();
                    city.setAreaName(c.getKey());
                    List<County> counties = new ArrayList<>();
                    for (Object name : (List<?>) c.getValue()) {
                        County county = new County();
                        // String.valueOf accepts non-string entries too, so a number 101 in the
                        // array becomes the county name "101".
                        county.setAreaName(String.valueOf(name));
                        counties.add(county);
                    }
                    city.setCounties(counties);
                    cities.add(city);
                }
                province.setCities(cities);
                provinces.add(province);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Clearing drops any provinces parsed before the failure, so a half-read file counts
            // as a failure instead of showing a partial list.
            provinces.clear();
        }
        return provinces;
    }

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
