/*
 * Shows the user's saved shipping addresses in a vertical list and lets them add, edit, delete or
 * set a default address, with one presenter per operation calling back into this activity. Loading
 * goes through sendRequest, which shows a loading dialog at once and posts a message that mHandler
 * turns into onRefresh 500 ms later; pull-to-refresh calls onRefresh directly. Every callback,
 * success or error, first calls closeDialog, which stops the refresh spinner and dismisses
 * whatever dialog the shared mWeiboDialog field holds. Add and edit open MvpNewAddressActivity,
 * and a 203 result from it reloads the list. Token errors clear stored data and open the login
 * screen.
 */
package com.lannenex.shop.base_address.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_address.contract.AddressListContract;
import com.lannenex.shop.base_address.contract.ChangeAddressContract;
import com.lannenex.shop.base_address.contract.DeleteAddressContract;
import com.lannenex.shop.base_address.model.modelbean.MvpAddressBean;
import com.lannenex.shop.base_address.presenter.AddressListPresenter;
import com.lannenex.shop.base_address.presenter.ChangeAddressPresenter;
import com.lannenex.shop.base_address.presenter.DeleteAddressPresenter;
import com.lannenex.shop.base_address.ui.adapter.MvpAddressAdapter;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.util.WeiboDialogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class MvpAddressListActivity extends MvpBaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        AddressListContract.IAddressListCallBack,
        DeleteAddressContract.IDeleteAddressCallBack,
        ChangeAddressContract.IChangeAddressCallBack{

    //申明控件
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout mBack;
    private Button mButtonAdd;
    private Button mAddAddress;
    /**
     * Holds only the most recent loading dialog; each request overwrites it, so closeDialog can
     * dismiss only the latest one.
     */
    private Dialog mWeiboDialog;

    //进入页面添加一个新地址
    private static final int GoToNewAddressCode = 0X000CA;

    //申明RecyclerView
    private RecyclerView rv_list;
    private MvpAddressAdapter mvpAddressAdapter;
    /**
     * Replaced by the server list on each successful load and pruned in place by id when a delete
     * succeeds.
     */
    private List<MvpAddressBean.DataBean> mList = new ArrayList<>();

    //获取服务器发送过来的数据
    private AddressListPresenter addressListPresenter;
    private DeleteAddressPresenter deleteAddressPresenter;
    private ChangeAddressPresenter changeAddressPresenter;

    /**
     * Id of the address last tapped in select mode, returned to the caller as a string.
     */
    private int intent_address_id;
    /**
     * Read from the "order_type" extra; only 2 makes an item tap return a result, and the default
     * 0 makes the tap do nothing.
     */
    private int type = 0;

    //回到提交订单页面的resultcode
    private static final int GoToCommitOrderChange = 401;

    @Override
    protected int setLayoutId() {
        return R.layout.mvp_address_list;
    }

    @Override
    public void initView() {
        // White status bar with no translucent overlay; light mode keeps its icons readable
        // against white.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Stays 0 when the extra is absent.
            type = intent.getIntExtra("order_type", 0);
        }

        mBack = (RelativeLayout) findViewById(R.id.back_btn);
        mButtonAdd = (Button) findViewById(R.id.bt_add);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mAddAddress = (Button) findViewById(R.id.bt_add_address);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.greesn_8ac24a);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        //创建布局管理器（线性布局）
        //1代表纵向
        LinearLayoutManager manager = new LinearLayoutManager(MvpAddressListActivity.this, 1, false);
        //设置布局管理
        rv_list.setLayoutManager(manager);

        //创建适配器
        mvpAddressAdapter = new MvpAddressAdapter(MvpAddressListActivity.this);
        //设置adapter
        rv_list.setAdapter(mvpAddressAdapter);

        // Stops the list from dispatching nested scroll events to its parent layout.
        rv_list.setNestedScrollingEnabled(false);

    }

    /**
     * Presenters are created here and use views and the adapter created in initView; sendRequest
     * at the end starts the first load.
     */
    @Override
    public void initData() {
        //初始化addressListPresenter(通过方法传递本身给addressListPresenter进行持有)
        addressListPresenter = new AddressListPresenter(this);
        //设置回调监听
        addressListPresenter.setAddressListCallBack(this);

        deleteAddressPresenter = new DeleteAddressPresenter(this);
        deleteAddressPresenter.setDeleteAddressCallBack(this);

        changeAddressPresenter = new ChangeAddressPresenter(MvpAddressListActivity.this);
        changeAddressPresenter.setChangeAddressCallBack(this);

        sendRequest();
    }

    @Override
    public void initEvent() {
        mBack.setOnClickListener(this);
        mButtonAdd.setOnClickListener(this);
        mAddAddress.setOnClickListener(this);

        // Adds a 10 dp gap below every item, converted to pixels; on a 3.0-density screen that is
        // about 30 px.
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int bottom = UIUtil.dip2px(view.getContext(), 10);
                outRect.bottom = bottom;
            }
        });

        mvpAddressAdapter.setOnItemClickListener(new MvpAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemSelectClickListener(int position, int address_id) {


                // Outside select mode a tap is ignored. In select mode the id is put into the
                // result before onBackPressed closes the screen, so the caller receives code 401
                // with it.
                if (type == 2) {
                    intent_address_id = address_id;

                    Intent intent = new Intent();
                    intent.putExtra("address_id", String.valueOf(intent_address_id));
                    setResult(GoToCommitOrderChange, intent);
                    onBackPressed();
                }
            }

            @Override
            public void onItemEditorClickListener(int position, MvpAddressBean.DataBean bean) {

                // The bean goes to the form as a Serializable under "AddressBean" to prefill it;
                // no "type" extra is set, so the form's type stays 0 and the bean alone decides
                // that it returns 203.
                Intent intent = new Intent(MvpAddressListActivity.this, MvpNewAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("AddressBean", bean);
                intent.putExtras(bundle);

                startActivityForResult(intent, GoToNewAddressCode);
            }

            @Override
            public void onItemDeleteClickListener(int position, int address_id) {
                if (deleteAddressPresenter != null) {
                    // The dialog is created before the request, and the click position travels
                    // with it so the success callback knows which row to animate out.
                    mWeiboDialog = WeiboDialogUtils.createLoadingDialog(MvpAddressListActivity.this, "正在删除...");
                    deleteAddressPresenter.sendDeleteAddressRequest(String.valueOf(address_id), position);
                }
            }

            @Override
            public void onItemDefaultClickListener(int position, MvpAddressBean.DataBean bean) {

                // Marks an address default by resending all its stored fields unchanged, with
                // is_default "1" and its id as a string, so only the default flag differs from
                // what the server already holds.
                if (changeAddressPresenter != null) {
                    mWeiboDialog = WeiboDialogUtils.createLoadingDialog(MvpAddressListActivity.this, "正在设置...");
                    //传递数据
                    String name = bean.getAddress_name();
                    String phone = bean.getAddress_phone();
                    String provinve = bean.getProvince();
                    String city = bean.getCity();
                    String county = bean.getCounty();
                    String address = bean.getAddress();

                    //发送请求
                    changeAddressPresenter.sendChangeAddressRequest(name, phone, provinve, city, county, address, String.valueOf(1), String.valueOf(bean.getId()), position);

                }

            }
        });
    }

    /** 延迟刷新列表并显示加载框 */
    public void sendRequest() {
        // what = 1 is the only code mHandler acts on.
        Message message = Message.obtain();
        message.what = 1;
        // The request starts 500 ms after the dialog appears, on the main thread.
        mHandler.sendMessageDelayed(message, 500);

        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(MvpAddressListActivity.this, "正在刷新...");
    }

    /**
     * consumer handler
     * */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // The handler is bound to the main looper, so onRefresh and the presenter call run on the
        // UI thread; codes other than 1 are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    onRefresh();
                    break;
            }
        }
    };

    /**刷新*/
    @Override
    public void onRefresh() {
        // Guarded because a swipe could arrive before initData creates the presenter; both request
        // arguments are passed as null.
        if (addressListPresenter != null) {
            addressListPresenter.sendAddressListRequest(null, null);
        }
    }

    /** 点击事件 */
    @Override
    public void onClick(View v) {
        // Each button is debounced by its own view id; both add buttons lead to the same empty
        // form.
        switch (v.getId()) {
            case R.id.back_btn:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.back_btn)) {
                    onBackPressed();
                }
                break;
            case R.id.bt_add:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_add)) {
                    goToIntent();
                }
                break;
            case R.id.bt_add_address:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_add_address)) {
                    goToIntent();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 203, which the form sets after a successful save, triggers a reload; a cancelled or
        // any other result leaves the list as it is.
        switch (resultCode) {
            //编辑页提交后返回列表
            case 203:
                sendRequest();
                break;
        }
    }

    /**
     * Passes type 1 so the form returns 203 after saving a new address, even though it has no bean
     * to edit.
     */
    private void goToIntent() {
        Intent intent = new Intent(MvpAddressListActivity.this, MvpNewAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        intent.putExtras(bundle);

        startActivityForResult(intent, GoToNewAddressCode);
    }

    @Override
    public void getAddressListSuccess(String content, List<MvpAddressBean.DataBean> list) {
        // Closes the dialog and spinner before touching the list, so they stop even if the list is
        // empty.
        closeDialog();

        // A null response keeps the previous mList, so the adapter is refilled with the old
        // items.
        if (list != null) {
            mList = list;
        }

        // Refills the adapter from mList on every successful load, including when the list came
        // back empty.
        mvpAddressAdapter.setData(mList);

        if (rv_list != null) {
            //刷新后回到顶部
            rv_list.scrollToPosition(0);
        }
    }

    @Override
    public void ParamAddressListError(String error) {
        closeDialog();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenAddressListError(String token) {
        closeDialog();
        // Token errors close the dialog, clear stored data and open login; this activity is not
        // finished and stays on the back stack.
        goToLogin();
    }

    @Override
    public void getDeleteAddressSuccess(String content, int position, int address_id) {
        closeDialog();
        Toast.makeText(this, "地址删除成功！", Toast.LENGTH_SHORT).show();

        // Matches the row by address id rather than by position, then animates the removal at the
        // clicked position and rebinds every row after it. Example: with 5 items and position 1
        // deleted, mList shrinks to 4 and rows 1 to 3 are rebound (count 4 − 1 = 3).
        if (mList != null && mList.size() != 0) {
            Iterator<MvpAddressBean.DataBean> it = mList.iterator();
            while (it.hasNext()) {
                MvpAddressBean.DataBean bean = it.next();
                if (bean.getId() == address_id) {
                    it.remove();
                    mvpAddressAdapter.notifyItemRemoved(position);
                    mvpAddressAdapter.notifyItemRangeChanged(position, mList.size() - position);
                }
            }
        }
    }

    @Override
    public void ParamDeleteAddressError(String error) {
        closeDialog();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenDeleteAddressError(String token) {
        closeDialog();
        goToLogin();
    }

    @Override
    public void getChangeAddressSuccess(String content, int position) {
        closeDialog();
        Toast.makeText(this, "设置默认成功！", Toast.LENGTH_SHORT).show();
        // Reloads the whole list through the delayed path instead of patching one row, since other
        // rows' default state may also change.
        sendRequest();
    }

    @Override
    public void ParamChangeAddressError(String error) {
        closeDialog();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenChangeAddressError(String token) {
        closeDialog();
        goToLogin();
    }

    /** 服务器错误 */
    @Override
    public void ServerErrors() {
        // Server and network errors only close the dialog and show no message.
        closeDialog();
    }

    /** 网络错误 */
    @Override
    public void NetWorkError() {
        closeDialog();
    }

    /**
     * Works when no dialog has been created yet or the spinner is idle.
     */
    private void closeDialog() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }

    /** 返回 */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends the activity after the default back handling.
        finish();
    }

    public void goToLogin() {
        // Clears stored data before opening login.
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed refresh so onRefresh cannot run after destroy, then closes the
        // dialog and detaches all three callbacks so the presenters stop calling back into this
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        closeDialog();

        if (addressListPresenter != null) {
            addressListPresenter.unAddressListCallBack();
        }

        if (deleteAddressPresenter != null) {
            deleteAddressPresenter.unDeleteAddressCallBack();
        }

        if (changeAddressPresenter != null) {
            changeAddressPresenter.unChangeAddressCallBack();
        }
    }
}
