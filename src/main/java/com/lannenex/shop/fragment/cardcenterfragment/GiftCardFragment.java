/*
 * Shows the user's gift cards on two tabs, switches between a card view and an empty view, and
 * lets the user bind a card by number or go shopping for one. Tab switching hides all child
 * fragments, then adds the chosen one once or shows the kept instance. After the first tab's
 * fragment exists, initData registers a callback whose count flips the screen between the empty
 * layout and the tabbed layout. The bind button opens a dialog that formats input into groups of
 * four; its confirm button strips the spaces into numbers and posts them through commit, which
 * refreshes the first tab on success.
 */
package com.lannenex.shop.fragment.cardcenterfragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.NewSearchGoodsActivity;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.fragment.GiftCard.ParpareGiftCardFragment;
import com.lannenex.shop.fragment.GiftCard.UseGiftCardFragment;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.RoundCornerDialog;

import java.util.List;

public class GiftCardFragment extends BaseFragment {


    private Context context;
    private FrameLayout fl_content;
    private RelativeLayout ll_left;
    private RelativeLayout ll_right;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_line1;
    private TextView tv_line2;

    private FragmentManager fragmentManager;
    private ParpareGiftCardFragment parpareGiftCardFragment;
    private UseGiftCardFragment giftCardFragment;
    private RelativeLayout rel_nohavecard;
    private LinearLayout ll_have;
    private Button bt_bindcard;
    private Button bt_buycard;
    /**
     * Last count reported by the first tab's callback; 0 selects the empty layout, and any other
     * value selects the card layout.
     */
    private int isHaveContent =1;
    /**
     * Card number with spaces removed, written by the dialog's confirm button and read by commit,
     * so it must be set before commit runs.
     */
    private String numbers;

    @Override
    protected void init(View view) {
        context=getActivity();

        fl_content=(FrameLayout)view.findViewById(R.id.fl_content);
        ll_left=(RelativeLayout)view.findViewById(R.id.ll_left);
        ll_right=(RelativeLayout)view.findViewById(R.id.ll_right);

        rel_nohavecard=(RelativeLayout)view.findViewById(R.id.rel_nohavecard);
        ll_have=(LinearLayout)view.findViewById(R.id.ll_have);


        tv_1=(TextView)view.findViewById(R.id.tv_1);
        tv_2=(TextView)view.findViewById(R.id.tv_2);

        bt_bindcard=(Button)view.findViewById(R.id.bt_bindcard);
        bt_buycard=(Button)view.findViewById(R.id.bt_buycard);

        tv_line1=(TextView)view.findViewById(R.id.tv_line1);
        tv_line2=(TextView)view.findViewById(R.id.tv_line2);


        ll_left.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        bt_bindcard.setOnClickListener(this);
        bt_buycard.setOnClickListener(this);

        fragmentManager = getChildFragmentManager();
        // Reuses restored children by type, so a second copy is not added over them after
        // recreation.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof ParpareGiftCardFragment) {
                parpareGiftCardFragment = (ParpareGiftCardFragment) f;
            } else if (f instanceof UseGiftCardFragment) {
                giftCardFragment = (UseGiftCardFragment) f;
            }
        }
    }

    @Override
    protected void initData() {
        selectedTab(1);
        setcolor(tv_1,tv_line1);

        // Runs after selectedTab(1), which leaves parpareGiftCardFragment non-null, either the
        // restored instance or a newly added one.
        parpareGiftCardFragment.setCallBack(new ParpareGiftCardFragment.CallBack() {
            @Override
            public void onNumberCallBack(int number) {
                isHaveContent =number;
                Log.d("asdasdas",String.valueOf(isHaveContent));
                // Example: a reported count of 0 shows rel_nohavecard and hides ll_have, while a
                // count of 3 does the reverse.
                if (isHaveContent == 0){
                    rel_nohavecard.setVisibility(View.VISIBLE);
                    ll_have.setVisibility(View.GONE);
                }else {
                    rel_nohavecard.setVisibility(View.GONE);
                    ll_have.setVisibility(View.VISIBLE);
                }
            }
        });

    }



    public void selectedTab(int position) {


        /** 先將選單內容初始化 */
        Reset();
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All children, including any restored ones, are hidden before the chosen tab is added or
        // shown in the same transaction.
        hideFragments(transaction);
        switch (position) {
            case 1:

                setcolor(tv_1,tv_line1);
                if (parpareGiftCardFragment == null) {
                    parpareGiftCardFragment = new ParpareGiftCardFragment();
                    transaction.add(R.id.fl_content, parpareGiftCardFragment);
                } else {
                    transaction.show(parpareGiftCardFragment);
                }
                // commitAllowingStateLoss lets the switch commit even after state has been saved;
                // such a switch may be lost on restore.
                transaction.commitAllowingStateLoss();

                break;
            case 2:

                setcolor(tv_2,tv_line2);
                if (giftCardFragment == null) {
                    giftCardFragment = new UseGiftCardFragment();
                    transaction.add(R.id.fl_content, giftCardFragment);
                } else {
                    transaction.show(giftCardFragment);
                }
                transaction.commitAllowingStateLoss();
                break;

            default:
                break;
        }



    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_bindcard:

                showRechargeDialog();

                break;
            case R.id.bt_buycard:


                Intent intent = new Intent(getActivity(), NewSearchGoodsActivity.class);
                // The category id is passed to the search screen as an intent extra under gc_id.
                intent.putExtra("gc_id", "190");
                startActivity(intent);


                break;
            case R.id.ll_left:
                selectedTab(1);
                break;
            case R.id.ll_right:
                selectedTab(2);
                break;
        }
    }


    /**
     * @Title :setcolor
     * @Description : 設置選中的selected
     * @param put_text
     * @param put_tv
     */
    @SuppressWarnings("deprecation")
    private void setcolor(TextView put_text,TextView put_tv) {

        // Highlights one tab's label and underline; selectedTab calls Reset first, so the other
        // tab returns to the unselected style.
        put_text.setTextColor(context.getResources().getColor(R.color.greesn_8ac24a));
        put_tv.setBackgroundResource(R.drawable.rect_greenline);

    }

    /**
     * @Title :Reset
     * @Description : 選單Tab還原初始樣式
     */
    private void Reset() {


        // The fragment must be attached, since the colours come from getActivity.
        tv_1.setTextColor(getActivity().getResources().getColor(R.color.black_153153));
        tv_2.setTextColor(getActivity().getResources().getColor(R.color.black_153153));


        tv_line1.setBackgroundResource(R.drawable.rect_line);
        tv_line2.setBackgroundResource(R.drawable.rect_line);

    }



    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_giftcard;
    }

    private void hideFragments(FragmentTransaction transaction) {

        // Null and empty lists are skipped, so the first selection simply adds its fragment.
        List<Fragment> list = fragmentManager.getFragments();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                Fragment fragment = list.get(i);
                if (null != fragment) {
                    transaction.hide(fragment);
                }
            }
        }
    }

    /**
     * 输入卡号的弹出对话框
     */
    private void showRechargeDialog() {

        View view = View.inflate(context, R.layout.dialog_inputcardnumber, null);
        int width = 0;//弹出窗的大小
        int height = 0;
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, width, height, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        // Tapping outside the dialog dismisses it without binding, the same as the cancel button.
        roundCornerDialog.setCanceledOnTouchOutside(true);


        final EditText et_input=(EditText)view.findViewById(R.id.et_input);
        Button bt_queding=(Button)view.findViewById(R.id.bt_queding);
        Button bt_cancel=(Button)view.findViewById(R.id.bt_cancel);


        // The formatter is attached before the user types, so every edit is regrouped into blocks
        // of four.
        bankCardNumAddSpace(et_input);

        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog closes before the input is checked, so an empty entry is dropped
                // silently without any request.
                roundCornerDialog.dismiss();
                // Strips the spaces the formatter inserted before sending; example: "1234 5678
                // 9012" becomes "123456789012".
                numbers = et_input.getText().toString().replace(" ", "");


                if (!TextUtils.isEmpty(numbers)){

                    commit();// 绑定提交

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
     * Reformats an EditText as the user types, inserting a space at every fifth position for up to
     * four spaces and keeping the cursor near where it was.
     */
    public static void bankCardNumAddSpace(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            // Cursor position taken before the reformat, then shifted right by the number of
            // spaces added.
            int location = 0;//记录光标的位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            // Spaces counted in the text before the edit, compared later with the spaces inserted
            // in order to move the cursor.
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeTextLength = s.length();
                // The buffer is cleared before every change so it holds only the text that change
                // produces.
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        konggeNumberB++;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // No reformat happens when the length is unchanged, the text is 3 characters or
                // fewer, or the change is the watcher's own setText; in that last case isChanged
                // is true, so it is reset and the nested pass ends here.
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    // Example: "1234" with the cursor at 4 gains "5", which gives "12345" and
                    // location 5.
                    location = editText.getSelectionEnd();
                    int index = 0;
                    // Deletes each space in place without advancing index, so runs of consecutive
                    // spaces are all removed.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    //在4 9 14 19的位置插入空格
                    while (index < buffer.length()) {
                        // Indexes 4, 9, 14 and 19 are checked as the buffer grows, so each
                        // inserted space shifts the later digits right; "1234567890123456" becomes
                        // "1234 5678 9012 3456", and index 19 is never reached at that length, so
                        // no trailing space is added.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // Continuing the example, konggeNumberC 1 exceeds konggeNumberB 0, so location
                    // moves from 5 to 6, just past the "5" in "1234 5"; when spaces drop, as on
                    // deletion, the cursor is not moved.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamps the cursor into the new text so that setSelection cannot get an index
                    // outside it.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText re-enters this watcher; isChanged is still true at that point, which
                    // makes the nested onTextChanged return early.
                    editText.setText(str);
                    Editable etable = editText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });
    }

    /**
     * 礼品卡绑定提交
     */
    public void commit() {

        RequestParams params = new RequestParams();
        // The stored token and the space-free card number are the only fields sent.
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        params.put("card_number", numbers);

        AsyncHttpManager.postString("https://api.shop.example/home/api/binding_gift", params, new StringHttpCallBack(context,true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject jsonObject = JSON.parseObject(content);
                String msg = jsonObject.getString("msg");
                // getIntValue yields 0 for a missing code, which falls to the final branch and
                // shows msg.
                if (200 == jsonObject.getIntValue("code")) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    // Only the first tab is reloaded after a successful bind.
                    if (parpareGiftCardFragment != null) {
                        parpareGiftCardFragment.getData();//成功绑定卡后刷新以拿到最新的数据
                    }
                } else if (202 == jsonObject.getIntValue("code")) {
                    // Stored data is cleared before login opens; the login activity is started
                    // from context, the fragment's activity.
                    DataClear();
                    Intent intent = new Intent(context, MvpLoginActivity.class);
                    context.startActivity(intent);
                    Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public void DataClear() {
        // context is null until init runs, and this check skips the clear in that case.
        if (context != null) {
            DataClear.DataClear(context);
        }
    }


}
