/*
 * Holds the app's network endpoint addresses as string constants. Each is either written out in
 * full or built by appending an endpoint name to one of four base paths: NEWURL1, NEWURL, PUSH_URL
 * or PUSH_PARTNER. All are compile-time constants, so Java folds the concatenations and copies the
 * values into every class that reads them; after a change here, those callers must be rebuilt.
 * Addresses written out in full do not follow a later change to a base path even when they share
 * its prefix.
 */
package com.lannenex.shop.constant;

/**
 * 网络请求用的地址
 */
public class ConstantUrl {

//    配置公共路径
    public static final String NEWURL1="https://api.shop.example/home/api/";
    /**
     * NEWURL differs from NEWURL1 only in its last path segment, apitest rather than api, so the
     * same endpoint name under each base reaches a different path. Every base ends in a slash, so
     * an appended name must not begin with one.
     */
    public static final String NEWURL="https://api.shop.example/home/apitest/";
    //    推流用这个路径
    public static final String PUSH_URL="https://api.shop.example/home/apizhibo/";
    // 合作端路径
    public static final String PUSH_PARTNER="https://api.shop.example/home/apipartner/";

//    基地 列表
    public static final String URL_NEW_BASELAND="https://api.shop.example/home/apizhibo/base_list";
//    视频预览列表
    public static final String URL_VIDEO_LIST="https://api.shop.example/home/apizhibo/video_list";
//    获取推流路径
    public static final String URL_SENDMESSAGE=PUSH_URL+"get_send_app";
//    判断主播是否直播中
    public static final String URL_IF_LIVE="https://api.shop.example/home/apizhibo/if_live";
	// 热点
	public static final String URL_HOT_LIST="https://api.shop.example/home/apizhibo/hot_list";
//	 收藏文章
    public static final String URL_COLLECT_ARTICLES="https://api.shop.example/home/apizhibo/collect_articles";
//	 取消收藏文章
	 public static final String URL_CANCEL_COLLECT_ARTICLESR=PUSH_URL+"cancel_collect_articles";
//     推流时性别播放数接口
    public static final String URL_CHANGE_LIVE_NUM=PUSH_PARTNER+"change_live_num";

    /*
     * 发送登陆短信验证码
     */
    public static final String URL_SENDLOGINMESSAGE=PUSH_URL+"app_send_authcode";

//    投诉
    public static final String URL_NEW_MEMBER_COMPLAIN="https://api.shop.example/home/apizhibo/member_complain";

    /**
     * Built on PUSH_PARTNER, like change_live_num above, so moving the partner base moves all of
     * these together.
     */
    public static final String URL_NEW_PARTNER_MONITOR = PUSH_PARTNER + "new_partner_monitor";
    /**
     * Shares the partner base with the notice-detail endpoint below it.
     */
    public static final String URL_MEMBER_NOTICE_LIST = PUSH_PARTNER + "member_notice_list";
    // 合作信消息详情
    public static final String URL_PARTNER_NOTICE_DETAIL = PUSH_PARTNER + "partner_notice_detail";

    //版本更新;/home/api/get_android_version
    public static final String URL_VERSION = "https://api.shop.example/home/api/get_android_version";
    //商品列表
    public static final String URL_LISTARRRAY = "https://api.shop.example/home/apitest/goods_list";
    //优美食材列表
    public static final String URL_NEWLISTARRRAY = "https://api.shop.example/home/apitest/new_goods_list";
    //基地分类列表
    public static final String URL_CLASSIFY = "https://api.shop.example/home/api/origin_list";
    //美食视频;/home/api/origin_list_video
    public static final String URL_EAT = "https://api.shop.example/home/api/origin_list_video";

    //首页
    public static final String URL_HOME = "https://api.shop.example/home/api/home";
    //欢迎页
    public static final String URL_START = "https://api.shop.example/home/api/launch_image";
    //基地列表
    public static final String URL_NEWCLASSIFY = "https://api.shop.example/home/api/new_origin_list";
    //商品详情
    public static final String URL_GOODDETAIL = "https://api.shop.example/home/apitest/new_goods_details";
    //立即购买
    public static final String URL_IMMEDIATEBUY = "https://api.shop.example/home/api/now_go_buy";
    //快捷加入购物车
    public static final String URL_FASTCART = "https://api.shop.example/home/api/fast_add_cart";
    //美食评论
    public static final String URL_FOODCOMMENT = "https://api.shop.example/home/api/goods_show_list";
    //购物车;/home/api/member_cart_list
    public static final String URL_CART = "https://api.shop.example/home/api/member_cart_list";
    //删物车
    public static final String URL_DATALE = "https://api.shop.example/home/api/member_cart_del";
    //购物车数量改变
    public static final String URL_CART_ADD = "https://api.shop.example/home/api/change_cart_num";
    //添加购物车
    public static final String URL_ENJOY = "https://api.shop.example/home/api/add_member_cart";
    //我的订单
    public static final String URL_ORDERLIST = "https://api.shop.example/home/api/order_list";
    //我的送礼卡;/home/api/member_gift_list
    public static final String URL_GIFTCARD = "https://api.shop.example/home/api/member_gift_list";
    //绑定送礼卡
    public static final String URL_BINDCARD = "https://api.shop.example/home/api/binding_gift";
    //使用送礼卡;/home/api/member_use_gift
    public static final String URL_USEGIFTCART = "https://api.shop.example/home/api/member_use_gift";
    //创建订单
    public static final String URL_CREATEORDER = "https://api.shop.example/home/api/create_order";
    //提交订单
    public static final String URL_COMMITORDER = "https://api.shop.example/home/api/commit_order";
    //单品创建订单
    public static final String URL_SINGLEGOODORDER = "https://api.shop.example/home/api/detail_create_order";
    //单品提交订单
    public static final String URL_SINGLECOMMITORDER = "https://api.shop.example/home/api/detail_commit_order";
    //登录
    public static final String URL_LOGIN = "https://api.shop.example/home/apitest/member_login";
    //退出登录
    public static final String URL_QUIT = "https://api.shop.example/home/apitest/member_logout";
    //美恰链接获取
    public static final String URL_MEIQIA = "https://api.shop.example/home/api/meiqia_url";
    //创建礼品卡
    public static final String URL_PROMOTEGIFTCART = "https://api.shop.example/home/api/create_gift_order";
    //土地管家
    public static final String URL_HOUSEKEEPER = "https://api.shop.example/home/apitest/restaurant";
    //评论
    public static final String URL_NEWCOMMENT = "https://api.shop.example/home/apitest/new_member_comment";
    //重置密码;/home/apitest/change_password
    public static final String URL_CHANGE_PASS = "https://api.shop.example/home/apitest/change_password";
    //找回密码接口
    public static final String URL_FINDPASS = NEWURL + "forget_pass";
    //送礼卡查看余额
    public static final String URL_GETBALANCECARD = "https://api.shop.example/home/api/get_balancecard_info";
    //使用送礼卡记录
    public static final String URL_GETBALANCECARDLIST = "https://api.shop.example/home/api/use_balancecard_list";
    /**
     * Written out in full, though it resolves under the same api path that NEWURL1 holds. Changing
     * NEWURL1 would not move it.
     */
    public static final String URL_CHONGZHICARD = "https://api.shop.example/home/api/use_balance_card";
    /**
     * Also spelled out in full rather than built from NEWURL1, so it must be edited by hand if
     * that path changes.
     */
    public static final String URL_CARD_NUMBER = "https://api.shop.example/home/api/get_card_number";
    //我的今日头条
    public static final String URL_NOTICE = "https://api.shop.example/home/apitest/notice";
    //微信登陆
    public static final String URL_WEIXINLOAD = "https://api.shop.example/home/apitest/wxLogin";
    //注册
    public static final String URL_REGEST = "https://api.shop.example/home/apitest/member_register";

    //关于
    public static final String URL_NEWABOUT = "https://api.shop.example/home/apitest/new_about";
    //头像修改
    public static final String URL_HEADCHANGE = "https://api.shop.example/home/apitest/member_upload_img";
    //会员信息
    public static final String URL_MEMBER_INFO = "https://api.shop.example/home/apitest/member_info";
    //修改性别
    public static final String URL_SEX = NEWURL + "change_member_sex";
    //修改手机号
    public static final String URL_PHONE = NEWURL + "change_member_phone";
    //修改昵称
    public static final String URL_NAME = NEWURL + "change_member_name";
    //修改支付密码
    public static final String URL_CHANGEPAYPASS = NEWURL + "change_member_pay_pass";
    /**
     * The pay-password constants use two bases: this one and URL_SEND_PAYPASS_CODE use NEWURL1
     * (api), while URL_CHANGEPAYPASS above and URL_SETPAYPASS use NEWURL (apitest).
     */
    public static final String URL_change_paypass = NEWURL1 + "change_paypass";
    /**
     * Resolves under apitest, unlike the NEWURL1 lines on either side of it.
     */
    public static final String URL_SETPAYPASS = NEWURL + "set_pay_pass";
    /**
     * Pairs with URL_change_paypass on the NEWURL1 base.
     */
    public static final String URL_SEND_PAYPASS_CODE = NEWURL1 + "send_paypass_code";
    //   收货地址列表
    public static final String URL_ADDRESSLIST = NEWURL + "member_address_list";
    //   新增收货地址
    public static final String URL_COMMITLOCATION = NEWURL + "member_address";
    //   删除收货地址
    public static final String URL_ADDRESSLDELETE = NEWURL + "member_address_del";
    //   我的收藏
    public static final String URL_COLLECTION = NEWURL1 + "like_goods_list";
    //    添加收藏
    public static final String URL_COLLECTIONCOMM = NEWURL1 + "add_like_goods";
    //   删除收藏
    public static final String URL_COLLECTIONDELETE = NEWURL1 + "del_like_goods";
    /**
     * This group and the collection constants above all use NEWURL1. Each is the api path followed
     * by the quoted name; for example, NEWURL1 + "guess_like" ends in /home/api/guess_like.
     */
    public static final String URL_DISLIKE = NEWURL1 + "dislike_goods_list";
    public static final String URL_ADD_DISLIKE = NEWURL1 + "add_dislike_goods";
    public static final String URL_DEL_DISLIKE = NEWURL1 + "del_dislike_goods";
    /**
     * The three goods_track names follow the same pattern as the three dislike names, each a
     * separate endpoint under NEWURL1.
     */
    public static final String URL_TRACK = NEWURL1 + "goods_track_list";
    public static final String URL_ADDTRACK = NEWURL1 + "add_goods_track";
    public static final String URL_DEL_TRACK = NEWURL1 + "del_goods_track";
    /**
     * On NEWURL1, so a change to NEWURL leaves it untouched.
     */
    public static final String URL_GUESSLIKE = NEWURL1 + "guess_like";
//    微信支付
    public static final String URL_WEIXINPAY = "https://api.shop.example/home/apitest/new_pay_order";
    //支付宝支付
    public static final String URL_ALIPAYNPAY = "https://api.shop.example/home/apitest/new_pay_order";
    /**
     * The two pay-order addresses above hold the identical string, so both names reach one
     * endpoint. This one is the only payment address here built from a base.
     */
    public static final String URL_member_pc_pay = NEWURL1 + "member_pc_pay";
    //领取优惠券
    public static final String URL_MEMBER_GET_VOUCHER = "https://api.shop.example/home/api/member_get_voucher";
    //    提现明细;/home/api/member_balance_list
    public static final String URL_BALANCE = "https://api.shop.example/home/api/member_balance_list";
    /**
     * Both recharge constants use NEWURL1, while the balance list above is spelled out in full
     * under the same api path.
     */
    public static final String URL_RECHARGE = NEWURL1 + "new_member_recharge";
    public static final String URL_RECHARGECOMMIT = NEWURL1 + "receipt_create_order";
    //    短信登录
    public static final String URL_MASSAGE = "https://api.shop.example/home/apitest/phone_login";
    //短信验证码
    public static final String URL_MESSAGE = "https://api.shop.example/home/apitest/check_code";
    //用优惠券凭证列表
    public static final String URL_VOUCHER_LIST = "https://api.shop.example/home/api/order_voucher_list";
    //评价页面;/home/apitest/pingjia_list
    public static final String URL_pingjia_list = "https://api.shop.example/home/apitest/pingjia_list";
    //优惠券列表
    public static final String URL_CASHCOUPON = "https://api.shop.example/home/api/member_voucher_list";
    //会员二维码
    public static final String URL_CODE = NEWURL1 + "member_qr_code";
    //   积分说明
    public static final String URL_SCORES = NEWURL + "member_integral";
    //商品评论
    public static final String URL_COMMENT = NEWURL + "member_comment";
    /**
     * URL_COMMENT, this one and the next use NEWURL, so they resolve under apitest.
     */
    public static final String URL_ADDCOMMENT = NEWURL + "add_member_comment";
    public static final String URL_additional_review = NEWURL + "additional_review";
    /**
     * Built on NEWURL1, although it sits among NEWURL comment endpoints.
     */
    public static final String URL_COMMENTGOOD = NEWURL1 + "confirm_receipt";

    /**
     * All four card constants in this group use NEWURL1.
     */
    public static final String URL_BUYVIP = NEWURL1 + "new_open_special_card";
    public static final String URL_BUYVIPDETIAL = NEWURL1 + "buy_special_page";
    /**
     * URL_CARDCENTERMYMEMBER and URL_CENTERVIPMYMEMBER hold the identical string, so either name
     * reaches the same endpoint, yet each must be edited separately.
     */
    public static final String URL_CARDCENTERMYMEMBER = NEWURL1 + "card_myself_vip";
    public static final String URL_CENTERVIPMYMEMBER = NEWURL1 + "card_myself_vip";

    /**
     * NEWURL1 base, like the order detail, cancel and delete constants that follow.
     */
    public static final String URL_CHECK_HAS_ORDER = NEWURL1 + "check_has_order";
//     订单详情
    public static final String URL_ORDER_DETIAL = NEWURL1 + "order_detail";
    //      弃买
    public static final String URL_CANCELCOMMIT = NEWURL1 + "cancel_order";
    public static final String URL_DELETEORDER = NEWURL1 + "del_order";

    /**
     * The refund list, detail and general refund use NEWURL1, while the three channel-specific
     * refund constants after them use NEWURL.
     */
    public static final String URL_MEMBER_REFUND_LIST = NEWURL1 + "member_refund_list";
    public static final String URL_REFUND_DETAIL = NEWURL1 + "member_refund_detail";
    //    退款
    public static final String URL_ELSETUIKUAN = NEWURL1 + "hwxrefund";
    //       微信退款
    public static final String URL_WXTUIKUAN = NEWURL + "new_wxRefund";
    //       余额退款
    public static final String URL_YETUIKUAN = NEWURL + "blcRefund";
    //      支付宝退款
    public static final String URL_ZFBTUIKUAN = NEWURL + "aliRefund";
}
