/*
 * Shows a two-pane category browser: a ListView of first categories on the left, and a
 * three-column grid on the right. For each second category the grid holds a header, its
 * third-category cells and a closing row. Get_child_all posts to the category endpoint and, on a
 * 200 code, rebuilds left_list, right_sec_list and right_position_list, tagging rows with 1-based
 * leftId and rightId values. Tapping a left row scrolls the grid to that group's first header, and
 * scrolling the grid moves the left selection when a tagged row reaches the top. The static
 * mHandler lets other code trigger a reload for the current goodId.
 */
package com.lannenex.shop.fragment.deprecated;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.ClassifyContentAdapter;
import com.lannenex.shop.adapter.GoodsLeftNewAdapter;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;

import java.util.ArrayList;
import java.util.List;

import testbean.ClassifyBean;
import testbean.ClassifyRightBean;

/**
 * 分类的fragment
 */

public class ClassifyFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    private ListView list_left_name;
    private RecyclerView expandableList;
    private GoodsLeftNewAdapter goodsLeftNewAdapter;
    private ClassifyContentAdapter goodsDetailNewClassifyAdapter;
    /**
     * Left-list position of the last tapped row; stays -1 until a row is tapped.
     */
    public int mPosionOne = -1;
    private int leftID = 0;
    private GridLayoutManager gridLayoutManager;
    private List<ClassifyBean.FirstCategoryBean> left_list = new ArrayList<>();
    private List<ClassifyRightBean> right_sec_list = new ArrayList<>();
    private List<ClassifyRightBean> right_position_list = new ArrayList<>();
    /**
     * Counters used while building the right list. rightId numbers every right_sec_list entry from
     * 1 in insertion order, so each entry's rightId - 1 is its index. leftId is the 1-based
     * left-list position of the group being built.
     */
    private int leftId = 0, rightId = 0;
    private RelativeLayout mLingetHttpUrl;
    /**
     * Static, so it is shared by every instance of this fragment; it holds, as a string, the
     * first-category id that a what-338 message reloads. Null until a response or a tap sets it.
     */
    private static String goodId = null;
    /**
     * Static handle that other code can post to; init points it at ownHandler, and onDestroy swaps
     * it for a plain main-thread handler.
     */
    public static Handler mHandler;
    private Handler ownHandler;
    /**
     * True while the second category being added is the first one found for its first category;
     * only then do its header and closing row get pid and leftId.
     */
    boolean isOk = true;

    @Override
    protected void init(View view) {
        context = getActivity();
        list_left_name = (ListView) view.findViewById(R.id.list_left_name);

        expandableList = (RecyclerView) view.findViewById(R.id.category_items);
        mLingetHttpUrl = (RelativeLayout) view.findViewById(R.id.gethttp_url_double);

        mLingetHttpUrl.setOnClickListener(this);
        // 左边列表
        goodsLeftNewAdapter = new GoodsLeftNewAdapter(context);
        list_left_name.setAdapter(goodsLeftNewAdapter);
        list_left_name.setOnItemClickListener(LeftListItemClickListener);


        gridLayoutManager = new GridLayoutManager(context, 3);
        // Three spans per row. Entries without third_category (type 1 headers and type 3 closing
        // rows) take the full width of 3. Each type 2 cell carries a one-element third_category
        // list and takes 1 span, so third categories lay out three per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ClassifyRightBean multiItemEntity = right_sec_list.get(position);
                return multiItemEntity.getThird_category() == null ? 3 : 1;
            }
        });

        expandableList.setLayoutManager(gridLayoutManager);
        goodsDetailNewClassifyAdapter = new ClassifyContentAdapter(context);
        expandableList.setAdapter(goodsDetailNewClassifyAdapter);
        // Bound to the main looper, so the reload and its view updates start on the UI thread. A
        // message with what 338 reloads page 1 for goodId, and does nothing while goodId is null
        // or empty.
        mHandler = ownHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 338:
                        if (!TextUtils.isEmpty(goodId)) {
                            Get_child_all(Integer.parseInt(goodId), 1);
                        }
                        break;
                }
            }
        };
        expandableList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                //获取首个可视view位置
                int topPosition = layoutManager.findFirstVisibleItemPosition();
                Log.d("topPosition2", String.valueOf(topPosition));
                // Because rightId - 1 is each entry's index, this loop only matches the entry at
                // topPosition itself. Since rightId is at least 1, a topPosition of -1 never
                // matches. The leftId check then compares that entry with itself, so the selection
                // follows whenever the top row is a tagged one.
                for (int i = 0; i < right_sec_list.size(); i++) {
                    if (right_sec_list.get(i).getRightId() - 1 == topPosition) {
                        if (right_sec_list.get(i).getLeftId() == right_sec_list.get(topPosition).getLeftId()) {
                            Log.d("topPosition1", String.valueOf(right_sec_list.get(i).getLeftId() - 1));
                            // A leftId of 0 means the row was not tagged (third-category cells,
                            // and the headers and closing rows after a group's first), so the
                            // selection is left alone.
                            if (right_sec_list.get(i).getLeftId() - 1 != -1) {
                                goodsLeftNewAdapter.setChoose(right_sec_list.get(i).getLeftId() - 1);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts list_id and page with type 1 and the address from MyApplication; the response drives
     * both panes. A non-200 code or a lost connection leaves the lists unchanged, and onFailure
     * only shows a toast.
     */
    protected void Get_child_all(int listId, int page) {
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(page));
        params.put("list_id", listId);
        params.put("type", 1);
        params.put("mergename", MyApplication.getAddress());
        AsyncHttpManager.postString("https://api.shop.example/home/api/new_origin_list", params, new StringHttpCallBack(context, true) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, String responseString) {
                Log.e("succes调用成功", responseString);
                JSONObject jsonObject = JSON.parseObject(responseString);
                jsonObject.getString("msg");
                try {
                    int rep_code = jsonObject.getInteger("code");
                    if (200 == rep_code) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // isNetWorkConnected comes from BaseFragment; when it returns false, the
                        // parsed data is dropped.
                        if (isNetWorkConnected()) {
                            JSONArray jsonArray_first_category = data.getJSONArray("first_category");
                            List<ClassifyBean.FirstCategoryBean> list = new ArrayList<>();
                            // An absent or empty first_category keeps the previous left_list, so
                            // the right list built below is still grouped by the old left rows.
                            if (jsonArray_first_category == null || jsonArray_first_category.size() == 0) {
                            } else {
                                for (int i_fir = 0; i_fir < jsonArray_first_category.size(); i_fir++) {
                                    JSONObject jsonObject_fir = jsonArray_first_category.getJSONObject(i_fir);
                                    ClassifyBean.FirstCategoryBean entry = new ClassifyBean.FirstCategoryBean();
                                    entry.setId(jsonObject_fir.getInteger("id"));
                                    entry.setName(jsonObject_fir.getString("name"));
                                    entry.setPid(jsonObject_fir.getInteger("pid"));
                                    list.add(entry);
                                }
                                left_list = list;
                                goodsLeftNewAdapter.setData(left_list);
                                goodsLeftNewAdapter.setChoose(0);
                                goodsLeftNewAdapter.notifyDataSetChanged();
                                // After a fresh left list the first row is selected and goodId
                                // becomes that row's id, as a tap on it would set.
                                goodId = String.valueOf(left_list.get(0).getId());
                            }
                            JSONArray jsonArray_sec_category = data.getJSONArray("second_category");
                            List<ClassifyRightBean> list2 = new ArrayList<>();
                            List<ClassifyRightBean> list3 = new ArrayList<>();
                            rightId = 0;
                            isOk = true;
                            // Groups are built by walking left_list in order and, for each row,
                            // scanning every second category whose pid matches its id, so the
                            // right list follows left-list order rather than response order.
                            // Example: left ids [10, 20]; A and B under 10 with 2 and 1 thirds; C
                            // under 20 with none. This gives A(1), A's thirds (2, 3), A closing
                            // (4), B(5), B's third (6), B closing (7), C(8), C closing (9). Only
                            // A's and C's rows get leftId 1 and 2.
                            for (int j = 0; j < left_list.size(); j++) {
                                for (int i_sec = 0; i_sec < jsonArray_sec_category.size(); i_sec++) {
                                    JSONObject jsonObject_sec = jsonArray_sec_category.getJSONObject(i_sec);
                                    int pid = jsonObject_sec.getInteger("pid");
                                    if (left_list.get(j).getId() == pid) {
                                        JSONArray jsonArray_third_category = jsonObject_sec.getJSONArray("third_category");
                                        ClassifyRightBean classifyRightBean_sec = new ClassifyRightBean();
                                        classifyRightBean_sec.setName(jsonObject_sec.getString("name"));
                                        classifyRightBean_sec.setId(jsonObject_sec.getInteger("id"));
                                        // isOk turns false once list2 already holds an entry whose
                                        // pid is this first category's id. That happens from the
                                        // second match on, because the first match's header set
                                        // that pid.
                                        if (list2 != null && list2.size() > 0) {
                                            for (int a = 0; a < list2.size(); a++) {
                                                if (left_list.get(j).getId() == list2.get(a).getPid()) {
                                                    isOk = false;
                                                    break;
                                                } else {
                                                    isOk = true;
                                                }
                                            }
                                        }
                                        if (isOk) {
                                            classifyRightBean_sec.setPid(jsonObject_sec.getInteger("pid"));
                                            // leftId is the first category's left-list position
                                            // plus 1. The scroll
                                            // listener uses leftId - 1 as a left-list position.
                                            leftId = j + 1;
                                            classifyRightBean_sec.setLeftId(leftId);
                                        }
                                        rightId = rightId + 1;
                                        // The header takes its number before its thirds, so its
                                        // rightId - 1 equals its index in list2.
                                        classifyRightBean_sec.setRightId(rightId);
                                        // list3 gets the same object, so the setType(1) on the
                                        // next line also shows there.
                                        list3.add(classifyRightBean_sec);
                                        classifyRightBean_sec.setType(1);
                                        list2.add(classifyRightBean_sec);
                                        // Closing row for the group, type 3. It is built now but
                                        // appended after the third-category cells, so it takes the
                                        // last rightId of the group.
                                        ClassifyRightBean classifyRightBean = new ClassifyRightBean();
                                        classifyRightBean.setType(3);
                                        classifyRightBean.setId(jsonObject_sec.getInteger("id"));
                                        classifyRightBean.setName(jsonObject_sec.getString("name"));
                                        if (isOk) {
                                            classifyRightBean.setPid(jsonObject_sec.getInteger("pid"));
                                            classifyRightBean.setLeftId(leftId);
                                        }
                                        // Each third category becomes its own type 2 entry holding
                                        // a one-element third_category list, which makes it a
                                        // one-span grid cell; these entries get no pid or leftId.
                                        for (int k = 0; k < jsonArray_third_category.size(); k++) {
                                            rightId = rightId + 1;
                                            JSONObject jsonObject_third = jsonArray_third_category.getJSONObject(k);
                                            ClassifyRightBean.ThirdCategoryBean entity = new ClassifyRightBean.ThirdCategoryBean();
                                            List<ClassifyRightBean.ThirdCategoryBean> list_third_category = new ArrayList<>();
                                            entity.setName(jsonObject_third.getString("name"));
                                            entity.setImage(jsonObject_third.getString("image"));
                                            entity.setId(jsonObject_third.getInteger("id"));
                                            list_third_category.add(entity);
                                            ClassifyRightBean classifyRightBean_third = new ClassifyRightBean();
                                            classifyRightBean_third.setThridId(jsonObject_third.getInteger("id"));
                                            classifyRightBean_third.setType(2);
                                            classifyRightBean_third.setThird_category(list_third_category);
                                            classifyRightBean_third.setRightId(rightId);
                                            list2.add(classifyRightBean_third);
                                        }
                                        rightId = rightId + 1;
                                        classifyRightBean.setRightId(rightId);
                                        list2.add(classifyRightBean);
                                    }
                                }
                            }
                            // right_position_list holds only the type 1 headers, one per second
                            // category, in display order. The left-list click searches it for the
                            // tapped row's first header.
                            right_position_list = list3;
                            // Both right-hand lists are swapped only after the whole walk, so if
                            // reading the response throws, the catch below leaves the grid on its
                            // previous data.
                            right_sec_list = list2;
                            Log.d("right_sec_list的值", "" + right_sec_list.toString());
                            goodsDetailNewClassifyAdapter.setData(right_sec_list);
                            goodsDetailNewClassifyAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // Toasts only while attached, since getActivity() is null after detach.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // First load asks for list_id 1, page 1.
        Get_child_all(1, 1);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_classify;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the static handler only if it still belongs to this instance, so a newer
        // instance's handler is not replaced. Pending messages are cleared first, and the
        // replacement has no handleMessage, so later what-338 messages are ignored.
        if (mHandler == ownHandler) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mHandler = new Handler(Looper.getMainLooper());
        }
        ownHandler = null;
    }

    /**
     * Loads only the left list, with no request parameters. On a 200 code, a non-empty
     * first_category replaces left_list, selects row 0 and sets goodId to "0"; the right pane is
     * untouched. Other codes toast the server msg, and a failed request shows the mLingetHttpUrl
     * view.
     */
    private void left_brand_type() {
        RequestParams mParams = new RequestParams();
        AsyncHttpManager.postString("https://api.shop.example/home/api/new_origin_list", mParams, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                JSONObject deldata_task = JSON.parseObject(responseString);
                String msg = deldata_task.getString("msg");
                int rep_code = deldata_task.getIntValue("code");
                if (200 == rep_code) {
                    JSONObject data = deldata_task.getJSONObject("data");
                    JSONArray jsonArray = data.getJSONArray("first_category");
                    List<ClassifyBean.FirstCategoryBean> list = new ArrayList<>();
                    if (jsonArray == null || jsonArray.size() == 0) {
                    } else {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ClassifyBean.FirstCategoryBean entry = new ClassifyBean.FirstCategoryBean();
                            entry.setId(jsonObject.getInteger("id"));
                            entry.setName(jsonObject.getString("name"));
                            entry.setPid(jsonObject.getInteger("pid"));
                            list.add(entry);
                        }
                        left_list = list;
                        goodsLeftNewAdapter.setData(left_list);
                        goodsLeftNewAdapter.setChoose(0);
                        goodsLeftNewAdapter.notifyDataSetChanged();
                        goodId = String.valueOf(0);
                    }
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                mLingetHttpUrl.setVisibility(View.VISIBLE);
                Toast.makeText(context, "网络连接失败.....", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Highlights the tapped row, scrolls the grid to its group, and records the row in mPosionOne,
     * goodId and leftID. goodId becomes the tapped row's id, so a later what-338 message reloads
     * that category.
     */
    AdapterView.OnItemClickListener LeftListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                goodsLeftNewAdapter.setChoose(position);
                goodsLeftNewAdapter.notifyDataSetChanged();
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) expandableList.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so the cast holds. The first header
                // whose leftId matches the tapped row is scrolled to the top with zero offset, since its
                // rightId - 1 is its index in right_sec_list.
                for (int i = 0; i < right_position_list.size(); i++) {
                    if (right_position_list.get(i).getLeftId() == position + 1) {
                        linearLayoutManager.scrollToPositionWithOffset(right_position_list.get(i).getRightId() - 1, 0);
                        break;
                    }
                }
                goodsDetailNewClassifyAdapter.notifyDataSetChanged();
                mPosionOne = position;
                goodId = String.valueOf(left_list.get(position).getId());
                leftID = position;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
