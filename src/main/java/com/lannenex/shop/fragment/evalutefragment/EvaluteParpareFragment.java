/*
 * Loads orders page by page from the list endpoint, ten orders per page, and shows each order as a
 * row that holds a nested list of its goods with their review state. getData builds the request
 * and, on success, parses the JSON by hand into PingjiaBean objects and appends them to orderList,
 * which the outer adapter shares by reference after its first setData. Pull-to-refresh, the
 * fragment becoming visible, and a matching result from the comment screen all reset page to 1,
 * clear the list and call getData again. Load-more advances page until it passes total_page. Each
 * goods row has a button that opens MvpPublishCommentActivity for a first review or a follow-up,
 * and that screen's result is handled in onActivityResult.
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
 * 待评价
 */
public class EvaluteParpareFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AlreadyAdapter alreadyAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds every loaded page in arrival order. After the first successful setData the adapter
     * holds this same list object, so clearing it here also empties the adapter.
     */
    private List<PingjiaBean.DataBean.OrderListBean> orderList = new ArrayList<>();
    /**
     * The 1-based page last asked for. getData compares each response's own page against it to
     * drop stale answers and to decide whether to step back on error.
     */
    private int page = 1;//页数
    /**
     * Stays 0 until a response carries total_page. A load-more before then turns page 1 into 2,
     * and 2 > 0, so it goes straight to no-more-data.
     */
    private int all_page = 0;//总页数
    private int startBar = 0;


    @Override
    protected void init(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.swipeLayout);
        // The override gives row views that lack RecyclerView layout params a full-width,
        // wrap-height default instead of the manager's usual default.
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
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));//刷新头
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));//刷新尾
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts over from page 1. Clearing and notifying first removes
                // the old rows before the new request returns.
                page = 1;
                assert orderList != null;
                orderList.clear();
                if (alreadyAdapter != null)
                    alreadyAdapter.notifyDataSetChanged();
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableAutoLoadMore(true);
                // The header is closed after 100 ms whatever the request does, so no result is
                // awaited before the spinner goes away.
                refreshLayout.finishRefresh(100);
                getData(String.valueOf(page));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the bounds check. Example: with all_page 3 and page 3,
                // page becomes 4, and 4 > 3, so the footer reports no more data and page is left
                // at 4.
                page++;
                if (page <= all_page) {
                    refreshLayout.setEnableAutoLoadMore(true);
                    // As with refresh, the footer closes after 100 ms on its own and does not wait
                    // for the request.
                    refreshLayout.finishLoadMore(100);
                    getData(String.valueOf(page));
                } else {
                    refreshLayout.setEnableAutoLoadMore(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first request uses the current page value, which starts at 1.
        getData(String.valueOf(page));
    }

    /**
     * The callback captures currentPage, so on arrival it can be compared with the live page field
     * to drop stale pages and to roll page back only for the newest request.
     */
    private void getData(String currentPage) {
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        // num fixes the page size at 10 orders, and page is the 1-based number passed in.
        params.put("type", "2");
        params.put("num", "10");
        params.put("page", currentPage);
        AsyncHttpManager.postString("https://api.shop.example/home/apitest/pingjia_list", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String data) {
                // Parsing happens before the try block, so a body that cannot be parsed is not
                // handled by the catch below.
                JSONObject jsonObject = JSON.parseObject(data);
                String msg = jsonObject.getString("msg");
                try {
                    // Drops answers for pages the user has since moved back from. Example: the
                    // user loads to page 3, then refreshes so page is 1. The late page-3 answer
                    // has 3 > 1 and is ignored, so it cannot append to the fresh list.
                    if (Integer.parseInt(currentPage) > page) {
                        return;
                    }
                    // A missing code makes this unboxing throw, and the throw lands in the catch
                    // below.
                    if (200 == jsonObject.getInteger("code")) {
                        // The server's empty-result message leaves orderList unchanged but still
                        // rebinds it, so a refresh that cleared the list shows an empty screen.
                        // all_page is not updated on this path.
                        if ("暂无数据".equals(msg)) {
                            alreadyAdapter.setData(orderList);
                            alreadyAdapter.notifyDataSetChanged();
                        } else {
                            JSONObject obj = jsonObject.getJSONObject("data");
                            // total_page arrives as a string. A value that is not a number throws
                            // NumberFormatException and goes to the catch, which may step page
                            // back.
                            all_page = Integer.parseInt(obj.getString("total_page"));
                            // A page beyond the server's total adds nothing and leaves the list as
                            // it was.
                            if (Integer.parseInt(currentPage) > all_page) {
                                return;
                            }
                            JSONArray order_list = obj.getJSONArray("order_list");
                            List<PingjiaBean.DataBean.OrderListBean> orderLists = new ArrayList<>();
                            // An empty or absent order_list leaves both orderList and the adapter
                            // untouched.
                            if (order_list != null && order_list.size() != 0) {
                                for (int i = 0; i < order_list.size(); i++) {
                                    JSONObject order_listObject = order_list.getJSONObject(i);
                                    PingjiaBean.DataBean.OrderListBean orderListBean = new PingjiaBean.DataBean.OrderListBean();
                                    orderListBean.setId(order_listObject.getInteger("id"));
                                    orderListBean.setOrder_amount(order_listObject.getString("order_amount"));
                                    orderListBean.setCreate_time(order_listObject.getString("create_time"));

                                    // The goods, comment and image lists are set on a bean only
                                    // when they are non-empty. Otherwise the bean keeps its own
                                    // default, which is why the adapters check for null and empty
                                    // before use.
                                    JSONArray goods_list = order_listObject.getJSONArray("goods_list");
                                    if (goods_list != null && goods_list.size() != 0) {
                                        List<PingjiaBean.DataBean.OrderListBean.GoodsListBean> goodsListBeans = new ArrayList<>();
                                        for (int j = 0; j < goods_list.size(); j++) {
                                            JSONObject goods_listObject = goods_list.getJSONObject(j);
                                            PingjiaBean.DataBean.OrderListBean.GoodsListBean goodsListBean = new PingjiaBean.DataBean.OrderListBean.GoodsListBean();
                                            goodsListBean.setId(goods_listObject.getInteger("id"));
                                            goodsListBean.setOrder_id(goods_listObject.getInteger("order_id"));
                                            goodsListBean.setPayment_num(goods_listObject.getString("payment_num"));
                                            goodsListBean.setMember_id(goods_listObject.getInteger("member_id"));
                                            goodsListBean.setGoods_id(goods_listObject.getInteger("goods_id"));
                                            goodsListBean.setGoods_num(goods_listObject.getString("goods_num"));
                                            goodsListBean.setGoods_price(goods_listObject.getString("goods_price"));
                                            goodsListBean.setGoods_format(goods_listObject.getString("goods_format"));
                                            goodsListBean.setIs_evaluation(goods_listObject.getInteger("is_evaluation"));
                                            goodsListBean.setImage(goods_listObject.getString("image"));
                                            goodsListBean.setGoods_name(goods_listObject.getString("goods_name"));
                                            goodsListBean.setPinglun_count(goods_listObject.getInteger("pinglun_count"));

                                            JSONArray pinglun_list = goods_listObject.getJSONArray("pinglun_list");
                                            List<PingjiaBean.DataBean.OrderListBean.GoodsListBean.PinglunListBean> pinglunListBeans = new ArrayList<>();
                                            if (pinglun_list != null && pinglun_list.size() != 0) {
                                                for (int k = 0; k < pinglun_list.size(); k++) {
                                                    JSONObject pinglun_listObject = pinglun_list.getJSONObject(k);
                                                    PingjiaBean.DataBean.OrderListBean.GoodsListBean.PinglunListBean pinglunListBean = new PingjiaBean.DataBean.OrderListBean.GoodsListBean.PinglunListBean();
                                                    pinglunListBean.setId(pinglun_listObject.getInteger("id"));
                                                    pinglunListBean.setMember_id(pinglun_listObject.getInteger("member_id"));
                                                    pinglunListBean.setGoods_id(pinglun_listObject.getInteger("goods_id"));
                                                    pinglunListBean.setContents(pinglun_listObject.getString("contents"));
                                                    pinglunListBean.setGrade(pinglun_listObject.getInteger("grade"));
                                                    pinglunListBean.setCreatetime(pinglun_listObject.getString("createtime"));
                                                    pinglunListBean.setType(pinglun_listObject.getInteger("type"));
                                                    pinglunListBean.setMember_name(pinglun_listObject.getString("member_name"));
                                                    pinglunListBean.setMember_img(pinglun_listObject.getString("member_img"));

                                                    // Image URLs are copied as strings in server order.
                                                    // GridViewImagesAdapter later loads each one with
                                                    // Glide.
                                                    List<String> evaiuate_all_img = new ArrayList<>();
                                                    JSONArray evaiuate_img = pinglun_listObject.getJSONArray("evaiuate_img");
                                                    if (evaiuate_img != null && evaiuate_img.size() != 0) {
                                                        for (int l = 0; l < evaiuate_img.size(); l++) {
                                                            evaiuate_all_img.add(evaiuate_img.getString(l));
                                                        }
                                                        pinglunListBean.setEvaiuate_img(evaiuate_all_img);
                                                    }
                                                    pinglunListBeans.add(pinglunListBean);
                                                }
                                                goodsListBean.setPinglun_list(pinglunListBeans);
                                            }
                                            goodsListBeans.add(goodsListBean);
                                        }
                                        orderListBean.setGoods_list(goodsListBeans);
                                    }
                                    orderLists.add(orderListBean);
                                }
                                // Pages are appended, so the rows of a later page follow those of
                                // an earlier one in the order the responses are handled.
                                orderList.addAll(orderLists);
                                // Passing the fragment's own list means the adapter and the
                                // fragment share one list object from here on.
                                alreadyAdapter.setData(orderList);
                                alreadyAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // This also runs after the 200 branch, but with code 200 neither arm fires.
                    // Code 202 clears stored data through DataClear, opens the login screen and
                    // shows a toast. Any other code shows the server's msg.
                    if (202 == jsonObject.getInteger("code")) {
                        DataClear();
                        Intent intent = new Intent(context, MvpLoginActivity.class);
                        context.startActivity(intent);
                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                    } else if (202 != (jsonObject.getInteger("code")) && 200 != jsonObject.getInteger("code")) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only the newest request rolls page back, and never below 1. Example:
                    // load-more asked for page 2 and parsing threw, so page drops from 2 to 1 and
                    // the next load-more asks for page 2 again.
                    if (Integer.parseInt(currentPage) == page && page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // A failed load-more steps page back so the same page is asked for again.
                if (Integer.parseInt(currentPage) == page && page > 1) {
                    page--;
                }
                Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_evalute_already;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 200 and 100 act the same way: they reload from page 1, but only when the
        // returned Intent carries refresh equal to 200. The request code is not checked.
        // GoodsAdapter starts the comment screen with request code 100.
        switch (resultCode) {
            case 200:
                if (data.getIntExtra("refresh", 0) == 200) {
                    page = 1;
                    orderList.clear();
                    if (alreadyAdapter != null)
                        alreadyAdapter.notifyDataSetChanged();
                    getData(String.valueOf(page));
                }
                break;
            case 100:
                if (data.getIntExtra("refresh", 0) == 200) {
                    page = 1;
                    orderList.clear();
                    if (alreadyAdapter != null)
                        alreadyAdapter.notifyDataSetChanged();
                    getData(String.valueOf(page));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && refreshLayout != null) {
            page = 1;
            assert orderList != null;
            orderList.clear();
            if (alreadyAdapter != null)
                alreadyAdapter.notifyDataSetChanged();
            getData(String.valueOf(page));
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * Holds one order row, whose only content is an inner list of that order's goods.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView_goods;

        TitleViewHolder(View view) {
            super(view);
            recyclerView_goods = view.findViewById(R.id.recyclerView_goods);
        }
    }

    /**
     * Does nothing while context is null; otherwise it hands off to the DataClear utility.
     */
    public void DataClear() {
        if (context != null) {
            DataClear.DataClear(context);
        }
    }

    /**
     * Outer adapter with one row per order. Each bind builds a fresh inner GoodsAdapter for that
     * order's goods.
     */
    public class AlreadyAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<PingjiaBean.DataBean.OrderListBean> orderList = new ArrayList<>();
        GoodsAdapter goodsAdapter;

        public AlreadyAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Stores the reference, not a copy, so later changes to the passed list show up after
         * notifyDataSetChanged.
         */
        public void setData(List<PingjiaBean.DataBean.OrderListBean> data) {
            this.orderList = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_coment_title, parent, false);
            return new TitleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TitleViewHolder) {
                // A new layout manager and inner adapter are made on every bind, so a recycled row
                // never keeps the previous order's goods. The goodsAdapter field ends up pointing
                // at the adapter bound last.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                ((TitleViewHolder) holder).recyclerView_goods.setLayoutManager(linearLayoutManager);
                goodsAdapter = new GoodsAdapter(mContext);
                // The goods list can be null when the server sent none. The inner getItemCount
                // then returns 0 and the row shows no goods.
                goodsAdapter.setData(orderList.get(position).getGoods_list());
                ((TitleViewHolder) holder).recyclerView_goods.setAdapter(goodsAdapter);
                goodsAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return orderList == null ? 0 : orderList.size();
        }

        /**
         * Inner adapter for one order's goods. Each row shows the item and, according to
         * pinglun_count, its first review and its follow-up.
         */
        class GoodsAdapter extends RecyclerView.Adapter {
            private Context mContext;
            private List<PingjiaBean.DataBean.OrderListBean.GoodsListBean> gList = new ArrayList<>();

            public GoodsAdapter(Context context) {
                this.mContext = context;
            }

            public void setData(List<PingjiaBean.DataBean.OrderListBean.GoodsListBean> gList) {
                this.gList = gList;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_evaluate_content, null);
                return new ContentViewHolder(view);
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof ContentViewHolder) {
                    // pinglun_count selects one of three states. At 0 the button reads as a review
                    // button and both review panels are hidden. At 1 it becomes a follow-up button
                    // and the first-review panel shows. Any other value shows a finished label
                    // with both panels, and its click does nothing.
                    if (gList.get(position).getPinglun_count() == 0) {//还未评价
                        ((ContentViewHolder) holder).tv_evaluate.setText("评价");
                        ((ContentViewHolder) holder).tv_evaluate.setBackground(getResources().getDrawable(R.drawable.rect_greenkuang70px));
                        ((ContentViewHolder) holder).tv_evaluate.setClickable(true);
                        ((ContentViewHolder) holder).tv_evaluate.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) holder).ll_yipingjia.setVisibility(View.GONE);
                        ((ContentViewHolder) holder).ll_zhuiping.setVisibility(View.GONE);
                    } else if (gList.get(position).getPinglun_count() == 1) {//已首次评价，可追评
                        ((ContentViewHolder) holder).tv_evaluate.setText("追评");
                        ((ContentViewHolder) holder).tv_evaluate.setBackground(getResources().getDrawable(R.drawable.rect_greenkuang70px));
                        ((ContentViewHolder) holder).tv_evaluate.setClickable(true);
                        ((ContentViewHolder) holder).tv_evaluate.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) holder).ll_yipingjia.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) holder).ll_zhuiping.setVisibility(View.GONE);
                    } else {//【已评价】
                        ((ContentViewHolder) holder).tv_evaluate.setText("已追评");
                        ((ContentViewHolder) holder).tv_evaluate.setBackground(getResources().getDrawable(R.drawable.rect_greenkuang70px));
                        ((ContentViewHolder) holder).tv_evaluate.setClickable(false);
                        ((ContentViewHolder) holder).tv_evaluate.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) holder).ll_yipingjia.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) holder).ll_zhuiping.setVisibility(View.VISIBLE);
                    }
                    Log.d("12312", "name = " + gList.get(position).getGoods_name());
                    ((ContentViewHolder) holder).tv_name.setText(gList.get(position).getGoods_name());
                    // The price and count views are reused here to show the first comment's grade
                    // and creation time.
                    if (gList.get(position).getPinglun_list() != null && gList.get(position).getPinglun_list().size() != 0) {
                        ((ContentViewHolder) holder).tv_price.setText("评分:" + gList.get(position).getPinglun_list().get(0).getGrade());
                        ((ContentViewHolder) holder).tv_number.setText(gList.get(position).getPinglun_list().get(0).getCreatetime() + "");
                    }
                    Glide.with(mContext).load(gList.get(position).getImage()).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).into(((ContentViewHolder) holder).iv_picture);
                    // Declared final so the click listener below can read the same list.
                    final List<PingjiaBean.DataBean.OrderListBean.GoodsListBean.PinglunListBean> pinglun_list = gList.get(position).getPinglun_list();
                    if (pinglun_list != null && pinglun_list.size() != 0) {
                        for (int i = 0; i < pinglun_list.size(); i++) {
                            // Since i is always below size, i % size is 0 only when i is 0. The
                            // first comment fills the first-review panel, and each later comment
                            // overwrites the follow-up panel. Example: with three comments,
                            // comment 0 goes in the first panel and comment 2 is what the
                            // follow-up panel ends up showing.
                            if (i % pinglun_list.size() == 0) {
                                ((ContentViewHolder) holder).rb_star.setSelectedNumber(pinglun_list.get(i).getGrade());
                                ((ContentViewHolder) holder).rb_star.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        // DOWN returns false and MOVE returns true, so move events
                                        // never reach the bar's own onTouchEvent, while down, up
                                        // and other actions still do.
                                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                            return false;
                                        } else return event.getAction() == MotionEvent.ACTION_MOVE;
                                    }
                                });
                                ((ContentViewHolder) holder).tv_evaluate_data.setText(pinglun_list.get(i).getCreatetime());
                                ((ContentViewHolder) holder).tv_content.setText(pinglun_list.get(i).getContents());
                                List<String> evaiuate_img = pinglun_list.get(i).getEvaiuate_img();
                                // context here is the fragment's field, not the adapter's
                                // mContext.
                                GridViewImagesAdapter gridViewImagesAdapter = new GridViewImagesAdapter(context);
                                gridViewImagesAdapter.setData(evaiuate_img);
                                ((ContentViewHolder) holder).gridview_yipingjia_evaluate.setAdapter(gridViewImagesAdapter);
                                gridViewImagesAdapter.notifyDataSetChanged();
                            } else { //追评
                                ((ContentViewHolder) holder).rb_zhuiping_star.setSelectedNumber(pinglun_list.get(i).getGrade());
                                ((ContentViewHolder) holder).rb_zhuiping_star.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                            return false;
                                        } else return event.getAction() == MotionEvent.ACTION_MOVE;
                                    }
                                });
                                ((ContentViewHolder) holder).tv_zhuiping_data.setText(pinglun_list.get(i).getCreatetime());
                                ((ContentViewHolder) holder).tv_zhuiping_content.setText(pinglun_list.get(i).getContents());
                                List<String> evaiuate_img = pinglun_list.get(i).getEvaiuate_img();
                                GridViewImagesAdapter gridViewImagesAdapter = new GridViewImagesAdapter(context);
                                gridViewImagesAdapter.setData(evaiuate_img);
                                ((ContentViewHolder) holder).gridview_zhuiping_evaluate.setAdapter(gridViewImagesAdapter);
                                gridViewImagesAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    ((ContentViewHolder) holder).tv_evaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the bind-time position captured by this listener. Count
                            // 0 opens the comment screen with evaluate_type 0. Count 1 sends
                            // evaluate_type 1 plus the first comment's grade as star. Other counts
                            // start nothing. Request code 100 routes the result to
                            // onActivityResult.
                            if (gList.get(position).getPinglun_count() == 0) {
                                Intent intent = new Intent(getContext(), MvpPublishCommentActivity.class);
                                intent.putExtra("goods_id", String.valueOf(gList.get(position).getGoods_id()));
                                intent.putExtra("goods_image", String.valueOf(gList.get(position).getImage()));
                                intent.putExtra("payment_num", String.valueOf(gList.get(position).getPayment_num()));
                                intent.putExtra("order_id", String.valueOf(gList.get(position).getOrder_id()));
                                intent.putExtra("evaluate_type", "0");
                                startActivityForResult(intent, 100);
                            } else if (gList.get(position).getPinglun_count() == 1) {//追评
                                Intent intent = new Intent(getContext(), MvpPublishCommentActivity.class);
                                intent.putExtra("goods_id", String.valueOf(gList.get(position).getGoods_id()));
                                intent.putExtra("goods_image", String.valueOf(gList.get(position).getImage()));
                                intent.putExtra("payment_num", String.valueOf(gList.get(position).getPayment_num()));
                                intent.putExtra("order_id", String.valueOf(gList.get(position).getOrder_id()));
                                intent.putExtra("evaluate_type", "1");
                                if (pinglun_list != null && pinglun_list.size() != 0) {
                                    intent.putExtra("star", String.valueOf(pinglun_list.get(0).getGrade()));
                                }
                                startActivityForResult(intent, 100);
                            }
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                // The goods list passed to setData may be null, which gives zero rows instead of a
                // crash.
                return gList == null ? 0 : gList.size();
            }

            /**
             * Looks up the goods fields and both review panels once per row view, so binds only
             * set values.
             */
            class ContentViewHolder extends RecyclerView.ViewHolder {
                private View view;
                private TextView tv_name, tv_price, tv_number;
                private ImageView iv_picture;
                private TextView tv_evaluate;

                private LinearLayout ll_yipingjia;
                private RatingBar rb_star;
                private TextView tv_evaluate_data, tv_content;
                private GridView gridview_yipingjia_evaluate;

                private LinearLayout ll_zhuiping;
                private RatingBar rb_zhuiping_star;
                private TextView tv_zhuiping_data, tv_zhuiping_content;
                private GridView gridview_zhuiping_evaluate;

                public ContentViewHolder(View view) {
                    super(view);
                    tv_name = view.findViewById(R.id.tv_introduce);
                    tv_price = view.findViewById(R.id.tv_univalence);
                    tv_number = view.findViewById(R.id.tv_goodsnumber);
                    iv_picture = view.findViewById(R.id.iv_picture);
                    tv_evaluate = view.findViewById(R.id.tv_evaluate);

                    this.view = view.findViewById(R.id.view);
                    ll_yipingjia = view.findViewById(R.id.ll_yipingjia);
                    rb_star = view.findViewById(R.id.rb_star);
                    tv_evaluate_data = view.findViewById(R.id.tv_evaluate_data);
                    tv_content = view.findViewById(R.id.tv_content);
                    gridview_yipingjia_evaluate = view.findViewById(R.id.gridview_yipingjia_evaluate);

                    ll_zhuiping = view.findViewById(R.id.ll_zhuiping);
                    rb_zhuiping_star = view.findViewById(R.id.rb_zhuiping_star);
                    tv_zhuiping_data = view.findViewById(R.id.tv_zhuiping_data);
                    tv_zhuiping_content = view.findViewById(R.id.tv_zhuiping_content);
                    gridview_zhuiping_evaluate = view.findViewById(R.id.gridview_zhuiping_evaluate);
                }

            }

            /**
             * Image grid for one comment. setData keeps the list by reference, and a null list
             * yields zero cells, so getView is not asked for any.
             */
            public class GridViewImagesAdapter extends BaseAdapter {
                private Context context;
                private List<String> mList;
                private LayoutInflater layoutInflater;

                public GridViewImagesAdapter(Context context) {
                    this.context = context;
                    layoutInflater = LayoutInflater.from(context);
                }

                public void setData(List<String> list) {
                    this.mList = list;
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
                    // Holder pattern: a new cell inflates its layout and tags its ImageView, and a
                    // recycled cell reads that tag back instead of searching again.
                    ViewHolder viewHolder = null;
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.adp_coment_photo, parent, false);
                        viewHolder = new ViewHolder();
                        viewHolder.imageView = convertView.findViewById(R.id.iv_images);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) convertView.getTag();
                    }
                    Log.i("View", "getView: " + mList.get(position));
                    // Glide shows the placeholder while loading and the same image when the load
                    // fails.
                    Glide.with(context)
                            .load(mList.get(position))
                            .placeholder(R.mipmap.log_imagebackground)
                            .error(R.mipmap.log_imagebackground)
                            .into(viewHolder.imageView);
                    return convertView;
                }

                class ViewHolder {
                    ImageView imageView;
                }
            }
        }
    }

}
