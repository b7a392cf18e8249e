package com.lannenex.shop.fragment.mvpfragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.activity.NewCustomerServiceActivity;
import com.lannenex.shop.activity.WebViewActivity;
import com.lannenex.shop.base.BaseHiddenFragment;
import com.lannenex.shop.base_notice.contract.INoticeListContract;
import com.lannenex.shop.base_notice.interfaces.onGetNoticeNumber;
import com.lannenex.shop.base_notice.presenter.NoticeListPresenter;
import com.lannenex.shop.base_notice.ui.adapter.MvpBusinessNoticeAdapter;
import com.lannenex.shop.bean.mvpBean.MvpNoticeBean;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.util.WeiboDialogUtils;
import com.lannenex.shop.view.RoundCornerDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import q.rorbin.badgeview.QBadgeView;

public class MvpNoticeFragment extends BaseHiddenFragment implements View.OnClickListener, INoticeListContract.INoticeListCallBack {

    private static final String TAG = "MvpNoticeFragment1";
    private Context mContext;
	private MvpMainActivity mvpMainActivity;
	private ImageView iv_phone;
    // 新闻界面
    private RelativeLayout mNews;

    // 消息布局
    private RelativeLayout rl_noticenumber;


    //刷新控件
    private SmartRefreshLayout refreshLayout;

    //添加badgeview
    private QBadgeView badgeViewNotice;
	private RecyclerView rv_list;
	private MvpBusinessNoticeAdapter mvpBusinessNoticeAdapter;
	private List<MvpNoticeBean.DataBean.NoticeListBean> mList = new ArrayList<MvpNoticeBean.DataBean.NoticeListBean>();
	private NoticeListPresenter noticeListPresenter;
	private int curpage  = 1;
	private int Total_page  = 1;
    private Dialog mWeiboDialog;

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        mContext = getActivity();
        // Only MvpMainActivity reports the notice number (initEvent registers with it); hosted in
        // MvpNoticeActivity there is none.
        mvpMainActivity = getActivity() instanceof MvpMainActivity ? (MvpMainActivity) getActivity() : null;
        return createSuccessView(inflater, container);
    }

    @Override
    protected void onFragmentLoad() {

    }

    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_newnotice, container,false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
        mvpMainActivity = getActivity() instanceof MvpMainActivity ? (MvpMainActivity) getActivity() : null;
    }

    @Override
    public void initView(View view) {
		iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
        mNews = view.findViewById(R.id.ll_news);
        rl_noticenumber = view.findViewById(R.id.rl_noticenumber);
		refreshLayout =view.findViewById(R.id.smartRefreshLayout);
        rv_list = view.findViewById(R.id.rv_list);

        badgeViewNotice = new QBadgeView(mContext);
        badgeViewNotice.setBadgeBackgroundColor(0xFFDA1A17);
        badgeViewNotice.setExactMode(false);
		//角标内边距，单位dp
		badgeViewNotice.setBadgePadding(3,true);
		badgeViewNotice.bindTarget(rl_noticenumber).setBadgeTextColor(Color.WHITE);


        noticeListPresenter = new NoticeListPresenter(mContext);
        noticeListPresenter.setNoticeListCallBack(this);
		LinearLayoutManager manager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
		rv_list.setLayoutManager(manager);
		mvpBusinessNoticeAdapter = new MvpBusinessNoticeAdapter(mContext);
		rv_list.setAdapter(mvpBusinessNoticeAdapter);

		initEvent();
		refreshRequest();
    }
	private void initEvent() {
		if (mvpMainActivity != null)
		mvpMainActivity.setOnGetNoticeNumber(new onGetNoticeNumber() {
			@Override
			public void noticeNumber(int messageNum, boolean isRecut) {
				setDotNoticeNumber(messageNum);
				// The badge is updated on every call. Only isRecut reloads the list from page 1.
				if(isRecut){
					refreshRequest();
				}
			}
		});

		iv_phone.setOnClickListener(this);
		mNews.setOnClickListener(this);

		mvpBusinessNoticeAdapter
				.setOnDetailItemClickListener(new MvpBusinessNoticeAdapter.onDetailItemClickListener() {
					@Override
					public void onDetail(String html,String title,String picurl) {
						Intent intent = new Intent(mContext,WebViewActivity.class);
						intent.putExtra("html", html);
						intent.putExtra("name", title);
						intent.putExtra("share_image",picurl);
						mContext.startActivity(intent);
					}
				});
		refreshLayout.setEnableAutoLoadMore(true);
		// header样式
		refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
		refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				refreshRequest();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// curpage is raised before the check, so once it passes Total_page no request is
				// sent and it stays past it until refreshRequest resets it; with Total_page 3, the
				// fourth load-more moves curpage to 4 and only ends loading.
				curpage++;
				if (curpage > Total_page) {
					setVisOrInVis(Total_page);
				}else{
					sendList(String.valueOf(curpage));
				}
			}
		});
	}

	private void refreshRequest() {
		// Both counters go back to 1 before the request, so the page-1 response replaces the list
		// instead of appending.
		curpage = 1;
		Total_page = 1;
		sendList(String.valueOf(curpage));
		if (refreshLayout != null) {
			// Clears the no-more-data state left by an earlier last page, so load-more can fire
			// again.
			refreshLayout.setNoMoreData(false);
		}
	}

	private void sendList(String curpage) {
		// Requests made before initView creates the presenter are dropped.
		if (noticeListPresenter != null) {
			noticeListPresenter.getNoticeList(curpage);
		}
	}
	private void setVisOrInVis(int Total_page) {
		// Only marks the end when curpage is strictly past the total, so after the last page loads
		// (curpage 3, total 3) the footer stays active and the next load-more attempt marks it.
		if (Total_page<curpage&&refreshLayout!=null) {
			refreshLayout.finishLoadMoreWithNoMoreData();
		}
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

			case R.id.iv_phone:
				if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.iv_phone)) {
					showPhone();
				}

				break;
            // 运营 新闻
            case R.id.ll_news:

				if (RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_news)) {
					return;
				}
				if (!isLogin()) {
					goToLogin();
					// requireNonNull throws if the fragment is no longer attached to an activity.
					Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					break;
				}
				HashMap<String, String> hashMap = new HashMap<>();
				// A WeChat login uses the WeChat nickname and avatar, and adds tel and gender only
				// when they are stored. Otherwise all four keys are sent, possibly as empty
				// strings.
				if(!TextUtils.isEmpty(PrefUtils.getString(mContext.getApplicationContext(), "weixindenglu", null))){
					if(!TextUtils.isEmpty(PrefUtils.getString(mContext.getApplicationContext(), "phone", null))){
						hashMap.put("tel", PrefUtils.getString(mContext.getApplicationContext(), "phone", ""));
					}
					hashMap.put("name", PrefUtils.getString(mContext.getApplicationContext(), "wx_nickname", ""));
					hashMap.put("avatar", PrefUtils.getString(mContext.getApplicationContext(), "wx_headimgurl", ""));
					if(!TextUtils.isEmpty(PrefUtils.getString(mContext.getApplicationContext(), "sex", null))){
						hashMap.put("gender", PrefUtils.getString(mContext.getApplicationContext(), "sex", ""));
					}
				}else{
					hashMap.put("tel", PrefUtils.getString(mContext.getApplicationContext(), "phone", ""));
					hashMap.put("name", PrefUtils.getString(mContext.getApplicationContext(), "member_name", ""));
					hashMap.put("avatar", PrefUtils.getString(mContext.getApplicationContext(), "member_img", ""));
					hashMap.put("gender", PrefUtils.getString(mContext.getApplicationContext(), "sex", ""));
				}

				Intent intent1 = new MQIntentBuilder(mContext.getApplicationContext(), NewCustomerServiceActivity.class)
						.setClientInfo(hashMap)
						.updateClientInfo(hashMap)
						.setCustomizedId(String.valueOf(PrefUtils.getInt(mContext.getApplicationContext(), "id", 0)))
						.build();
				startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * 设置小红点消息数目
     * @param messageNum 消息小红点数目
     */
    public void setDotNoticeNumber(int messageNum){
        badgeViewNotice.setBadgeNumber(messageNum);
        // A count of zero hides the badge instead of leaving it at 0.
        if( messageNum == 0){
            badgeViewNotice.hide(true);
        }
    }

	@Override
	public void getNoticeListSuccess(String msg, int total_page, List<MvpNoticeBean.DataBean.NoticeListBean> data) {
		CloseDialog();
		// Page 1 starts a new list so a refresh drops old items; any later page is appended to
		// what is already shown.
		if (curpage == 1) {
			mList = new ArrayList<MvpNoticeBean.DataBean.NoticeListBean>();
		}
		if (data != null && data.size() != 0) {
			if ( mList != null) {
				mList.addAll(data);
			}
		}
		if (mvpBusinessNoticeAdapter!=null) {
			mvpBusinessNoticeAdapter.setData(mList);
			mvpBusinessNoticeAdapter.notifyDataSetChanged();
		}
		if (rv_list!=null && curpage == 1) {
			// Runs after page 1 only.
			rv_list.smoothScrollToPosition(0);
		}
		// The total is updated only on success, so load-more keeps comparing against the last
		// known count after an error.
		Total_page = total_page;
		setVisOrInVis(Total_page);	
		
	}
	
	@Override
	public void NoticeListParamsError(String msg) {
		if (curpage > 1) curpage--;
		CloseDialog();
	}

	@Override
	public void ServerErrors() {
		if (curpage > 1) curpage--;
		CloseDialog();
	}

	@Override
	public void NetWorkError() {
		if (curpage > 1) curpage--;
		CloseDialog();
	}
	/**
	 * Called on success and on every error. It ends both the refresh and the load-more animation,
	 * because it does not track which one started the request.
	 */
	private void CloseDialog() {
		if (refreshLayout!=null) {
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
		if (mWeiboDialog!=null&&mWeiboDialog.isShowing()) {
			WeiboDialogUtils.closeDialog(mWeiboDialog);
		}
	}

	// 自定义dialog
	private void showPhone() {
		View contentView = View.inflate(mContext, R.layout.dialog_phone, null);
		final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(mContext, 0, 0, contentView, R.style.RoundCornerDialog);
		roundCornerDialog.show();
		roundCornerDialog.setCanceledOnTouchOutside(false);
		TextView tv_message = contentView.findViewById(R.id.tv_message);
		TextView tv_logout_confirm = contentView.findViewById(R.id.tv_logout_confirm);
		TextView tv_logout_cancel = contentView.findViewById(R.id.tv_logout_cancel);
		tv_message.setText("确定拨打电话:400-000-0000");
		tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				roundCornerDialog.dismiss();
				callPhone("4000000000");
			}
		});
		tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				roundCornerDialog.dismiss();
			}
		});
	}

	private void callPhone(String phoneNum) {
		// ACTION_CALL dials at once without showing the dialer, and needs the CALL_PHONE
		// permission at runtime; without it the dialer opens with the number instead.
		Intent intent = new Intent(ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)
				== PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
		startActivity(intent);
	}

	public void goToLogin(){
		Toast.makeText(mContext,"您还没有登陆，请登录",Toast.LENGTH_LONG).show();
		// Stored data is cleared before the login screen opens.
		DataClear.DataClear(mContext);
		startActivity(new Intent(mContext, MvpLoginActivity.class));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops any running refresh animation and open dialog before the presenter callback is
		// removed.
		CloseDialog();
		if (noticeListPresenter != null) {
			noticeListPresenter.unNoticeListCallBack();
		}
	}
}
