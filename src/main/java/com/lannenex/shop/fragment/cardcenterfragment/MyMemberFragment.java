/*
 * Lets a logged-in member redeem a balance card in two steps, then briefly shows a success panel.
 * First, an input dialog takes the card number, grouped in fours as it is typed, and posts it to
 * get the card's face value. Then a confirmation dialog shows that value and, if confirmed, posts
 * a redeem request. The fields numbers and price carry data from the first dialog to the second
 * and to enSure(), so they must be set in that order. A response code of 202 clears stored user
 * data and opens the login screen, and a handler hides the success panel after a delay.
 */
package com.lannenex.shop.fragment.cardcenterfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.RechargeRecordActivity;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.RoundCornerDialog;

/**
 * 会员中心--我是会员
 */
public class MyMemberFragment extends BaseFragment {

    /**
     * Opens the card input dialog (login required); its parent ll_twobutton is hidden while a
     * redeem request is pending or the success panel shows.
     */
    private Button bt_checkrecord;
    private Button bt_usecard;
    /**
     * Success panel, made visible on a redeem code of 200 and hidden again by the handler message.
     */
    private LinearLayout ll_success;
    private LinearLayout ll_twobutton;
    private Context context;
    /**
     * Card number with all spaces stripped, written by the input dialog's confirm button and read
     * again by enSure().
     */
    private String numbers;
    /**
     * Static, created in init() on the main looper and dropped in onDestroy(); it only serves the
     * delayed hide of the success panel.
     */
    private static Handler mHandler;
    /**
     * Face value string from the query response, shown in the confirmation dialog.
     */
    private String price;


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_mymember;
    }

    @Override
    protected void init(View view) {
        context = this.getActivity();
        ll_twobutton = (LinearLayout) view.findViewById(R.id.ll_twobutton);
        bt_usecard = (Button) view.findViewById(R.id.bt_usecard);
        bt_checkrecord = (Button) view.findViewById(R.id.bt_checkrecord);
        ll_success = (LinearLayout) view.findViewById(R.id.ll_success);
        bt_usecard.setOnClickListener(this);
        bt_checkrecord.setOnClickListener(this);

        // Bound to the main looper so the delayed message changes views on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 337 is the decimal value of the 0x151 sent by enSure(): it swaps the success
                    // panel back to the two buttons.
                    case 337:
                        ll_success.setVisibility(View.GONE);
                        ll_twobutton.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        };

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes the pending delayed hide so it cannot touch this fragment's views after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons require a login; without one the user gets a toast and the login screen
        // instead.
        switch (v.getId()) {
            case R.id.bt_usecard:
                if (isLogin()) {
                    showRechargeDialog();
                } else {
                    Toast.makeText(getActivity(), "您还没有登录，请先登录", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getActivity(), MvpLoginActivity.class));
                }
                break;
            case R.id.bt_checkrecord:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), RechargeRecordActivity.class));
                } else {
                    Toast.makeText(getActivity(), "您还没有登录，请先登录", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getActivity(), MvpLoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the card input dialog, attaches the grouping formatter to its field and, on confirm,
     * asks the server what the card is worth.
     */
    private void showRechargeDialog() {
        View contentView = View.inflate(context, R.layout.dialog_inputchongzhicard, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, contentView, R.style.NewRoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(true);
        final EditText et_input = (EditText) contentView.findViewById(R.id.et_input);
        Button bt_queding = (Button) contentView.findViewById(R.id.bt_queding);
        Button bt_cancel = (Button) contentView.findViewById(R.id.bt_cancel);
        final TextView tv_wrong = (TextView) contentView.findViewById(R.id.tv_wrong);
        bankCardNumAddSpace(et_input);
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces come only from the formatter, so stripping them gives the raw number; an
                // empty field sends no request.
                numbers = et_input.getText().toString().replace(" ", "");
                if (!TextUtils.isEmpty(numbers)) {
                    RequestParams params = new RequestParams();
                    // The stored token is sent, or "1" when none is saved.
                    params.put("member_token", PrefUtils.getString(context, "token", "1"));
                    params.put("number", numbers);

                    AsyncHttpManager.postString("https://api.shop.example/home/api/get_balancecard_info", params, new StringHttpCallBack(context, true) {
                        @Override
                        public void onSuccess(int type, String string) {
                            JSONObject jsonObject_main = JSON.parseObject(string);
                            String msg = jsonObject_main.getString("msg");
                            // Code 200 stores the price, closes this dialog and opens the
                            // confirmation; 202 means the session is invalid; any other code shows
                            // the server message, clears the input and shows the error label.
                            if (200 == jsonObject_main.getIntValue("code")) {
                                tv_wrong.setVisibility(View.GONE);
                                JSONObject jsonObject_data = jsonObject_main
                                        .getJSONObject("data");
                                price = jsonObject_data.getString("price");
                                roundCornerDialog.dismiss();
                                showSureDialog();
                            } else if (202 == jsonObject_main.getIntValue("code")){
                                DataClear();
                                Intent intent = new Intent(context, MvpLoginActivity.class);
                                context.startActivity(intent);
                                Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                et_input.setText("");
                                tv_wrong.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(int error_no, Throwable throwable,
                                              String strMsg) {
                            Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }

    /**
     * Needs price from a successful query; confirm starts the redeem request and hides the
     * buttons, while cancel shows them again.
     */
    private void showSureDialog() {
        View contentView = View.inflate(context, R.layout.dialog_surecard, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, contentView, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(true);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        Button bt_queding = (Button) contentView.findViewById(R.id.bt_queding);
        Button bt_cancel = (Button) contentView.findViewById(R.id.bt_cancel);
        tv_content.setText("此卡面值" + price + "元" + "您确定要充入余额吗?");

        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enSure();
                // The buttons stay hidden until enSure()'s callback restores them on failure, or
                // until the handler does so after a success.
                ll_twobutton.setVisibility(View.GONE);
                roundCornerDialog.dismiss();
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
                ll_twobutton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Redeems the card number left in numbers by the last successful query.
     */
    public void enSure() {
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        params.put("number", numbers);

        AsyncHttpManager.postString("https://api.shop.example/home/api/use_balance_card", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int type, String string) {
                JSONObject jsonObject_main = JSON.parseObject(string);
                String msg = jsonObject_main.getString("msg");
                // Any exception thrown while reading the response fields is caught and printed,
                // leaving the views as they were.
                try {
                    if (200 == jsonObject_main.getInteger("code")) {
                        ll_success.setVisibility(View.VISIBLE);
                        // hide the success view again after two seconds
                        Message msg_data = Message.obtain();
                        // 0x151 equals 337, the case the handler matches.
                        msg_data.what = 0x151;
                        mHandler.sendMessageDelayed(msg_data, 2000L);
                    } else if(202 == jsonObject_main.getInteger("code")){
                        ll_twobutton.setVisibility(View.VISIBLE);
                        DataClear();
                        Intent intent = new Intent(context, MvpLoginActivity.class);
                        context.startActivity(intent);
                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                    } else {
                        ll_twobutton.setVisibility(View.VISIBLE);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int error_no, Throwable throwable,
                                  String strMsg) {
                ll_twobutton.setVisibility(View.VISIBLE);
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Groups digits in an EditText as "1234 5678 ..." while typing and keeps the cursor after the
     * same digit; being static, it can be attached to any field.
     */
    public static void bankCardNumAddSpace(final EditText mEditText)

    {

        mEditText.addTextChangedListener(new TextWatcher() {

            // Text length before the current edit, compared with the new length in onTextChanged.
            int beforeTextLength = 0;

            int onTextLength = 0;

            // Set when the current edit needs reformatting; still true during the nested callbacks
            // caused by setText, which is how they are skipped.
            boolean isChanged = false;

            int location = 0;// 记录光标的位置

            private char[] tempChar;

            // Holds the new text, then is edited in place into the formatted result.
            private StringBuffer buffer = new StringBuffer();

            int spaceCountBefore = 0; // 这次改变前,代表空格的个数

            // Records the old length, empties the buffer and counts the spaces present before this
            // edit.
            public void beforeTextChanged(CharSequence s, int start, int count,

                                          int after)

            {

                beforeTextLength = s.length();

                if (buffer.length() > 0)

                {

                    buffer.delete(0, buffer.length());

                }

                spaceCountBefore = 0;

                for (int i = 0; i < s.length(); i++)

                {

                    if (s.charAt(i) == ' ')

                    {

                        spaceCountBefore++;

                    }

                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,

                                      int count)

            {

                onTextLength = s.length();

                buffer.append(s.toString());

                // No reformat when the length did not change, when 3 or fewer characters remain,
                // or when this is the nested call from setText, which only resets the flag.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged)

                {

                    isChanged = false;

                    return;

                }

                isChanged = true;

            }

            @Override
            public void afterTextChanged(Editable s)

            {

                if (isChanged)

                {

                    location = mEditText.getSelectionEnd();

                    int index = 0;

                    // Deletes every space first so the groups are rebuilt from digits alone; index
                    // only advances when no character was removed.
                    while (index < buffer.length())

                    {

                        if (buffer.charAt(index) == ' ')

                        {

                            buffer.deleteCharAt(index);

                        }

                        else

                        {

                            index++;

                        }

                    }

                    index = 0;

                    int spaceCount = 0;

                    while (index < buffer.length())
                    {
                        // Example: "12345678" gets a space inserted at index 4, giving "1234 5678"
                        // (length 9), and the loop ends at index 9. Sixteen digits give spaces at
                        // 4, 9 and 14 only. Spaces go only at these four positions, so characters
                        // past the fifth group are not split.
                        if (index == 4 || index == 9 || index == 14||index==19)
                        {
                            buffer.insert(index, ' ');
                            spaceCount++;
                        }

                        index++;
                    }



                    // Moves the cursor past newly added spaces; typing a fifth digit after "1234"
                    // puts it at 5, there is 1 space against 0 before, so it moves to 6, after
                    // "1234 5".
                    if (spaceCount > spaceCountBefore)

                    {

                        location += (spaceCount - spaceCountBefore);

                    }

                    tempChar = new char[buffer.length()];

                    buffer.getChars(0, buffer.length(), tempChar, 0);

                    String str = buffer.toString();

                    // Keeps the cursor within 0 and the new text length so setSelection gets a
                    // valid position.
                    if (location > str.length())

                    {

                        location = str.length();

                    }

                    else if (location < 0)

                    {

                        location = 0;

                    }

                    // setText fires this watcher again, but isChanged is still true here, so the
                    // nested onTextChanged resets it and the nested afterTextChanged does nothing.
                    mEditText.setText(str);

                    Editable etable = mEditText.getText();

                    Selection.setSelection(etable, location);

                    // Resets the flag so the next user edit is judged afresh.
                    isChanged = false;

                }

            }

        });

    }
    /**
     * Clears stored user data through the utility class when a context exists; called when the
     * server returns code 202.
     */
    public void DataClear() {
        if (context != null) {
            com.lannenex.shop.util.DataClear.DataClear(context);
        }
    }

}
