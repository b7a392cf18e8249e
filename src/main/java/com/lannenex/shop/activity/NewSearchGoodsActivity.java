/*
 * Shows a paged, sortable goods search screen. It reads a category id, gift card code or keyword
 * from the launching intent, posts them to the goods-list endpoint and fills a RecyclerView whose
 * adapter shares the activity's list. Sort tabs, the keyboard search action, pull-to-refresh and
 * load-more all go through getData, which sends the shared curpage, types, keyword and gc_id; its
 * callback replaces the list on page 1 and appends on later pages. totalpage, taken from each
 * response's maxPage, bounds load-more. A layout toggle swaps between a two-column grid and a
 * single-column list over the same adapter, and submitted searches are saved to a local history
 * table.
 */
package com.lannenex.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.NewSearchGoodAdatper;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;
import com.lannenex.shop.bean.HistoryBean;
import com.lannenex.shop.db.DBHelper;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import testbean.GoodslistBean;

/**
 * Serves as its own click, item-click and editor-action listener; initview must run before any
 * getData call or setListener, since both use the views it looks up.
 */
public class NewSearchGoodsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private static final String TAG = "NewSearchGoodsActivity1";
    private  String gc_id;
    private  String search;
    private  String giftcard;
    private  String keyword;
    /**
     * 1-based page last requested; load-more raises it, each new search, sort or refresh resets it
     * to 1, and a failed later page lowers it again.
     */
    private int curpage=1;
    /**
     * Highest page from the last successful response, kept as a string and parsed on each
     * load-more; starting at "1", load-more reports no more data until a response raises it.
     */
    private String totalpage="1";
    private  String address="";
    /**
     * key marks the active sort tab (4 newest, 3 price, 1 number tab, 2 person tab); order is 1
     * while the up arrow image is shown and 2 for the down arrow.
     */
    private int key=4,order=2;
    /**
     * Counts layout-toggle taps; an odd count means the single-column list, an even count the
     * grid.
     */
    private int number=0;
    private boolean isModel=false;
    private LinearLayout ll_new,ll_price,ll_number,ll_person;
    private TextView tv_new,tv_price,tv_number,tv_person;
    private ImageView iv_price,iv_number,iv_person,iv_backtotop,iv_model;
    private View view_new,view_price,view_number,view_person,view_model;
    private RecyclerView lv_list;
    private RelativeLayout goods_back,ll_model;
    private EditText et_search;
    private ImageView imv_serarch;
    private com.lannenex.shop.adapter.NewSearchGoodAdatper newSearchGoodAdatper;
    private DBHelper dbHelper;
    private Context context;
    /**
     * The same list instance is handed to the adapter through setData, so clearing or appending
     * here and then notifying is how the screen updates.
     */
    private List<GoodslistBean.ListBean> list=new ArrayList<>();
    /**
     * Sort code sent as the request's type: 0 for the newest tab, 1 or 2 for price, 3 or 4 for the
     * number tab, 5 or 6 for the person tab, the lower value of each pair going with order 1.
     */
    private int types=0;
    /**
     * Declared as LinearLayoutManager but holds the two-column GridLayoutManager, so the toggle
     * can put either manager into the same RecyclerView.
     */
    private LinearLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private RefreshLayout refreshLayout;
    private InputMethodManager imm;

    private Handler mMainHandler=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newsearchgoods);
        context=this;
        Intent intent=getIntent();
        gc_id=intent.getStringExtra("gc_id");
        search=intent.getStringExtra("search");
        giftcard=intent.getStringExtra("giftcard");
        keyword = intent.getStringExtra("keyword");
        initview();


        // With no search flag and no keyword, page 1 is loaded without a keyword, filtered only by
        // whatever gc_id was passed.
        if(search==null&&TextUtils.isEmpty(keyword)){
            list.clear();
            getData(1, String.valueOf(types), keyword);
        }
        if(!TextUtils.isEmpty(giftcard)){
            list.clear();
            // The gift card code becomes the keyword, so later sorts, refreshes and pages keep
            // sending it.
            keyword=giftcard;
            getData(1, String.valueOf(types), giftcard);
        }
        if(!TextUtils.isEmpty(gc_id)){
            // Keeps the keyboard hidden on entry when the screen is opened for a category.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if(!TextUtils.isEmpty(keyword)){
            list.clear();
            getData(1, String.valueOf(types), keyword);
        }
        setListener();
    }
    @SuppressLint("HandlerLeak")
    private void initview() {
        // Local database whose history table receives each submitted search.
        dbHelper = new DBHelper(getApplicationContext(), "syh.db");
        lv_list=findViewById(R.id.lv_list);
        tv_new=findViewById(R.id.tv_new);
        tv_price=findViewById(R.id.tv_price);
        tv_number=findViewById(R.id.tv_number);
        tv_person=findViewById(R.id.tv_person);
        iv_price=findViewById(R.id.iv_price);
        iv_number=findViewById(R.id.iv_number);
        iv_person=findViewById(R.id.iv_person);
        iv_model=findViewById(R.id.iv_model);
        ll_new=findViewById(R.id.ll_new);
        ll_price=findViewById(R.id.ll_price);
        ll_number=findViewById(R.id.ll_number);
        ll_person=findViewById(R.id.ll_person);
        ll_model=findViewById(R.id.ll_model);
        view_new=findViewById(R.id.view_new);
        view_price=findViewById(R.id.view_price);
        view_number=findViewById(R.id.view_number);
        view_person=findViewById(R.id.view_person);
        view_model=findViewById(R.id.view_model);
        goods_back=findViewById(R.id.goods_back);
        et_search=findViewById(R.id.et_search);
        refreshLayout=findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(true);
        iv_backtotop=findViewById(R.id.iv_backtotop);
        // Both managers are built once and kept, so the layout toggle reuses them rather than
        // creating new ones.
        gridLayoutManager=new GridLayoutManager(this,2);
        linearLayoutManager=new LinearLayoutManager(this);
        lv_list.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newSearchGoodAdatper = new NewSearchGoodAdatper(context);
        lv_list.setAdapter(newSearchGoodAdatper);
        Log.d(TAG, "addresserach = " + MyApplication.getAddress());
        imv_serarch = findViewById(R.id.imv_serarch);

        // The box is prefilled before the text watcher is added, so these setText calls do not
        // trigger it and gc_id survives.
        if(!TextUtils.isEmpty(giftcard)){
            et_search.setText(giftcard);
        }
        if (!TextUtils.isEmpty(keyword)) {
            et_search.setTextColor(getResources().getColor(R.color.black_505050));
            et_search.setText(keyword);
            et_search.setSelection(keyword.length());
        }
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                et_search.setTextColor(getResources().getColor(R.color.black_505050));
                // Each edit overwrites keyword and empties gc_id, so any later request sends an
                // empty id instead of the category the screen was opened with.
                keyword = editable.toString().trim();
                gc_id = "";
            }
        });
        iv_backtotop.setOnClickListener(this);
        ll_new.setOnClickListener(this);
        ll_number.setOnClickListener(this);
        ll_person.setOnClickListener(this);
        ll_price.setOnClickListener(this);
        ll_model.setOnClickListener(this);
        goods_back.setOnClickListener(this);
        imv_serarch.setOnClickListener(this);
        et_search.setOnEditorActionListener(this);
    }


    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (i) {
            case EditorInfo.IME_ACTION_SEARCH:
                if (!TextUtils.isEmpty(keyword)) {
                    if (dbHelper != null) {
                        HistoryBean historyBean = new HistoryBean();
                        historyBean.setName(keyword);
                        historyBean.setTime(new Date().getTime());
                        dbHelper.insertHistory(historyBean);
                    }
                    curpage = 1;
                    getData(1, String.valueOf(types), keyword);
                }
                break;
        }
        return false;
    }

    // 隐藏键盘
    public static void hideInputManager(Context context, View v) {
        // Hides the soft keyboard for the window holding v; a null view or a missing service is
        // ignored.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (v != null && imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    //空白处防止键盘弹出
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before any child sees the touch: a press outside the focused EditText's on-screen
        // bounds drops its focus and hides the keyboard, and the event is still dispatched as
        // usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isEditItem(v)) {
                // 获得当前得到焦点的View的坐标用来与后面的触摸点做比较，后面的触摸点不在之前得到焦点的view内的话，就将焦点取消，并且将软键盘隐藏
                Rect mRect = new Rect();
                v.getGlobalVisibleRect(mRect);
                if (!mRect.contains((int) ev.getRawX(),
                        (int) ev.getRawY())) {
                    // Turning focusable off drops the current focus; turning focus in touch mode
                    // back on makes the field focusable again, so a later tap can still edit it.
                    v.setFocusable(false);
                    v.setFocusableInTouchMode(true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    // 是否处于编辑状态，没有焦点的控件在点击空白处是无法隐藏键盘的
    private boolean isEditItem(View v) {
        // Only EditText instances count, so a null focus returns false and the outside-touch check
        // is skipped.
        if (v instanceof EditText) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Each sort tab resets every tab's styling, highlights itself, returns to page 1 and
        // reloads with its new types value.
        switch (v.getId()) {
            case R.id.goods_back://返回
                finish();
                break;
            case R.id.imv_serarch://跳消息界面
                startActivity(new Intent(this, MvpNoticeActivity.class));

                break;
            case R.id.ll_new:
                ChangeText();
                tv_new.setTextColor(getResources().getColor(R.color.blue_2BB5FF));
                order = 2;
                key = 4;
                types = 0;
                curpage = 1;
                getData(curpage, String.valueOf(types), keyword);
                break;
            case R.id.ll_price:
                ChangeText();
                tv_price.setTextColor(getResources().getColor(R.color.blue_2BB5FF));
                // Tapping the already active price tab while order is 2 sets order to 1; any other
                // tap, including one coming from another tab, sets 2. Example: from the newest tab
                // (key 4) a price tap gives types 2, a second tap types 1, a third types 2 again.
                if (order == 2 & key == 3) {
                    order = 1;
                    iv_price.setImageResource(R.mipmap.log_shangup);
                } else {
                    order = 2;
                    iv_price.setImageResource(R.mipmap.log_xiadown);
                }
                key = 3;
                types = order;
                curpage = 1;
                getData(curpage, String.valueOf(types), keyword);
                break;
            case R.id.ll_number:
                ChangeText();
                tv_number.setTextColor(getResources().getColor(R.color.blue_2BB5FF));
                if (order == 2 & key == 1) {
                    order = 1;
                    iv_number.setImageResource(R.mipmap.log_shangup);
                } else {
                    order = 2;
                    iv_number.setImageResource(R.mipmap.log_xiadown);
                }
                key = 1;
                // Moves the number tab's order into 3 or 4, e.g. order 1 gives types 3.
                types = order + 2;
                curpage = 1;
                getData(curpage, String.valueOf(types), keyword);
                break;
            case R.id.ll_person:
                ChangeText();
                tv_person.setTextColor(getResources().getColor(R.color.blue_2BB5FF));
                if (order == 2 & key == 2) {
                    order = 1;
                    iv_person.setImageResource(R.mipmap.log_shangup);
                } else {
                    order = 2;
                    iv_person.setImageResource(R.mipmap.log_xiadown);
                }
                key = 2;
                // Moves the person tab's order into 5 or 6, e.g. order 2 gives types 6.
                types = order + 4;
                curpage = 1;
                getData(curpage, String.valueOf(types), keyword);
                break;
            case R.id.ll_model:
                // Swapping managers keeps the adapter and its list; setType tells the adapter
                // which item style to use, and notifyDataSetChanged rebinds the rows under the new
                // layout.
                number++;
                if(number%2!=0){
                    iv_model.setImageResource(R.mipmap.log_heng);
                    newSearchGoodAdatper.setType(1);
                    lv_list.setLayoutManager(linearLayoutManager);
                    newSearchGoodAdatper.notifyDataSetChanged();
                }else{
                    iv_model.setImageResource(R.mipmap.log_model2);
                    newSearchGoodAdatper.setType(0);
                    lv_list.setLayoutManager(gridLayoutManager);
                    newSearchGoodAdatper.notifyDataSetChanged();
                }
                break;
            case R.id.iv_backtotop://返回顶部
                lv_list.scrollToPosition(0);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the tapped goods item through the adapter and opens its detail screen, passing
        // the item id as a string and the application's current address.
        GoodslistBean.ListBean listBean = (GoodslistBean.ListBean) parent.getAdapter().getItem(position);
        Intent intent = new Intent(context, MvpGoodDetialActivity.class);
        intent.putExtra("goods_id", String.valueOf(listBean.getId()));
        intent.putExtra("address", MyApplication.getAddress());
        startActivity(intent);
    }

    private void ChangeText() {
        // Returns all tabs to grey, hides every indicator view and resets the three arrow images;
        // callers then highlight the chosen tab. order and key are left unchanged, because the
        // toggle checks in onClick rely on them.
        tv_new.setTextColor(getResources().getColor(R.color.gray_979797));
        tv_price.setTextColor(getResources().getColor(R.color.gray_979797));
        tv_number.setTextColor(getResources().getColor(R.color.gray_979797));
        tv_person.setTextColor(getResources().getColor(R.color.gray_979797));
        view_new.setVisibility(View.GONE);
        view_price.setVisibility(View.GONE);
        view_number.setVisibility(View.GONE);
        view_person.setVisibility(View.GONE);
        view_model.setVisibility(View.GONE);
        iv_price.setImageResource(R.mipmap.scdpxq7);
        iv_number.setImageResource(R.mipmap.scdpxq7);
        iv_person.setImageResource(R.mipmap.scdpxq7);
    }
    //获取数据的方法
    private void getData(final int curpage, String types, String keyword) {
        // The curpage parameter shadows the field, so the callback sees the page this request
        // asked for, not whatever the field holds when the response arrives.
        RequestParams params = new RequestParams();
        params.put("id", gc_id);
        params.put("page", String.valueOf(curpage));
        params.put("type", types);
        params.put("keyword", keyword);
        // Asks for six goods per page and sends the application's current address with every
        // request.
        params.put("num", "6");
        params.put("address", MyApplication.getAddress());
        AsyncHttpManager.postString("https://api.shop.example/home/apitest/new_goods_list", params, new StringHttpCallBack(context,true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject object = JSON.parseObject(content);
                String msg = object.getString("msg");
                // A response whose msg equals this text empties the shown list, whatever its code.
                if ("暂无商品".equals(msg)) {
                    list.clear();
                    newSearchGoodAdatper.setData(list);
                    newSearchGoodAdatper.notifyDataSetChanged();
                } else if (200 == object.getIntValue("code")) {
                    JSONObject data = object.getJSONObject("data");
                    // maxPage is stored before the items are read, so the load-more bound follows
                    // the latest response even when it holds no items.
                    int maxPage = data.getIntValue("maxPage");
                    totalpage = String.valueOf(maxPage);
                    JSONArray jsonArray = data.getJSONArray("list");
                    // An empty array clears the shown list.
                    if (jsonArray != null && jsonArray.size() == 0) {
                        list.clear();
                        newSearchGoodAdatper.notifyDataSetChanged();
                    } else {
                        // A page beyond maxPage adds nothing and switches the footer to its
                        // no-more-data state; for example maxPage 2 with a request for page 3.
                        if (curpage > maxPage) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // Page 1 replaces the list and re-enables load-more; later pages are
                            // appended.
                            if (curpage == 1) {
                                list.clear();
                                refreshLayout.setNoMoreData(false);
                            }
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject objec = jsonArray.getJSONObject(i);
                                // Each element is serialized back to a JSON string and parsed into
                                // the bean type.
                                GoodslistBean.ListBean listBean = JSONObject.parseObject(JSON.toJSONString(objec), GoodslistBean.ListBean.class);
                                list.add(listBean);
                            }
                            newSearchGoodAdatper.setData(list);
                            newSearchGoodAdatper.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Any other code shows the server's msg as a toast and leaves the list as it
                    // was.
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // Any failed request shows a toast. The list is left unchanged, and a failed later
                // page puts the page counter back so the next load-more asks for it again.
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                // Example: the field is 3 and the request for page 3 fails, so the field drops to
                // 2 and the next load-more asks for 3 again; if a refresh has already reset the
                // field to 1, the values differ and it is left alone.
                if (curpage > 1 && curpage == NewSearchGoodsActivity.this.curpage) {
                    NewSearchGoodsActivity.this.curpage--;
                }
            }
        });
    }



    private void setListener() {
        // Installs the classic pull header and load footer, then wires refresh and load-more to
        // getData with the current types and keyword.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // Refresh restarts at page 1, and the header closes after a fixed 1000 ms whether
                // or not the response has arrived.
                curpage =1;
                getData(curpage, String.valueOf(types), keyword);
                refreshlayout.finishRefresh(1000, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                // Example: with totalpage "3", curpage 2 moves to 3 and that page is loaded; at
                // curpage 3 the footer is set to no more data.
                if (curpage < Integer.valueOf(totalpage)) { //判断是否有下一页
                    curpage++;
                    getData(curpage, String.valueOf(types), keyword);
                } else {
                    refreshlayout.setNoMoreData(true); //已无更多数据的状态
                }
                // The footer closes after 1000 ms, whether or not the request has finished.
                refreshlayout.finishLoadMore(1000);

            }
        });
    }
}
