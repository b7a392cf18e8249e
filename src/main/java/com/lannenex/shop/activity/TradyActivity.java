/*
 * Shows a fixed privacy policy text in the agreement layout, replaces that layout's title with its
 * own, and closes when the back control is tapped. Nothing is loaded from elsewhere; init sets all
 * content once, called from onCreate.
 */
package com.lannenex.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.base.BaseActivity;

public class TradyActivity extends BaseActivity {

    private TextView tv_content;
    private Context context;
    private ScrollView sc_scrollview;
    private RelativeLayout iv_back;
    private TextView textView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The agreement layout is reused; init overwrites its title view.
        setContentView(R.layout.act_agreement);
        context = this;

        init();

    }

    /**
     * The suppression silences Android lint's warning about passing literal text to setText, which
     * both the title and the body do.
     */
    @SuppressLint("SetTextI18n")
    public void init() {
        tv_content = findViewById(R.id.tv_content);
        sc_scrollview = findViewById(R.id.sc_scrollview);
        iv_back = findViewById(R.id.iv_back);
        textView1 = findViewById(R.id.textView1);
        textView1.setText("隐私政策");

        // Passing this compiles only because BaseActivity or an ancestor implements
        // View.OnClickListener; clicks arrive in the onClick override below.
        iv_back.setOnClickListener(this);
        // The body is one literal string whose sections are separated by \n line breaks; it is
        // shown as is, with no further formatting.
        tv_content.setText("一、用户个人信息\n" +
                "1.1、当您在使用示例商城移动应用时，大部分应用部不需要您提供任何个人信息。但少数应用需要您提供如下用户个人信息，以便给您提供更好的服务：手机号码。用于注册示例商城账号，作为用户的唯一ID。 您的性别、昵称等个人信息。此类信息主要用于向用户提供个性化服务，可以向您推荐具有针对性的合适内容，如果您使用为您微信关联账号，我们会收集您微信的唯一标识，头像，昵称，用户保存您的登陆信息。\n" +
                "1.2、收集以上信息时，我们会征得您的同意，不会强制要求提供以上信息。如果您反对提供以上信息，不会影响正常使用示例学堂的移动应用。\n" +
                "1.3、在收集和使用以上个人信息的过程中，我们承诺不会在未经用户授权的情况下公开、透漏其个人信息。\n" +
                "二、用户设备信息\n" +
                "2.1、为持续优化产品在您的设备上的体验，我们的应用会收集如下非个人化信息：版本 屏幕分辨率\n" +
                "2.2、当您使用示例商城服务时，我们会请求获取您的存储信息，用于相机的调取及图片的上传服务，您可以选择关闭存储信息，但关闭后您将无法调用本机相册。\n" +
                "2.3、当您开启定位服务时，我们会根据您所在的地址返回您当地的产品列表，您可以选择关闭定位手动选择定位。\n" +
                "2.4、当您上传头像或评价订单上传图片的时候，我们会请求获取您的相机功能，用于拍摄图片。您可以选择关闭相机功能，但关闭后您将调取相机。\n" +
                "2.5、当您需要联系客服的时候，我们会获取您的拨打电话的权限，完成拨号，您可以选择拒绝，不会影响您的正常使用。\n" +
                "三、对外提供\n" +
                "我们不会主动共享或转让您的个人信息至第三方，如存在其他共享或转让您的个人信息或您需要我们将您的个人信息共享或转让至第三方情形是，我们会直接或确认第三方征得您对上述行为的明确同意。我们不会对外公开披露所收集的个人信息，如必须公开时，我们会向您告知此次公开的目的，披露信息的类型及可能涉及的敏感信息，并且征得您的同意。\n" +
                "三、您的权利\n" +
                "在您使用示例商城期间，您可以对任何疑问向公司提出。\n" +
                "四、隐私条款的变更\n" +
                "我们对本隐私条款保留更改的权利，请关注并了解本隐私条款的更新内容。\n" +
                "\n" +
                "五、联系我们\n" +
                "当您有其他的投诉，建议，您可以通过http://www.shop.example或拨打\n" +
                "4000000000电话进行交流。\n");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
