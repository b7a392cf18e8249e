/*
 * Feeds a ListView of saved shipping addresses and turns taps on each row into actions. Rows are
 * built from the list given to setdatas, which has to be set before the adapter is attached
 * because getCount reads its size. Tapping the row body reports the id, default flag and region to
 * the selectNewAddress listener, and the edit area opens NewAddressActivity with the bean. The
 * delete area asks for confirmation, posts a delete and calls callback on success. The default
 * area marks the bean and hands it to settingDefault. A 202 reply to the delete clears user data
 * and opens login.
 */
package com.lannenex.shop.base_address.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.base_address.ui.activity.NewAddressActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.RoundCornerDialog;

import java.util.List;

import testbean.AddressListBean;

public class AddressesNewAdapter extends BaseAdapter{

    private  List<AddressListBean> list;
    /**
     * One holder field shared across getView calls; each call reads it back from the row's tag
     * before binding.
     */
    private ViewHodler hodler=null;
    private Context context;
    /**
     * Owner-supplied listeners. callback runs after a successful delete. settingDefault receives a
     * bean marked as default. selectNewAddress receives row selections and delete taps. Selection
     * and the default area call their listeners without a null check, so both must be set before
     * those parts are tapped.
     */
    private callback callback;
    public settingDefault settingDefault;//切换默认地址按钮
    public  selectNewAddress selectNewAddress;//选择切换地址按钮

    public AddressesNewAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    private final LayoutInflater inflater;

    public List<AddressListBean> getdatas() {
        return list;
    }

    public void setdatas(List<AddressListBean> list) {
        this.list = list;
    }

    public void setcallback(callback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }

    class ViewHodler {
        TextView name;  //姓名
        TextView tel;  //电话
        TextView add;    //详细地址
        TextView bianji;
        LinearLayout delete;
        RelativeLayout detail_address;//详细地址
        RelativeLayout rlv_content;

        RelativeLayout ll_take_goods_ed;//编辑收货地址

        ImageView tv_default,iv_selectdefault;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout once, caches its child views in a holder and stores the
        // holder in the tag; recycled rows skip straight to binding.
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = inflater.inflate(
                    R.layout.act_address_newitem, parent, false);
            hodler.name = (TextView) convertView
                    .findViewById(R.id.take_goods_name);
            hodler.tel = (TextView) convertView
                    .findViewById(R.id.take_goods_tel);
            hodler.add = (TextView) convertView
                    .findViewById(R.id.take_goods_add);
            hodler.bianji = (TextView) convertView
                    .findViewById(R.id.take_goods_ed);
            hodler.delete = (LinearLayout) convertView
                    .findViewById(R.id.take_goods_del);
            hodler.detail_address=(RelativeLayout) convertView
                    .findViewById(R.id.detail_address);
            hodler.tv_default = (ImageView) convertView
                    .findViewById(R.id.tv_default);

            hodler.rlv_content= (RelativeLayout) convertView
                    .findViewById(R.id.rlv_content);
            hodler.iv_selectdefault= (ImageView) convertView.findViewById(R.id.iv_selectdefault);
            hodler.ll_take_goods_ed= (RelativeLayout) convertView.findViewById(R.id.ll_take_goods_ed);
            convertView.setTag(hodler);

        }
        hodler = (ViewHodler) convertView.getTag();
        // Listeners are replaced on every bind, so a recycled row acts on its current position
        // rather than the one it was first built for.
        hodler.rlv_content.setOnClickListener(new View.OnClickListener() {//点击地址后，回传所选地址信息
            @Override
            public void onClick(View view) {
                selectAddress(position);
            }
        });
        hodler.ll_take_goods_ed.setOnClickListener(new View.OnClickListener() {//点击编辑按钮进入编辑界面
            @Override
            public void onClick(View view) {
                NewGoodreceipt(position);
            }
        });
        hodler.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete tap first tells the listener, if one is set, and then opens the
                // confirmation dialog; the server request is sent only after the user confirms.
                if (selectNewAddress!=null){
                    selectNewAddress.deleteAddress(position);
                }

                ConfrimDialog(position);
            }
        });

        hodler.detail_address.setOnClickListener(new View.OnClickListener() {//设置默认地址
            @Override
            public void onClick(View view) {
                setDefault(position);
            }
        });
        //给listview的item标记，通过tag可以得到int值
        hodler.bianji.setTag(position);
        hodler.delete.setTag(position);
        hodler.detail_address.setTag(position);
        AddressListBean addressBean = list.get(position);
        hodler.name.setText(addressBean.getAddress_name() );
        hodler.tel.setText(addressBean.getAddress_phone());
        hodler.add.setText(addressBean.getProvince()+" "+addressBean.getCity()+" "+addressBean.getCounty()+" "+addressBean.getAddress());
        // Only a flag of exactly 1 shows the default badge and the selected dot; any other value,
        // -2 included, shows the unselected icon.
        if (addressBean.getIs_default()==1){
            hodler.tv_default.setVisibility(View.VISIBLE);
            hodler.iv_selectdefault.setImageResource(R.mipmap.log_greendot);
        }else{
            hodler.tv_default.setVisibility(View.GONE);
            hodler.iv_selectdefault.setImageResource(R.mipmap.log_weixuanzhong);
        }

        return convertView;
    }

    //选择地址 将地址详细信息返回到上一界面
    private void selectAddress(int position) {
        AddressListBean addressBean = list.get(position);

        //返回默认选择地址的标示
        String address_id=String.valueOf(addressBean.getId());
        //地址是否为默认地址
        String is_default=String.valueOf(addressBean.getIs_default());
        //地址的具体信息
        String address=addressBean.getProvince()+","+addressBean.getCity()+","+addressBean.getCounty();
        // The region is passed as province, city and county joined by commas, for example "P,C,X";
        // the detail address is not included.
        selectNewAddress.selectNewAddress(address_id,is_default,address);
    }
    //设置默认地址
    private void setDefault(int position) {
        AddressListBean addressBean = list.get(position);
        // The flag is changed in place on this list item; no other item's flag is changed here.
        addressBean.setIs_default(1);
        settingDefault.setDeafualt(addressBean);
    }

    /**
     * 编辑界面
     */
    private void NewGoodreceipt(int position){
        AddressListBean addressBean = list.get(position);
        // Passing the bean under "AddressBean" puts NewAddressActivity in edit mode; because
        // startActivity is used, the result code that screen sets does not reach this adapter.
        Intent intent = new Intent(context, NewAddressActivity.class);
        Bundle bundle = new Bundle();//创建Bundle对象
        bundle.putSerializable("AddressBean", addressBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
   //删除地址请求
    private void DelCompile(int position) {
        AddressListBean addressBean = list.get(position);
        RequestParams params = new RequestParams();

        //token
        params.put("token", PrefUtils.getString(context, "token", "1"));
        //地址id
        params.put("address_id",String.valueOf(addressBean.getId()));
        // Sends only the token and the address id; the row is not removed from the list here, and
        // the owner's callback runs on a 200 code.
        AsyncHttpManager.post("https://api.shop.example/home/apitest/member_address_del", params,
                new StringHttpCallBack(context,true) {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        JSONObject object = JSON.parseObject(response);
                            // getIntValue gives 0 for a missing code, so such replies, and any
                            // code other than 200 or 202, end without a message.
                            if (object.getIntValue("code") == 200) {
                                Toast.makeText(context,"删除成功",Toast.LENGTH_LONG).show();
                                callback.callback();
                            } else if (202 == object.getIntValue("code")) {
                                Toast.makeText(context,"登陆失效，请重新登陆",Toast.LENGTH_SHORT).show();
                                goToLogin();
                            }
                    }


                    @Override
                    public void onFailure(int statusCode, Throwable error,
                                          String content) {

                        Toast.makeText(context,"网络连接超时，请稍候再试",Toast.LENGTH_LONG).show();
                    }

                });
    }

    @SuppressLint("SetTextI18n")
    private void ConfrimDialog(final int position) {
        View view = View.inflate(context, R.layout.dialog_shouhuo, null);

        // The dialog is built from its own layout; touches outside it do not close it, so only the
        // two buttons end it.
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        Button queding=(Button) view.findViewById(R.id.bt_queding);
        Button cancel=(Button) view.findViewById(R.id.bt_cancel);
        TextView tv_update=(TextView) view.findViewById(R.id.tv_update);
        tv_update.setText("您是否确认删除?");
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm closes the dialog first and then starts the delete request for the same
                // position.
                roundCornerDialog.dismiss();
                DelCompile(position);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
            }
        });
    }


    public interface callback {
        public void callback();

    }
    public interface settingDefault{
        public void setDeafualt(AddressListBean addressBean);
    }
    public interface selectNewAddress{
        public void selectNewAddress(String address_id, String is_default,String address);
        public void deleteAddress(int position);
    }
    /**
     * Returns the adapter so the listener setters can be chained.
     */
    public AddressesNewAdapter setDefault(settingDefault settingDefault){
        this.settingDefault=settingDefault;
        return this;
    }
    public AddressesNewAdapter setSelectNewAddress(selectNewAddress selectnewaddress){
        this.selectNewAddress=selectnewaddress;
        return this;
    }

    /**
     * Clears stored user data and opens login through the adapter's context; the current screen
     * stays open.
     */
    public void goToLogin() {

        DataClear.DataClear(context);
        Intent intent = new Intent(context, MvpLoginActivity.class);
        context.startActivity(intent);
    }
}
