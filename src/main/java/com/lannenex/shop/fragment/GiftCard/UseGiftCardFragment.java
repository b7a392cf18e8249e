/*
 * Lists the member's gift cards fetched with type "2" and offers the same bind and buy actions as
 * ParpareGiftCardFragment. getData posts the stored token to the gift list endpoint, rebuilds the
 * adapter from the returned list on every 200 reply, sets isHaveCard from its size and then calls
 * display. The bind dialog formats input in groups of four through bankCardNumAddSpace. On confirm
 * the spaces are stripped into numbers, and commit posts them and reloads the list on a 200 reply.
 * No count is reported to a host here.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.NewSearchGoodsActivity;
import com.lannenex.shop.adapter.giftcardadapter.UseGiftCardAdapter;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.RoundCornerDialog;

import java.util.List;

import testbean.GiftCardBean;

/**
 * A simple {@link Fragment} subclass.
 */
public class UseGiftCardFragment extends BaseFragment {

    private LinearLayout ll_havecard;
    private RelativeLayout rel_nohavecard;
    /**
     * Starts true so the list layout shows until the first reply; getData sets it from the list
     * size.
     */
    private boolean isHaveCard = true;
    private LinearLayout ll_buycard; // 购卡布局
    private LinearLayout ll_bancard;// 需要绑定布局
    private Button bt_buycard; // 前往购卡按钮
    private Button bt_bindcard;
    private Context context;
    private UseGiftCardAdapter useGiftCardAdapter;
    private ListView lv_list;
    private List<GiftCardBean.ListBean> list;
    /**
     * Card number from the last confirmed dialog, without spaces; read by commit.
     */
    private String numbers;

    /**
     * Binds views and registers this fragment for clicks on both bind controls and both buy
     * controls, which onClick dispatches by id.
     */
    @Override
    protected void init(View view) {
        context = getActivity();
        ll_havecard = (LinearLayout) view.findViewById(R.id.ll_havecard);
        rel_nohavecard = (RelativeLayout) view.findViewById(R.id.rel_nohavecard);
        ll_buycard = (LinearLayout) view.findViewById(R.id.ll_buycard);
        ll_bancard = (LinearLayout) view.findViewById(R.id.ll_bancard);
        bt_buycard = (Button) view.findViewById(R.id.bt_buycard);
        bt_bindcard = (Button) view.findViewById(R.id.bt_bindcard);
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        ll_buycard.setOnClickListener(this);
        ll_bancard.setOnClickListener(this);
        bt_bindcard.setOnClickListener(this);
        bt_buycard.setOnClickListener(this);
    }


    /**
     * First load of the list; onHiddenChanged and a successful commit load it again.
     */
    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onClick(View view) {
        // The bind button and the bind layout share the dialog; the buy button and the buy layout
        // open the same goods search screen with the same gc_id extra.
        switch (view.getId()){
            case R.id.bt_bindcard:
                showRechargeDialog();
                break;
            case R.id.bt_buycard:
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
     * Toggles between the card list and the empty layout from isHaveCard, which getData sets
     * before calling this.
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


    // 获取数据
    public void getData() {

        // The token falls back to "1" when none is stored, and it is sent with type "2" where
        // ParpareGiftCardFragment sends "1".
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token","1"));
        params.put("type", "2");
        AsyncHttpManager.postString("https://api.shop.example/home/api/member_gift_list", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                JSONObject object = JSON.parseObject(responseString);

                String msg = object.getString("msg");
                if (200 == object.getIntValue("code")) {
                    JSONObject jsonObject = object.getJSONObject("data");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");

                    // On every 200 reply the list is parsed and a new adapter is attached, even
                    // for an empty list; in that case display then hides it.
                    list = JSON.parseArray(jsonArray.toJSONString(), GiftCardBean.ListBean.class);
                    // isHaveCard follows the parsed size, so zero cards shows the empty layout.
                    if (list.size()!=0){
                        isHaveCard=true;
                    }else {
                        isHaveCard=false;
                    }
                    useGiftCardAdapter = new UseGiftCardAdapter(context);
                    useGiftCardAdapter.setData(list);
                    lv_list.setAdapter(useGiftCardAdapter);
                    display();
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

            // Transport failures show only a generic toast and leave the layouts as they were.
            @Override
            public void onFailure(int statusCode, Throwable error, String responseString) {

                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();


            }
        });

    }

    /**
     * Returns the same layout resource as ParpareGiftCardFragment, so both use the same view ids.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_parparegiftcard;
    }

    /**
     * Reloads on both hide and show, so each switch issues a new request.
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
     * Sends numbers as card_number with the token, which falls back to an empty string here rather
     * than "1". Only code 200 is handled specially, by reloading the list; every other code, 202
     * included, just shows msg. Call it after the dialog has set numbers.
     */
    public void commit() {
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", ""));
        params.put("card_number", numbers);
        AsyncHttpManager.postString("https://api.shop.example/home/api/binding_gift", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                JSONObject object = JSON.parseObject(responseString);

                String msg = object.getString("msg");
                if (200 == object.getIntValue("code")) {
                    getData();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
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
     * Each call inflates a fresh dialog and input, so the formatting watcher is added once per
     * dialog. Confirm dismisses, strips spaces (for example "1234 5678" to "12345678") and calls
     * commit; cancel or an outside touch only dismisses.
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
                numbers = et_input.getText().toString().replace(" ","");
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
     * Same grouping watcher as in ParpareGiftCardFragment: the text is rebuilt with spaces at 4,
     * 9, 14 and 19. For example, "12345" becomes "1234 5" and the cursor moves one place right.
     */
    public static void bankCardNumAddSpace(EditText mEditText) {
        mEditText.addTextChangedListener(new TextWatcher() {

            int beforeTextLength = 0;
            int onTextLength = 0;
            // True between onTextChanged and afterTextChanged when a reformat is due. During the
            // nested callbacks from setText it makes onTextChanged reset it and return, so the
            // watcher does not recurse.
            boolean isChanged = false;
            int location = 0;
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                beforeTextLength = s.length();
                // Cleared before every edit; onTextChanged then appends the complete new text, so
                // the buffer holds the current content when afterTextChanged runs.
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
                // Edits that keep the length, texts of at most three characters and the nested
                // pass from setText are left as they are.
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // Strips every space; index stays put after a deletion because the next
                    // character shifts into it.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }
                    index = 0;
                    int konggeNumberC = 0;
                    // Each inserted space lengthens the buffer and index then steps over it, so
                    // later positions are checked in the grown text. Sixteen digits give "1234
                    // 5678 9012 3456" with three spaces, and a seventeenth digit adds the fourth.
                    while (index < buffer.length()) {
                        if (index == 4 || index == 9 || index == 14
                                || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }
                    // Only added spaces push the cursor right; removed spaces leave it where it
                    // is, and the clamp below keeps it inside the shorter text.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }
                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // For example, deleting "5" from "1234 5" leaves the cursor at 5, but the
                    // rebuilt text is "1234", so the cursor is clamped to 4.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }
                    // setText re-enters the watcher with isChanged still true, and that pass only
                    // resets the flag; the cursor is then placed on the new text.
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });
    }
    /**
     * Clears stored data through DataClear when a context is attached; getData calls it before
     * opening the login screen.
     */
    public void DataClear() {
        if (context != null) {
            DataClear.DataClear(context);
        }
    }
}
