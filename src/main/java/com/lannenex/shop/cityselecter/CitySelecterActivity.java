/*
 * Lets the user pick a city and saves the chosen name with PrefUtils under "cityName" before
 * closing. The choice comes either from a grid of fixed popular cities, shown as the list header,
 * or from an alphabetical list built from the provinces string array. initData fills the
 * popular-city list that initViews hands to the grid adapter. initViews sets up the parser,
 * comparator and side bar before filledData runs, because filledData converts each name to pinyin
 * and pushes the index letters into the side bar. Touching a side-bar letter scrolls the list to
 * that letter's first row, offset by the header.
 */
package com.lannenex.shop.cityselecter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannenex.shop.R;
import com.lannenex.shop.util.PrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CitySelecterActivity extends Activity {
    private ListView sortListView;
    private CharacterParser characterParser;
    private List<SortModel> arrayList;
    private PinyinComparator pinyinComparator;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    /**
     * Grid position i is always entry i here: both the grid adapter's getView and the grid click
     * listener index straight into this list.
     */
    private  List<RegionInfo> mReMenCitys;
    private  List<String> provinces;
    private GridView mGridView;
    private View view;
    private CityGridViewAdapter gvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除title bar
        setContentView(R.layout.activity_city_selecter);
        findViewById(R.id.image_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // initData must run first, because initViews passes mReMenCitys to the grid adapter.
        initData();
        initViews();
    }
    //热门城市
    private void initData() {
        mReMenCitys = new ArrayList<RegionInfo>();
        provinces = new ArrayList<String>();
        // Only the name of each entry is read in this class, by the grid cells and the grid click
        // handler.
        mReMenCitys.add(new RegionInfo(180, 13, "武汉"));
        mReMenCitys.add(new RegionInfo(194, 13, "孝感"));
        mReMenCitys.add(new RegionInfo(32, 1, "重庆"));
        mReMenCitys.add(new RegionInfo(2, 1, "北京"));
        mReMenCitys.add(new RegionInfo(25, 1, "上海"));
        mReMenCitys.add(new RegionInfo(77, 6, "深圳"));
        mReMenCitys.add(new RegionInfo(76, 6, "广州"));
        mReMenCitys.add(new RegionInfo(197, 14, "长沙"));
        mReMenCitys.add(new RegionInfo(343, 1, "天津"));
    }
    private void initViews() {
        view = View.inflate(this, R.layout.head_city_list, null);

        mGridView = (GridView) view.findViewById(R.id.id_gv_remen);

        gvAdapter = new CityGridViewAdapter(this, mReMenCitys);
        mGridView.setAdapter(gvAdapter);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));


        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        TextView tv1 = (TextView) view.findViewById(R.id.activity_head_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.activity_head_tv2);
        tv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(CitySelecterActivity.this, "当前位置被点击了", Toast.LENGTH_LONG).show();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(CitySelecterActivity.this, "定位城市被点击了", Toast.LENGTH_LONG).show();
            }
        });
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // adapter is assigned further down in initViews, but this callback only runs on a
                // touch, after that assignment. A result of -1 means no row has the letter, and
                // the list stays where it is.
                if (position != -1) {
                    // Adapter positions leave out the header while list positions include it, so
                    // with one header, adapter row 5 is list row 6.
                    sortListView.setSelection(position + sortListView.getHeaderViewsCount());
                }

            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // The header is added before setAdapter is called below, an order older ListView versions
        // require. The list then wraps the adapter, so click positions count the header.
        sortListView.addHeaderView(view);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // parent.getAdapter() is the list's wrapping adapter, not SortAdapter. The header
                // row therefore yields the null data it was added with, and every other position
                // maps to its SortModel.
                SortModel sortModel = (SortModel) parent.getAdapter().getItem(position);
                // 点击的是头部视图
                if (sortModel == null) {
                    return;
                }
                // The list and the grid write the same key, so the last tapped city wins.
                PrefUtils.putString(CitySelecterActivity.this,"cityName",sortModel.getName());
                finish();


            }
        });


        // Needs characterParser and sideBar, both set above. As a side effect it also fills the
        // side-bar index.
        arrayList = filledData(getResources().getStringArray(R.array.provinces));


        // Collections.sort is stable, so rows sharing a sort letter keep their string-array order.
        Collections.sort(arrayList, pinyinComparator);
        adapter = new SortAdapter(this, arrayList);
        sortListView.setAdapter(adapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                RegionInfo region =  mReMenCitys.get(i);
                String cityName=region.getName();
                PrefUtils.putString(CitySelecterActivity.this,"cityName",cityName);
                finish();
            }
        });


    }

    /**
     * Builds one SortModel per name, in array order, and collects the distinct index letters. For
     * example, pinyin "beijing" gives "B", and pinyin starting "zhongqing" is filed under "C".
     * Pinyin starting with a non-letter leaves the row without sort letters and adds nothing to
     * the index.
     */
    private List<SortModel> filledData(String[] data) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        ArrayList<String> sortedData = new ArrayList<String>();
        for (int i = 0; i < data.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(data[i]);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(data[i]);
            // Only the first pinyin character picks the group; the pinyin must be non-empty, or
            // substring throws.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                // sortString is rewritten too, so the side bar gets "C" rather than "Z" for such a
                // name.
                if(pinyin.startsWith("zhongqing")){
                    sortString="C";
                    sortModel.setSortLetters("C");
                }else {
                    sortModel.setSortLetters(sortString.toUpperCase());
                }
                // Keeps the index free of duplicates; only A to Z reach this point, so it holds at
                // most 26 entries.
                if (!sortedData.contains(sortString)) {
                    sortedData.add(sortString);
                }

            }
            mSortList.add(sortModel);
        }
        //右侧字母索引排序
        Collections.sort(sortedData);
        sideBar.setIndexText(sortedData);
        return mSortList;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * getView reads rows from the activity's mReMenCitys rather than from the list passed to the
     * base class; here both are the same list.
     */
    private class CityGridViewAdapter extends CityBaseAdapter<RegionInfo, GridView> {
        private LayoutInflater inflater;
        public CityGridViewAdapter(Context mContext, List<RegionInfo> regionInfoList) {
            super(mContext, regionInfoList);
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A cell is inflated only when no recycled view is offered. The holder stored in the
            // tag avoids repeating findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_remen_city, null);
                holder.id_tv_cityname = (TextView)convertView.findViewById(R.id.id_tv_cityname);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RegionInfo info = mReMenCitys.get(position);

            holder.id_tv_cityname.setText(info.getName());

            return convertView;
        }

        class ViewHolder {
            TextView id_tv_cityname;
        }

    }
}
