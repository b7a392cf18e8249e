/*
 * Shows the member's gift cards fetched with type "1" and lets the member bind a new card by
 * number. getData posts the stored token to the gift list endpoint, reports the server's count
 * through CallBack, fills the list adapter and then calls display to switch between the card list
 * and the empty layout. The bind button or layout opens a dialog whose input bankCardNumAddSpace
 * groups in fours. On confirm the spaces are stripped into numbers, and commit posts them and
 * reloads the list on success. A 202 code from either request clears stored data and opens the
 * login screen.
 */
package com.lannenex.shop.fragment.GiftCard;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.NewSearchGoodsActivity;
import com.lannenex.shop.adapter.giftcardadapter.ParpareGiftCardAdapter;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.MyListView;
import com.lannenex.shop.view.RoundCornerDialog;

import java.util.ArrayList;
import java.util.List;

import testbean.GiftCardBean;

/**
 * A simple {@link Fragment} subclass.
 */

public class ParpareGiftCardFragment extends BaseFragment {

    /**
     * Replaced as a whole by each non-empty list response, and handed to the newly built adapter.
     */
    private List<GiftCardBean.ListBean> list = new ArrayList<>();
    private LinearLayout ll_havecard;
    private RelativeLayout rel_nohavecard;
    /**
     * Starts true, so the card layout shows until a response says otherwise; getData sets it and
     * display reads it.
     */
    private boolean isHaveCard = true;
    private LinearLayout ll_buycard; // 购卡布局
    private LinearLayout ll_bancard;// 需要绑定布局
    private MyListView lv_list;
    private Button bt_buycard; // 前往购卡按钮
    private Button bt_bindcard;

    private ParpareGiftCardAdapter parpareGiftCardAdapter;
    private Context context;
    private ScrollView sc_scrollview;
    /**
     * Card number from the last confirmed dialog, with spaces removed; commit sends it as
     * card_number.
     */
    private String numbers;

    /**
     * Binds the views by id and registers this fragment as the click listener of both bind
     * controls and both buy controls, so onClick has to handle each of those four ids.
     */
    @Override
    protected void init(View view) {
        context = getActivity();
        ll_havecard = (LinearLayout) view.findViewById(R.id.ll_havecard);
        rel_nohavecard = (RelativeLayout) view.findViewById(R.id.rel_nohavecard);
        ll_buycard = (LinearLayout) view.findViewById(R.id.ll_buycard);
        ll_bancard = (LinearLayout) view.findViewById(R.id.ll_bancard);
        lv_list = (MyListView) view.findViewById(R.id.lv_list);
        bt_buycard = (Button) view.findViewById(R.id.bt_buycard);
        bt_bindcard = (Button) view.findViewById(R.id.bt_bindcard);
        sc_scrollview = (ScrollView) view.findViewById(R.id.sc_scrollview);
        ll_buycard.setOnClickListener(this);
        ll_bancard.setOnClickListener(this);
        bt_bindcard.setOnClickListener(this);
        bt_buycard.setOnClickListener(this);
    }

    /**
     * Loads the list once when the fragment's data is initialized; onHiddenChanged and a
     * successful commit load it again.
     */
    @Override
    protected void initData() {
        getData();
    }


    @Override
    public void onClick(View view) {
        // The bind button and the bind layout both open the card-number dialog. The buy button and
        // the buy layout both open the goods search screen with the same gc_id extra, so each pair
        // behaves the same.
        switch (view.getId()) {
            case R.id.bt_bindcard: // 绑定卡

                showRechargeDialog();
                break;
            case R.id.bt_buycard: // 卡跳转
                Intent intent = new Intent(getActivity(), NewSearchGoodsActivity.class);
                intent.putExtra("gc_id", "190");
                startActivity(intent);

                break;

            case R.id.ll_buycard:
                Intent intent1 = new Intent(getActivity(), NewSearchGoodsActivity.class);
                intent1.putExtra("gc_id", "190");
                startActivity(intent1);
                break;

            case R.id.ll_bancard:
                showRechargeDialog();
                break;

        }

    }

    /**
     * Shows the card list and hides the empty layout when isHaveCard is true, otherwise the
     * reverse; it only reads the flag, so getData must set it first.
     */
    public void display() {
        if (isHaveCard) {
            rel_nohavecard.setVisibility(View.GONE);
            ll_havecard.setVisibility(View.VISIBLE);

        } else {
            rel_nohavecard.setVisibility(View.VISIBLE);
            ll_havecard.setVisibility(View.GONE);

        }


    }

    public void refreshData() {


    }

    private void requestServer() {

    }

    // 获取数据
    public void getData() {

        // Posts the saved token, or "1" when none is stored, with type "1"; the reply is handled
        // asynchronously in onSuccess, so callers get no result back from this method.
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        params.put("type", "1");
        AsyncHttpManager.postString("https://api.shop.example/home/api/member_gift_list", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                JSONObject object = JSON.parseObject(responseString);

                String msg = object.getString("msg");
                // Code 200 carries data, 202 means the login has expired, and any other code only
                // shows the server's msg.
                if (200 == object.getIntValue("code")) {
                    JSONObject jsonObject = object.getJSONObject("data");
                    // count comes from the server rather than from the list size and is handed to
                    // callBack directly, so setCallBack must have been called before a 200 reply
                    // arrives.
                    int count = jsonObject.getInteger("count");
                    callBack.onNumberCallBack(count);
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    // isHaveCard is true only for a non-null, non-empty list; a missing list
                    // counts as no cards.
                    if (jsonArray != null) {
                        if (jsonArray.size() != 0) {
                            isHaveCard = true;
                        } else {
                            isHaveCard = false;
                        }
                    } else {
                        isHaveCard = false;
                    }
                    // A new adapter is built only for a non-empty list; for an empty one the old
                    // adapter stays attached, but display hides its layout.
                    if (jsonArray != null && jsonArray.size() != 0) {
                        list = JSON.parseArray(jsonArray.toJSONString(), GiftCardBean.ListBean.class);

                        parpareGiftCardAdapter = new ParpareGiftCardAdapter(context);
                        parpareGiftCardAdapter.setData(list);
                        lv_list.setAdapter(parpareGiftCardAdapter);
                        parpareGiftCardAdapter.notifyDataSetChanged();
                    }

                    // Runs on every 200 reply after isHaveCard is set, so the visible layout
                    // matches the latest list.
                    display();
                } else if (202 == object.getIntValue("code")) {
                    // Clears stored data through DataClear, then opens the login screen and shows
                    // a toast saying the login has expired.
                    DataClear();
                    Intent intent = new Intent(context,
                            MvpLoginActivity.class);
                    context.startActivity(intent);
                    Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            // A transport failure only shows a generic network-failure toast; the layouts keep
            // their previous state.
            @Override
            public void onFailure(int statusCode, Throwable error, String responseString) {

                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();


            }
        });

    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_parparegiftcard;
    }

    /**
     * Reloads the list on both hide and show, so each switch to or from this fragment issues a new
     * request.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            getData();
        } else {
            getData();

        }
    }


    /**
     * Binds the card in numbers to the member, so call it only after showRechargeDialog has set
     * numbers. A 200 reply reloads the list through getData, so a newly bound card appears without
     * reopening the fragment.
     */
    public void commit() {
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        params.put("card_number", numbers);
        AsyncHttpManager.postString("https://api.shop.example/home/api/binding_gift", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                JSONObject object = JSON.parseObject(responseString);

                String msg = object.getString("msg");
                if (200 == object.getIntValue("code")) {
                    getData();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } else if (202 == object.getIntValue("code")) {
                    DataClear();
                    Intent intent = new Intent(context,
                            MvpLoginActivity.class);
                    context.startActivity(intent);
                    Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String responseString) {

                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();


            }
        });
    }


    /**
     * Builds a new dialog on every call, so each opening gets its own EditText with its own
     * formatting watcher. Confirm dismisses the dialog, strips every space from the input (for
     * example "1234 5678" becomes "12345678") and then calls commit. Cancel or a touch outside
     * only dismisses.
     */
    private void showRechargeDialog() {

        View quxian_pop = View
                .inflate(context, R.layout.dialog_inputcardnumber, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(
                context, 0, 0, quxian_pop, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(true);
        final EditText et_input = (EditText) quxian_pop
                .findViewById(R.id.et_input);
        Button bt_queding = (Button) quxian_pop.findViewById(R.id.bt_queding);
        Button bt_cancel = (Button) quxian_pop.findViewById(R.id.bt_cancel);
        bankCardNumAddSpace(et_input);
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
                numbers = et_input.getText().toString().replace(" ", "");
                commit();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
            }
        });

    }

    /**
     * Adds a TextWatcher that keeps the field grouped in fours, for example "1234 5678 9".
     * onTextChanged copies the new text into buffer and decides whether to reformat, and isChanged
     * carries that decision to afterTextChanged, which rebuilds the text.
     */
    public static void bankCardNumAddSpace(EditText mEditText) {
        mEditText.addTextChangedListener(new TextWatcher() {

            int beforeTextLength = 0;
            int onTextLength = 0;
            // Set in onTextChanged when a reformat is due; it also makes the nested callbacks
            // fired by setText skip reformatting, which keeps the watcher from recursing.
            boolean isChanged = false;
            int location = 0;
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            // Space count before the edit; afterTextChanged compares it with the count after
            // regrouping to decide how far to move the cursor.
            int konggeNumberB = 0;

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                beforeTextLength = s.length();
                // The buffer is emptied before every edit so that onTextChanged can fill it with
                // the whole new text.
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Nothing is reformatted when the length is unchanged, when the text has three
                // characters or fewer, or during the nested call from setText. In that last case
                // the flag is reset, so the following afterTextChanged does nothing.
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    // The cursor is read before regrouping so it can be shifted by the number of
                    // added spaces.
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // Every space is removed first; index only advances past kept characters,
                    // because a deletion shifts the next character into the current slot.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }
                    index = 0;
                    int konggeNumberC = 0;
                    // Spaces go in at 4, 9, 14 and 19 while the buffer grows, and index then steps
                    // past each one. For example, "123456789" becomes "1234 5678 9" with two
                    // spaces. At most four spaces are added, so characters after the sixteenth
                    // digit stay together in a fifth group.
                    while (index < buffer.length()) {
                        if (index == 4 || index == 9 || index == 14
                                || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }
                    // The cursor moves right only when spaces were added. For example, typing a
                    // fifth digit into "1234" gives "1234 5", one space more than before, so the
                    // cursor goes from 5 to 6.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }
                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Keeps the cursor inside the new text. For example, deleting the 5 from "1234
                    // 5" leaves "1234 " with the cursor at 5; regrouping gives "1234", so the
                    // cursor is clamped to 4.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }
                    // setText fires the watcher again while isChanged is still true; that nested
                    // pass only resets the flag, and the selection is then applied to the new
                    // Editable.
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });
    }
    /**
     * Lets the host receive the gift-card count from each 200 list reply.
     */
    public interface CallBack {
        /**
         * 数据回调
         *
         *
         */
        public void onNumberCallBack(int number);
    }

    public CallBack callBack;
    public void setCallBack(CallBack callBack){
        this.callBack=callBack;

    }
    /**
     * Clears stored data only when the fragment has a context; both requests call it before
     * sending the member to the login screen.
     */
    public void DataClear() {
        if (context != null) {
            DataClear.DataClear(context);
        }
    }
}
