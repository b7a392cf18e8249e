/*
 * Shows the user's already-reviewed orders as a paged, pull-to-refresh list, each order row
 * holding a nested list of its goods and their reviews. getData posts the saved token with type 1,
 * ten orders per page and the page number, parses the JSON by hand into PingjiaBean order, goods
 * and review objects, and appends them to orderList. The outer adapter reads orderList by
 * reference. The refresh listener and onActivityResult set page back to 1 and clear the list
 * before fetching again, while load-more advances page and stops once it passes all_page from the
 * last reply. Each goods row picks its button and review sections from pinglun_count and opens
 * MvpPublishCommentActivity for a result, and that result can trigger a reload from page 1.
 */
package com.lannenex.shop.fragment.evalutefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpPublishCommentActivity;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.bean.PingjiaBean;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.RatingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 已评价 的Fragment
 */
public class EvaluteAlreadyFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private AlreadyAdapter alreadyAdapter;
    /**
     * Every order loaded so far, page after page. After setData the adapter reads this same
     * object, so clearing or appending here changes what it shows.
     */
    private List<PingjiaBean.DataBean.OrderListBean> orderList =new ArrayList<>();
    /**
     * Page to request next, starting at 1. Load-more raises it, refresh and a publish result set
     * it back to 1, and a failed load-more steps it back by one.
     */
    private int page = 1;
    /**
     * Total page count from the last reply's total_page. It is 0 until a reply with data arrives,
     * so a load-more before then stops at once: page becomes 2, and 2 > 0.
     */
    private int all_page = 0;
    private int startBar = 0;

    @Override
    protected void init(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipeLayout);
        // Rows that come without layout params get full width and wrap-content height from this
        // manager.
        linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        alreadyAdapter = new AlreadyAdapter(getActivity());
        recyclerView.setAdapter(alreadyAdapter);
        setRefreshLayout();
    }

    public void setRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Paging is reset and the list emptied first, so the page-1 reply that getData
                // appends starts a fresh list instead of adding to the old one.
                page = 1;
                assert orderList != null;
                orderList.clear();
                if (alreadyAdapter != null) {
                    alreadyAdapter.notifyDataSetChanged();
                }
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableAutoLoadMore(true);
                // The header closes after 100 ms without waiting for the request. The list fills
                // in when getData's reply arrives.
                refreshLayout.finishRefresh(100);
                getData(String.valueOf(page));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with all_page 3 and pages 1 to 3 loaded, the next pull makes page 4,
                // which exceeds 3, so the footer shows no more data and no request goes out. page
                // stays past all_page until a refresh sets it back to 1.
                page++;
                if (page > all_page) {
                    refreshLayout.setEnableAutoLoadMore(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                refreshLayout.setEnableAutoLoadMore(true);
                // The footer likewise closes after 100 ms while the request is still running.
                refreshLayout.finishLoadMore(100);
                getData(String.valueOf(page));
            }
        });
    }

    @Override
    protected void initData() {
        // Asks for the current page, which is 1 unless a refresh or load-more has already changed
        // it.
        getData(String.valueOf(page));
    }

    /**
     * Posts one page request and, on reply, appends that page's orders. pgae is the page asked
     * for; it is compared with the field page to drop late or out-of-range replies and to step
     * page back on error.
     */
    private void getData(String pgae) {
        RequestParams requestParams = new RequestParams();
        // The stored token is sent, or "1" when none is saved. type is fixed at 1, and each page
        // holds up to ten orders.
        requestParams.put("member_token", PrefUtils.getString(context, "token", "1"));
        requestParams.put("type", "1");
        requestParams.put("num", "10");
        requestParams.put("page", pgae);
        AsyncHttpManager.postString("https://api.shop.example/home/apitest/pingjia_list", requestParams, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    // A reply for a page past the current one came before a reset to page 1; it is
                    // stale and is dropped.
                    if (Integer.parseInt(pgae) > page) {
                        return;
                    }
                    JSONObject jsonObject = JSON.parseObject(response);
                    String msg = jsonObject.getString("msg");
                    // getInteger returns a boxed value, so a reply without code throws on unboxing
                    // and lands in the catch below.
                    if (200 == jsonObject.getInteger("code")) {
                        // A "暂无数据" message carries no data block. The list is shown as it stands,
                        // and all_page is not updated.
                        if ("暂无数据".equals(msg)) {
                            alreadyAdapter.setData(orderList);
                            alreadyAdapter.notifyDataSetChanged();
                        } else {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // total_page must be a numeric string. Otherwise parseInt throws, and
                            // the catch steps page back.
                            all_page = Integer.parseInt(data.getString("total_page"));
                            // A page beyond the total is ignored: asking for page 5 when
                            // total_page is 4 adds nothing.
                            if (Integer.parseInt(pgae) > all_page) {
                                return;
                            }
                            JSONArray orderArray = data.getJSONArray("order_list");
                            List<PingjiaBean.DataBean.OrderListBean> beans = new ArrayList<>();
                            // An empty or missing order_list appends nothing and does not notify
                            // the adapter.
                            if (orderArray != null && orderArray.size() != 0) {
                                for (int i = 0; i < orderArray.size(); i++) {
                                    JSONObject orderListBeanJSONObject = orderArray.getJSONObject(i);
                                    PingjiaBean.DataBean.OrderListBean orderListBean = new PingjiaBean.DataBean.OrderListBean();
                                    orderListBean.setId(orderListBeanJSONObject.getInteger("id"));
                                    orderListBean.setOrder_amount(orderListBeanJSONObject.getString("order_amount"));
                                    orderListBean.setCreate_time(orderListBeanJSONObject.getString("create_time"));
                                    JSONArray goods_list = orderListBeanJSONObject.getJSONArray("goods_list");
                                    // A list is set on a bean only when its JSON array is
                                    // non-empty; here goods_list, and below pinglun_list and
                                    // evaiuate_img. Otherwise the setter is skipped and the getter
                                    // returns whatever the bean holds by default.
                                    if (goods_list != null && goods_list.size() != 0) {
                                        List<PingjiaBean.DataBean.OrderListBean.GoodsListBean> goodsListBeans =new ArrayList<>();
                                        for (int t =0;t<goods_list.size();t++){
                                            JSONObject Obj= goods_list.getJSONObject(t);
                                            PingjiaBean.DataBean.OrderListBean.GoodsListBean goodsListBean = new PingjiaBean.DataBean.OrderListBean.GoodsListBean();
                                            goodsListBean.setId(Obj.getInteger("id"));
                                            goodsListBean.setOrder_id(Obj.getInteger("order_id"));
                                            goodsListBean.setPayment_num(Obj.getString("payment_num"));
                                            goodsListBean.setMember_id(Obj.getInteger("member_id"));
                                            goodsListBean.setGoods_id(Obj.getInteger("goods_id"));
                                            goodsListBean.setGoods_num(Obj.getString("goods_num"));
                                            goodsListBean.setGoods_price(Obj.getString("goods_price"));
                                            goodsListBean.setGoods_format(Obj.getString("goods_format"));
                                            goodsListBean.setIs_evaluation(Obj.getInteger("is_evaluation"));
                                            goodsListBean.setImage(Obj.getString("image"));
                                            goodsListBean.setGoods_name(Obj.getString("goods_name"));
                                            goodsListBean.setPinglun_count(Obj.getInteger("pinglun_count"));
                                            JSONArray pinglun_list = Obj.getJSONArray("pinglun_list");
                                            List<PingjiaBean.DataBean.OrderListBean.GoodsListBean.PinglunListBean> pinglunListBeans =new ArrayList<>();
                                            if(pinglun_list != null && pinglun_list.size() != 0){
                                                for(int b =0;b<pinglun_list.size(); b++){
                                                    JSONObject pinglobj = pinglun_list.getJSONObject(b);
                                                    PingjiaBean.DataBean.OrderListBean.GoodsListBean.PinglunListBean pinglunListBean = new PingjiaBean.DataBean.OrderListBean.GoodsListBean.PinglunListBean();
                                                    pinglunListBean.setId(pinglobj.getInteger("id"));
                                                    pinglunListBean.setMember_id(pinglobj.getInteger("member_id"));
                                                    pinglunListBean.setGoods_id(pinglobj.getInteger("goods_id"));
                                                    pinglunListBean.setContents(pinglobj.getString("contents"));
                                                    pinglunListBean.setGrade(pinglobj.getInteger("grade"));
                                                    pinglunListBean.setCreatetime(pinglobj.getString("createtime"));
                                                    pinglunListBean.setType(pinglobj.getInteger("type"));
                                                    pinglunListBean.setMember_name(pinglobj.getString("member_name"));
                                                    pinglunListBean.setMember_img(pinglobj.getString("member_img"));
                                                    List<String> listStr=new ArrayList<>();
                                                    JSONArray evaiuate_img = pinglobj.getJSONArray("evaiuate_img");
                                                     if(evaiuate_img != null && evaiuate_img.size()!= 0){
                                                         for (int  k = 0; k < evaiuate_img.size() ; k++) {
                                                             // Image URLs of this review, kept as strings in the
                                                             // order the array gives them.
                                                             listStr.add(evaiuate_img.getString(k));
                                                         }
                                                         pinglunListBean.setEvaiuate_img(listStr);
                                                     }
                                                    pinglunListBeans.add(pinglunListBean);
                                                }
                                                goodsListBean.setPinglun_list(pinglunListBeans);
                                            }
                                            goodsListBeans.add(goodsListBean);
                                        }
                                        orderListBean.setGoods_list(goodsListBeans);
                                    }
                                    beans.add(orderListBean);
                                }
                                // The whole page is appended in one step. setData hands the
                                // adapter this same list, so later appends and clears reach it
                                // directly.
                                orderList.addAll(beans);
                                alreadyAdapter.setData(orderList);
                                alreadyAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Code 202 is treated as a lost login: stored data is wiped through DataClear,
                    // the login screen opens and a notice is shown. Any code other than 200 and
                    // 202 shows the server's msg.
                    if (jsonObject.getInteger("code") == 202) {
                        DataClear();
                        Intent intent = new Intent(EvaluteAlreadyFragment.this.context, MvpLoginActivity.class);
                        EvaluteAlreadyFragment.this.context.startActivity(intent);
                        Toast.makeText(EvaluteAlreadyFragment.this.context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getInteger("code") != 202 && jsonObject.getInteger("code") != 200) {
                        Toast.makeText(EvaluteAlreadyFragment.this.context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or data error rolls back a load-more the same way a network failure
                    // does. If this was the latest page asked for, e.g. page 3, page goes back to
                    // 2, so the next pull asks for 3 again. page is never lowered below 1.
                    if (Integer.parseInt(pgae) == page && page > 1) {
                        page--;
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // On failure the list is left as it is. A failed load-more steps page back so the
                // same page is asked for again.
                if (Integer.parseInt(pgae) == page && page > 1) {
                    page--;
                }
                // The network error notice is shown for every failed page, page 1 included.
                Toast.makeText(EvaluteAlreadyFragment.this.context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected int getLayoutRes() {
        // Layout holding recyclerView and swipeLayout, the ids that init looks up.
        return R.layout.fragment_evalute_already;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, and result codes 200 and 100 are handled alike.
        super.onActivityResult(requestCode, resultCode, data);
        int refresh;
        switch (resultCode) {
            case 200:
                // The list is reloaded from page 1 only when the "refresh" extra is 200. A missing
                // extra reads as 0, and nothing changes.
                refresh = data.getIntExtra("refresh",0);
                if(refresh == 200){
                    page = 1;
                    orderList.clear();
                    if(alreadyAdapter != null){
                        alreadyAdapter.notifyDataSetChanged();
                    }
                    getData(String.valueOf(page));
                }
                break;
            case 100:
                refresh = data.getIntExtra("refresh",0);
                if(refresh == 200){
                    page = 1;
                    orderList.clear();
                    if(alreadyAdapter != null){
                        alreadyAdapter.notifyDataSetChanged();
                    }
                    getData(String.valueOf(page));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears stored app data through the DataClear utility, and is skipped when the fragment has
     * no context. It is called on a 202 reply, before the login screen opens.
     */
    public void DataClear() {
        if (context != null) {
            DataClear.DataClear(context);
        }
    }

    /**
     * Outer list adapter: one row per order, and each row hosts its own vertical RecyclerView of
     * that order's goods.
     */
    public class AlreadyAdapter extends RecyclerView.Adapter {
        private Context mContext;
        /**
         * Starts as an empty list of its own and is replaced by the fragment's orderList on the
         * first setData.
         */
        private List<PingjiaBean.DataBean.OrderListBean> orderList =new ArrayList<>();
        GoodsAdapter goodsAdapter;
        public AlreadyAdapter(Context mContext){
            this.mContext = mContext;
        }

        /**
         * Keeps the reference given rather than copying it. Callers call notifyDataSetChanged
         * themselves afterwards.
         */
        public void setData(List<PingjiaBean.DataBean.OrderListBean> orderl){
            this.orderList = orderl;
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // There is only one view type, so every row is a TitleViewHolder.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_coment_title, viewGroup, false);
            return new TitleViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                if(viewHolder instanceof  TitleViewHolder){
                    // Each bind gives the row a new layout manager and a new GoodsAdapter over
                    // that order's goods_list. The goodsAdapter field ends up holding only the
                    // adapter of the most recently bound row.
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    ((TitleViewHolder) viewHolder).recyclerView_goods.setLayoutManager(mLayoutManager);
                    goodsAdapter = new GoodsAdapter(mContext);
                    goodsAdapter.setData(orderList.get(i).getGoods_list());
                    ((TitleViewHolder) viewHolder).recyclerView_goods.setAdapter(goodsAdapter);
                    goodsAdapter.notifyDataSetChanged();
                }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return orderList == null ? 0 : orderList.size();
        }

        /**
         * Adapter for one order's goods. Each row shows the product and up to two review blocks:
         * the first review and a follow-up.
         */
        class GoodsAdapter extends RecyclerView.Adapter{
             private Context mContext;
             private List<PingjiaBean.DataBean.OrderListBean.GoodsListBean> gList =new ArrayList<>();
             public GoodsAdapter(Context mContext) {
                 this.mContext = mContext;
             }
             public void setData(List<PingjiaBean.DataBean.OrderListBean.GoodsListBean> glist){
                 this.gList = glist;
             }
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                // Inflated with no parent, so the root view's layout_ attributes from the XML are
                // not applied, and the row takes the nested layout manager's default params.
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_evaluate_content, null);
                return new ContentViewHolder(itemView);
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                if (viewHolder instanceof ContentViewHolder) {
                    // pinglun_count selects the row state. 0 shows the 评价 button with both review
                    // blocks hidden, 1 shows 追评 with the first block, and any other value shows
                    // 已追评 with both blocks.
                    if(gList.get(i).getPinglun_count() == 0){
                        ((ContentViewHolder) viewHolder).tv_evaluate.setText("评价");
                        ((ContentViewHolder) viewHolder).tv_evaluate.setBackground(getResources().getDrawable(R.drawable.rect_greenkuang70px));
                        ((ContentViewHolder) viewHolder).tv_evaluate.setClickable(true);
                        ((ContentViewHolder) viewHolder).tv_evaluate.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) viewHolder).ll_yipingjia.setVisibility(View.GONE);
                        ((ContentViewHolder) viewHolder).ll_zhuiping.setVisibility(View.GONE);
                    }else if(gList.get(i).getPinglun_count() == 1){
                            ((ContentViewHolder) viewHolder).tv_evaluate.setText("追评");
                            ((ContentViewHolder) viewHolder).tv_evaluate.setBackground(getResources().getDrawable(R.drawable.rect_greenkuang70px));
                            ((ContentViewHolder) viewHolder).tv_evaluate.setClickable(true);
                            ((ContentViewHolder) viewHolder).tv_evaluate.setVisibility(View.VISIBLE);
                            ((ContentViewHolder) viewHolder).ll_yipingjia.setVisibility(View.VISIBLE);
                            ((ContentViewHolder) viewHolder).ll_zhuiping.setVisibility(View.GONE);
                    }else{
                        ((ContentViewHolder) viewHolder).tv_evaluate.setText("已追评");
                        ((ContentViewHolder) viewHolder).tv_evaluate.setBackground(getResources().getDrawable(R.drawable.rect_greenkuang70px));
                        ((ContentViewHolder) viewHolder).tv_evaluate.setClickable(false);
                        ((ContentViewHolder) viewHolder).tv_evaluate.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) viewHolder).ll_yipingjia.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) viewHolder).ll_zhuiping.setVisibility(View.VISIBLE);
                    }
                    Log.d("12312","name = "+gList.get(i).getGoods_name());
                    ((ContentViewHolder) viewHolder).tv_name.setText(gList.get(i).getGoods_name());
                    ((ContentViewHolder) viewHolder).tv_price.setText("￥"+gList.get(i).getGoods_price());
                    ((ContentViewHolder) viewHolder).tv_number.setText("x "+gList.get(i).getGoods_num());
                    // The same image stands in while loading and when a load fails.
                    Glide.with(mContext).load(gList.get(i).getImage())
                            .placeholder(R.mipmap.log_imagebackground)
                            .error(R.mipmap.log_imagebackground)
                            .into(((ContentViewHolder) viewHolder).iv_picture);
                    List<PingjiaBean.DataBean.OrderListBean.GoodsListBean.PinglunListBean>pingList =gList.get(i).getPinglun_list();
                    if(pingList != null && pingList.size() != 0){
                        for (int j = 0; j < pingList.size(); j++) {
                            // Since j runs from 0 to size-1, j % size equals j, so only review 0
                            // fills the first block, and every later review writes into the
                            // follow-up block. With three reviews, review 0 goes to the first
                            // block, then 1 and then 2 to the follow-up block, and 2 stays shown.
                            if(j%pingList.size()==0){
                                ((ContentViewHolder) viewHolder).rb_star.setSelectedNumber(pingList.get(j).getGrade());
                                ((ContentViewHolder) viewHolder).rb_star.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        // Only move events are consumed, so dragging never reaches
                                        // the bar. Down, up and other events return false and are
                                        // passed on to it.
                                        if(event.getAction()!=MotionEvent.ACTION_DOWN){
                                            if(event.getAction()==MotionEvent.ACTION_MOVE){
                                                return true;
                                            }
                                        }
                                        return false;
                                    }
                                });
                                ((ContentViewHolder) viewHolder).tv_evaluate_data.setText(pingList.get(j).getCreatetime());
                                ((ContentViewHolder) viewHolder).tv_content.setText(pingList.get(j).getContents());
                                List<String> evaiuate_img = pingList.get(j).getEvaiuate_img();
                                // A new grid adapter is made on each bind over this review's image
                                // URLs. A null list shows an empty grid, because getCount treats
                                // null as 0.
                                GridViewImagesAdapter gridViewImagesAdapter = new GridViewImagesAdapter(EvaluteAlreadyFragment.this.context);
                                gridViewImagesAdapter.setData(evaiuate_img);
                                ((ContentViewHolder) viewHolder).gridview_yipingjia_evaluate.setAdapter(gridViewImagesAdapter);
                                gridViewImagesAdapter.notifyDataSetChanged();
                            }else{
                                ((ContentViewHolder) viewHolder).rb_zhuiping_star.setSelectedNumber(pingList.get(j).getGrade());
                                ((ContentViewHolder) viewHolder).rb_zhuiping_star.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        // The same move-only filter as the first block's bar.
                                        if(event.getAction()!=MotionEvent.ACTION_DOWN){
                                            if(event.getAction()==MotionEvent.ACTION_MOVE){
                                                return true;
                                            }
                                        }
                                        return false;
                                    }
                                });
                                ((ContentViewHolder) viewHolder).tv_zhuiping_data.setText(pingList.get(j).getCreatetime());
                                ((ContentViewHolder) viewHolder).tv_zhuiping_content.setText(pingList.get(j).getContents());
                                List<String> evaiuate_img = pingList.get(j).getEvaiuate_img();
                                GridViewImagesAdapter gridViewImagesAdapter = new GridViewImagesAdapter(EvaluteAlreadyFragment.this.context);
                                gridViewImagesAdapter.setData(evaiuate_img);
                                ((ContentViewHolder) viewHolder).gridview_zhuiping_evaluate.setAdapter(gridViewImagesAdapter);
                                gridViewImagesAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    ((ContentViewHolder) viewHolder).tv_evaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Position i is captured at bind time. Count 0 opens the publish
                            // screen for a first review (evaluate_type 0), and count 1 opens it
                            // for a follow-up (evaluate_type 1) with the first review's grade as
                            // star. Other counts start nothing.
                            if(gList.get(i).getPinglun_count() == 0){
                                Intent intent =new Intent(getContext(), MvpPublishCommentActivity.class);
                                intent.putExtra("goods_id",String.valueOf(gList.get(i).getGoods_id()));
                                intent.putExtra("goods_image",String.valueOf(gList.get(i).getImage()));
                                intent.putExtra("payment_num",String.valueOf(gList.get(i).getPayment_num()));
                                intent.putExtra("order_id",String.valueOf(gList.get(i).getOrder_id()));
                                intent.putExtra("evaluate_type","0");
                                // Started from the fragment with request code 100, so its result
                                // comes back to onActivityResult above, which reloads when refresh
                                // is 200.
                                startActivityForResult(intent,100);
                            }else if(gList.get(i).getPinglun_count() == 1){
                                Intent intent =new Intent(getContext(), MvpPublishCommentActivity.class);
                                intent.putExtra("goods_id",String.valueOf(gList.get(i).getGoods_id()));
                                intent.putExtra("goods_image",String.valueOf(gList.get(i).getImage()));
                                intent.putExtra("payment_num",String.valueOf(gList.get(i).getPayment_num()));
                                intent.putExtra("order_id",String.valueOf(gList.get(i).getOrder_id()));
                                intent.putExtra("evaluate_type","1");
                                if(pingList != null && pingList.size() !=0){
                                    // star is sent only when a review list is present.
                                    intent.putExtra("star",String.valueOf(pingList.get(0).getGrade()));
                                }
                                startActivityForResult(intent,100);
                            }
                        }
                    });
                }
            }
            @Override
            public int getItemCount() {
                // A null goods list counts as zero rows.
                return gList == null? 0 : gList.size();
            }

            /**
             * GridView adapter showing one image per review photo URL, with cell views recycled
             * through ViewHolder tags.
             */
            public class GridViewImagesAdapter extends BaseAdapter {
                private List<String> mList;
                private Context context;
                private LayoutInflater layoutInflater;

                public GridViewImagesAdapter(Context context) {
                    this.context = context;
                    this.layoutInflater = LayoutInflater.from(context);
                }
                public void setData(List<String> list){
                    // Keeps the given list reference. null is accepted and counts as empty.
                    mList = list;
                }
                @Override
                public int getCount() {
                    return mList == null ? 0 : mList.size();
                }

                @Override
                public Object getItem(int position) {
                    return mList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ViewHolder holder;
                    // A new cell is inflated, and its ImageView cached in a tag, only when no
                    // recycled view is offered. A recycled cell reuses the cached holder.
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.adp_coment_photo, parent, false);
                        holder = new ViewHolder();
                        holder.imageView = (ImageView) convertView.findViewById(R.id.iv_images);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    Log.i("View", "getView: " + mList.get(position));
                    // Loads the URL at this position, with the shared placeholder shown while
                    // loading and on errors.
                    Glide.with(context)
                            .load(mList.get(position))
                            .placeholder(R.mipmap.log_imagebackground)
                            .error(R.mipmap.log_imagebackground)
                            .into(holder.imageView);
                    return convertView;
                }
                class ViewHolder {
                    ImageView imageView;
                }
            }

            /**
             * Holds both review blocks of a goods row. ll_yipingjia holds rb_star, the date, the
             * text and the photo grid for the first review, and ll_zhuiping holds the zhuiping
             * fields for the follow-up.
             */
            class ContentViewHolder extends RecyclerView.ViewHolder {
              private TextView tv_name;
              private TextView tv_price;
              private TextView  tv_number;
              private ImageView iv_picture;
              private TextView tv_evaluate;
              private View view;
              private LinearLayout ll_yipingjia;
              private RatingBar rb_star;
              private TextView tv_evaluate_data;
              private TextView tv_content;
              private GridView gridview_yipingjia_evaluate;
              private LinearLayout ll_zhuiping;
              private RatingBar rb_zhuiping_star ;
              private TextView tv_zhuiping_data;
              private TextView tv_zhuiping_content;
              private GridView gridview_zhuiping_evaluate;
              public ContentViewHolder(View view) {
                super(view);
                  // Field names differ from their ids here: the name goes in tv_introduce, the
                  // price in tv_univalence and the count in tv_goodsnumber.
                  tv_name = (TextView) view.findViewById(R.id.tv_introduce);
                  tv_price = (TextView) view.findViewById(R.id.tv_univalence);
                  tv_number= (TextView) view.findViewById(R.id.tv_goodsnumber);
                  iv_picture = (ImageView) view.findViewById(R.id.iv_picture);
                  tv_evaluate = (TextView) view.findViewById(R.id.tv_evaluate);
                  this.view = view.findViewById(R.id.view);
                  ll_yipingjia = (LinearLayout) view.findViewById(R.id.ll_yipingjia);
                  rb_star =  (RatingBar) view.findViewById(R.id.rb_star);
                  tv_evaluate_data =  (TextView) view.findViewById(R.id.tv_evaluate_data);
                  tv_content = (TextView) view.findViewById(R.id.tv_content);
                  gridview_yipingjia_evaluate = (GridView) view.findViewById(R.id.gridview_yipingjia_evaluate);
                  ll_zhuiping = (LinearLayout) view.findViewById(R.id.ll_zhuiping);
                  rb_zhuiping_star = (RatingBar)view.findViewById(R.id.rb_zhuiping_star);
                  tv_zhuiping_data = (TextView) view.findViewById(R.id.tv_zhuiping_data);
                  tv_zhuiping_content= (TextView) view.findViewById(R.id.tv_zhuiping_content);
                  gridview_zhuiping_evaluate =  (GridView)view.findViewById(R.id.gridview_zhuiping_evaluate);
              }
            }
        }
        /**
         * Order row holder, whose only content is the nested goods list.
         */
        class TitleViewHolder extends RecyclerView.ViewHolder {
             private RecyclerView recyclerView_goods;
             TitleViewHolder(View view) {
              super(view);
              recyclerView_goods = (RecyclerView)view.findViewById(R.id.recyclerView_goods);
            }
        }
    }
}
