/*
 * Shows the member's browsing history of goods, grouped by time entries, in an always-expanded
 * list with pull-to-refresh, paged loading and a multi-select delete mode. onCreate wires the
 * views, builds the FootMarkAdapter and requests page 1. getData posts the page request, appends
 * the parsed groups to flist and re-renders them through initExpandableListViewData. The adapter's
 * delete callback opens ConfrimDialog, whose confirm button leads to initDelete, which splits
 * flist into kept groups and selected goods, sends the selected ids via deleteData and re-renders
 * the kept groups. A 202 body code from either request sends the user to login.
 */
package com.lannenex.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.FootMarkAdapter;
import com.lannenex.shop.base.NewBaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.RoundCornerDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import testbean.FootMarkBean;

public class MyFootMarkActivity extends NewBaseActivity {
    private ExpandableListView lv_list;
    private RelativeLayout back_btn;
    private TextView tv_editor;
    private ImageView iv_iamge;
    private LinearLayout ll_image, ll_delete, ll_show;
    private TextView tv_numbers;
    private FootMarkAdapter footMarkAdapter;
    private RefreshLayout refreshLayout;
    private Context context;
    /**
     * 1-based number of the last page requested; load-more advances it and a failed request rolls
     * it back.
     */
    private int curpage = 1;
    /**
     * Total page count as the server sent it, kept as text and parsed with Integer.valueOf
     * whenever load-more checks for another page. It starts at "1", so before any response
     * arrives, load-more finds no further page.
     */
    private String totalpage = "1";
    /**
     * All groups loaded so far across pages; each page's groups are appended, a refresh clears it
     * and a delete replaces it with the kept groups.
     */
    private List<FootMarkBean.ListBean> flist = new ArrayList<>();
    private boolean isEditor = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myfootmark);
        context = this;
        // init must run before getData, because the response callback uses the adapter, the list
        // and the refresh layout that init looks up.
        init();
        getData(curpage);
        setLinter();
    }

    public void init() {
        refreshLayout = findViewById(R.id.swipeLayout);
        back_btn = findViewById(R.id.back_btn);
        lv_list = findViewById(R.id.lv_list);
        ll_image = findViewById(R.id.ll_image);
        ll_delete = findViewById(R.id.ll_delete);
        iv_iamge = findViewById(R.id.iv_iamge);
        tv_editor = findViewById(R.id.tv_editor);
        ll_show = findViewById(R.id.ll_show);
        tv_numbers = findViewById(R.id.tv_numbers);
        tv_editor.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        // The adapter is built once with the views passed here and reused for every page and
        // delete; its data is swapped through setData.
        footMarkAdapter = new FootMarkAdapter(context, ll_image, iv_iamge, ll_delete, tv_numbers);
        lv_list.setAdapter(footMarkAdapter);
        initExpandableListView(footMarkAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.tv_editor:
                // Edit mode is only entered when something is loaded; otherwise a toast says there
                // is no history.
                if (flist != null && flist.size() != 0) {
                    // The button's own label holds the mode. "编辑" switches the adapter to
                    // selection display and shows ll_show; any other label switches both back.
                    if (tv_editor.getText().toString().trim().equals("编辑")) {
                        footMarkAdapter.isShow(true);
                        tv_editor.setText("保存");
                        ll_show.setVisibility(View.VISIBLE);
                        isEditor = true;
                    } else {
                        tv_editor.setText("编辑");
                        footMarkAdapter.isShow(false);
                        ll_show.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(context, "您还没有浏览足迹哦", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void getData(final int curpage) {
        RequestParams params = new RequestParams();
        // Falls back to the token "1" when none is stored.
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        params.put("page", String.valueOf(curpage));
        AsyncHttpManager.postString("https://api.shop.example/home/api/goods_track_list", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject parse = JSON.parseObject(content);
                String msg = parse.getString("msg");
                try {
                    // Exceptions thrown while reading the body are caught below and only printed;
                    // groups already appended stay in flist.
                    if (200 == parse.getInteger("code")) {
                        JSONObject data = parse.getJSONObject("data");
                        totalpage = data.getString("total_page");
                        // Asking past the last page marks the footer as exhausted, but the list in
                        // the body is still parsed. For example, page 4 of a total of 3 shows the
                        // toast and appends whatever list comes back.
                        if (curpage > Integer.valueOf(totalpage)) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                        }
                        JSONArray list = data.getJSONArray("list");
                        // Each element becomes one ListBean holding its id, its time and its
                        // goods_list, converted field by field into GoodsListBean. Results are
                        // appended, so page 2 adds its groups after page 1's.
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject jsonGoods = list.getJSONObject(i);
                            JSONArray goods_list = jsonGoods.getJSONArray("goods_list");
                            FootMarkBean.ListBean listBean = new FootMarkBean.ListBean();
                            List<FootMarkBean.ListBean.GoodsListBean> glist = new ArrayList<>();
                            for (int j = 0; j < goods_list.size(); j++) {
                                JSONObject jsonObject = goods_list.getJSONObject(j);
                                FootMarkBean.ListBean.GoodsListBean goodsListBean = new FootMarkBean.ListBean.GoodsListBean();
                                goodsListBean.setId(jsonObject.getInteger("id"));
                                goodsListBean.setGoods_name(jsonObject.getString("goods_name"));
                                goodsListBean.setGoods_price(jsonObject.getString("goods_price"));
                                goodsListBean.setGoods_image(jsonObject.getString("goods_image"));
                                goodsListBean.setExclusive_price(jsonObject.getString("exclusive_price"));
                                goodsListBean.setOriginal_price(jsonObject.getString("original_price"));
                                glist.add(goodsListBean);
                            }
                            listBean.setId(jsonGoods.getInteger("id"));
                            listBean.setTime(jsonGoods.getString("time"));
                            listBean.setGoods_list(glist);
                            flist.add(listBean);
                        }
                        if (footMarkAdapter != null) {
                            if (flist != null && flist.size() > 0) {
                                footMarkAdapter.setData(flist);
                                footMarkAdapter.notifyDataSetChanged();
                                lv_list.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
                            } else {
                                Toast.makeText(context, "没有记录", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            footMarkAdapter.notifyDataSetChanged();
                        }
                        // Re-renders with the whole accumulated list, expanding every group; with
                        // an empty list it leaves edit mode instead.
                        initExpandableListViewData(flist);
                    } else if (202 == parse.getInteger("code")) {
                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
                // Rolls curpage back so the next load-more asks for the same page again: a failure
                // on page 3 leaves curpage at 2, and the next pull requests 3. The equality test
                // skips the rollback when curpage has moved since the request, for example when a
                // refresh reset it to 1. Page 1 is never decremented.
                if (curpage > 1 && curpage == MyFootMarkActivity.this.curpage) {
                    MyFootMarkActivity.this.curpage--;
                }
            }
        });
    }

    /**
     * Called after every load and every delete with the current groups.
     */
    private void initExpandableListViewData(List<FootMarkBean.ListBean> flist) {
        if (flist != null && flist.size() > 0) {
            footMarkAdapter.setData(flist);
            // Groups are expanded one by one because an ExpandableListView starts collapsed. The
            // click listener below returns true to consume group taps, so groups can never be
            // collapsed.
            for (int i = 0; i < footMarkAdapter.getGroupCount(); i++) {
                lv_list.expandGroup(i);
            }
            lv_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
        } else {
            // With no groups left, edit mode is reset so that the label, the adapter and ll_show
            // match an empty list.
            tv_editor.setText("编辑");
            footMarkAdapter.isShow(false);
            ll_show.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation before deleting. Touching outside does not dismiss the dialog, so the
     * user must choose a button.
     */
    @SuppressLint("SetTextI18n")
    private void ConfrimDialog() {
        View shouhuo_view = View.inflate(context, R.layout.dialog_shouhuo, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, shouhuo_view, R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        Button bt_queding = (Button) shouhuo_view.findViewById(R.id.bt_queding);
        Button bt_cancel = (Button) shouhuo_view.findViewById(R.id.bt_cancel);
        TextView update_text = (TextView) shouhuo_view.findViewById(R.id.tv_update);
        update_text.setText("您是否确认删除?");
        // Only the confirm button continues to the deletion, after closing this dialog.
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
                showDeleteDiglog();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }

    //设置适配器回掉
    private void initExpandableListView(FootMarkAdapter footMarkAdapter) {
        // The adapter triggers this callback. It only opens the confirmation, so nothing is
        // removed until the user confirms.
        footMarkAdapter.setOnDeleteListener(new FootMarkAdapter.OnDeleteListener() {
            @Override
            public void onDelete() {
                ConfrimDialog();
            }
        });
    }

    /**
     * 删除选中的足迹
     */
    public void showDeleteDiglog() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < flist.size(); i++) {
            List<FootMarkBean.ListBean.GoodsListBean> list = flist.get(i).getGoods_list();
            if (flist.get(i).isSelect_time()) {
                continue;
            } else {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).isSelect_good()) {
                    }
                }
            }
        }
        // The actual filtering, request and re-render happen in initDelete.
        initDelete();

    }

    private void initDelete() {
        // Collects the selected goods ids as a comma-separated string.
        String str = "";
        List<FootMarkBean.ListBean> arrayList = new ArrayList<>();
        for (int i = 0; i < flist.size(); i++) {
            // The goods list is read before the group's list is replaced below, so the inner loop
            // still walks the original goods.
            List<FootMarkBean.ListBean.GoodsListBean> list = flist.get(i).getGoods_list();
            // A group flagged with isSelect_time is dropped. Any other group is kept as the same
            // object, with an emptied goods list that is refilled with its unselected goods.
            if (!flist.get(i).isSelect_time()) {
                arrayList.add(flist.get(i));
                arrayList.get(arrayList.size() - 1).setGoods_list(new ArrayList<FootMarkBean.ListBean.GoodsListBean>());
            }
            for (int j = 0; j < list.size(); j++) {
                FootMarkBean.ListBean.GoodsListBean goodsListBean = list.get(j);
                // Selected goods go into the id string; the others are added to the most recently
                // kept group. Example: a group where goods 5 is selected and 7 is not yields str
                // "5," and the group keeps only 7.
                if (goodsListBean.isSelect_good()) {
                    str += goodsListBean.getId() + ",";
                } else {
                    arrayList.get(arrayList.size() - 1).getGoods_list().add(goodsListBean);
                }
            }
        }

        // Drops the trailing comma, so "5,9," becomes "5,9"; with nothing selected, str stays
        // empty.
        if (str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }
        // The request is sent and the local list is replaced right away, without waiting for the
        // server's answer.
        deleteData(str);
        footMarkAdapter.setData(arrayList);
        // flist now refers to the kept groups, so later pages and edit checks use the reduced
        // list.
        flist = arrayList;
        initExpandableListViewData(flist);


    }

    public void deleteData(String ids) {
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        params.put("goods_ids", ids);
        AsyncHttpManager.postString("https://api.shop.example/home/api/del_goods_track", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject jsonObject = JSONObject.parseObject(content);
                String msg = jsonObject.getString("msg");
                // Success needs both the HTTP status and the body code to be 200.
                if (200 == statusCode && 200 == jsonObject.getIntValue("code")) {
                    //如果获取到的数据不为空，则执行下面代码
                    if (flist != null) {
                        // Renders flist again after a confirmed delete; flist was already reduced
                        // by initDelete.
                        initExpandableListViewData(flist);
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } else if (202 == jsonObject.getIntValue("code")) {
                    Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                    goToLogin();
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registers the refresh header and footer and the pull listeners; this runs after the first
     * getData call.
     */
    private void setLinter() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh starts again from page 1 and clears the accumulated groups before the
                // request, so the response repopulates the list from scratch.
                curpage = 1;
                flist.clear();
                getData(curpage);
                // The header closes after 300 ms, whenever the response arrives.
                refreshlayout.finishRefresh(300, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Only advances while pages remain. For example, curpage 2 with a total of "3"
                // requests page 3; at page 3 the footer shows no more data.
                if (curpage < Integer.valueOf(totalpage)) {
                    curpage += 1;
                    getData(curpage);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
                refreshlayout.finishLoadMore(300);
            }
        });
    }

    /**
     * Clears stored data via DataClear and opens the login screen; this activity is not finished.
     */
    public void goToLogin() {
        DataClear.DataClear(this);
        Intent loginIntent = new Intent(MyFootMarkActivity.this, MvpLoginActivity.class);
        MyFootMarkActivity.this.startActivity(loginIntent);
    }
}
