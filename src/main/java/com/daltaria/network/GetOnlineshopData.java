/*
 * Builds signed request URLs for the shop service using the same scheme as GetData: fastjson JSON,
 * DES-encrypted Params and an MD5 Sign framed by the key. It uses its own base address and its own
 * key, so a Sign computed here does not depend on GetData's key. requestJsonUrl and requestUrl log
 * any failure and return null. The static strings are this service's Method names; some, such as
 * get.ad.list and get.goods.list, also appear in GetData but go to a different address and are
 * signed with a different key.
 */
package com.daltaria.network;

import com.alibaba.fastjson.JSON;
import com.daltaria.App;
import com.daltaria.requestbean.BaseBeanReq;

public class GetOnlineshopData {
    // 请求参数 Params 为DES加密后的JSON
    public static final String url = "http://api.shop-portal.example/";

    /**
     * Used both as the DES key for Params and as the text framing the signed string;
     * GetData.KeyStr plays no part in shop URLs.
     */
    public static final String KeyStr = "SHOP_KEY";

    private static final String GetUrl(String Method, String Params) throws Exception {
        // For Method get.goods.list and Params P the signed text is key + "Methodget.goods.list" +
        // "ParamsP" + key, passed to Md5Encrypt along with the charset name GBK.
        String Sign = Algorithm.Md5Encrypt(KeyStr + "Method" + Method + "Params" + Params + KeyStr, "GBK");
        String dataUrl = url + "?Method=" + Method + "&Params=" + Params
                + "&Sign=" + Sign;
        // Each shop URL is logged at warning level, as the forum URLs are in GetData.
        App.getInstance().Log_2.w(dataUrl);
        return dataUrl;
    }

    // 网店优惠券
    public static String GetOnlineshopCoupon = "get.onlineshop.coupon";
    public static String SetOnlineshopCoupon = "set.onlineshop.coupon";
    public static String GetOnlineshopMycoupon = "get.onlineshop.mycoupon";
    public static String SetOnlineshopMycoupon = "set.onlineshop.mycoupon";

    // 网店红包id
    public static String GetOnlineshopRedpacketlist = "get.onlineshop.redpacketlist";
    public static String GetOnlineshopMyredpacket = "get.onlineshop.myredpacket";
    public static String GetOnlineshopRedpacketdetail = "get.onlineshop.redpackedetail";
    public static String SetOnlineshopRedpacketdetail = "set.onlineshop.redpackedetail";

    // 网店订单查看
    public static String GetOnlineshopMyorderlist = "get.onlineshop.myorderlist";

    // 网店订单确认
    public static String SetOnlineshopCreateorder = "set.onlineshop.createorder";
    public static String GetOnlineshopOrdersure = "get.onlineshop.ordersure";

    // 网店配送列表
    public static String GetOnlineshopMyaddresslist = "get.onlineshop.myaddresslist";
    public static String SetOnlineshopMyaddresslist = "set.onlineshop.myaddresslist";
    public static String GetOnlineshopMyaddressdetail = "get.onlineshop.myaddressdetail";
    public static String SetOnlineshopMyaddressdetail = "set.onlineshop.myaddressdetail";

    // 网店订单支付
    public static String GetOnlineshopOrderpay = "get.onlineshop.orderpay";

    // 支付宝url
    public static String GetOnlineshopAlipayurl = "get.onlineshop.alipayurl";
    // 微信url
    public static String GetOnlineshopWxpayurl = "get.onlineshop.wxpayurl";
    // 支付方式
    public static String GetPaymentWay = "get.payment.way";
    // 删除订单
    public static String SetOnlineshopOrderdelete = "set.onlineshop.orderdelete";

    // 申请退款
    public static String SetOnlineshopOrderrefund = "set.onlineshop.orderrefund";
    // 取消订单
    public static String SetOnlineshopOrdercancel = "set.onlineshop.ordercancel";
    // 用户收藏
    public static String GetOnlineshopMycollection = "get.onlineshop.mycollection";
    public static String SetOnlineshopMycollection = "set.onlineshop.mycollection";
    // 查看评论
    public static String GetOnlineshopMycomment = "get.onlineshop.mycomment";
    /**
     * Same value as GetData.SetPictureAdd, but a URL built here goes to the shop address under the
     * shop key.
     */
    public static String SetPictureAdd = "set.picture.add";
    // 发布评论
    public static String SetOnlineshopMycomment = "set.onlineshop.mycomment";
    public static String SetMyCommentDelete = "set.mycomment.delete"; // 删除评论

    // 确认订单
    public static String SetOnlineshopConfirmorder = "set.onlineshop.confirmorder";

    // 物流信息
    public static String GetOnlineshopOrderLogistics = "get.onlineshop.orderlogistics";

    // 获取我的订单详情
    public static String GetOnlineshopMyorderdetail = "get.onlineshop.myorderdetail";

    // 下单须知
    public static String GetOnlineshopInstructions = "get.onlineshop.instructions";

    // 获取热门关键词
    public static String GetGoodsHotSearch = "get.goods.hotsearch";

    // 条件商品搜索结果（包括筛选和搜索）
    public static String GetGoodsClass = "get.goods.class";
    //收藏商品
    public static String SetGoodsColletion = "set.goods.collection";

    //收藏多个商品
    public static String SetGoodsMoreColletion = "set.goods.morecollection";
    //查看评论信息
    public static String GetGoodsComment ="get.goods.comment";
    //商品详情
    public static String GetGoodsDetial ="get.goods.detial";
    //商品列表
    public static String GetGoodsList ="get.goods.list";
    //网店首页轮播图
    public static String GetAdList = "get.ad.list";

    public static String GetReadAlipayurl = "get.read.alipayurl"; // 支付宝购买阅读点
    public static String GetReadWxpayurl = "get.read.wxpayurl"; // 微信余额购买阅读点

    public static String SetOnlineshopMyIDCardCheck = "set.onlineshop.myidcardcheck"; // 设置用户身份认证
    public static String GetOnlineshopMyIDCardCheck = "get.onlineshop.myidcardcheck"; // 获取用户身份认证
    /**
     * 将Bean对象 转化为Json String
     * 对请求内容加密
     */
    public static <T> String requestJsonUrl(BaseBeanReq<T> bean) {
        try {
            return GetUrl(bean.myAddr(),Algorithm.DesEncrypt(JSON.toJSONString(bean), KeyStr));
        } catch (Exception e) {
            App.getInstance().Log_2.e(e);
        }
        return null;
    }

    /**
     * 将Bean对象 转化为Json String
     * 对请求内容加密
     */
    public static String requestUrl(String method, Object bean) {
        try {
            return GetUrl(method, Algorithm.DesEncrypt(JSON.toJSONString(bean), KeyStr));
        } catch (Exception e) {
            App.getInstance().Log_2.e(e);
        }
        return null;
    }
}
