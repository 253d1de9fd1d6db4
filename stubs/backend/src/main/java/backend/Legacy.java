// Stand-in for the news app's backend server, which can't be had: the earlier program's protocol
// (?Method=m&Params=DES(json)&Sign=MD5(...)), answered as com.daltaria.responbean.BaseBeanRsp.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Answers {"verification":true,"error":"","data":[...],"total":n,"iscollection":0}. A "set" call
 * answers one data item whose state is 1 on success, 0 or less on refusal (with msg). A bad Sign,
 * bad Params or unknown method answers verification false, the reason in error, and one data item
 * {"state":0,"msg":reason} for callers that read data.get(0) without checking verification.
 */
final class Legacy {
    private final Store store;
    private final Members members;

    Legacy(Store store, Members members) {
        this.store = store;
        this.members = members;
    }

    JSONObject handle(String host, String key, Map<String, String> params, List<Server.Part> files) {
        String method = params.get("Method"), p = params.get("Params"), sign = params.get("Sign");
        if (method == null || p == null || sign == null) return refuse(host, method, "missing Method, Params or Sign");
        if (!Crypto.md5(key + "Method" + method + "Params" + p + key, "GBK").equalsIgnoreCase(sign))
            return refuse(host, method, "bad Sign");
        JSONObject q;
        try {
            q = JSON.parseObject(Crypto.desDecrypt(p, key));
        } catch (Exception e) {
            return refuse(host, method, "bad Params: " + e.getMessage());
        }
        return call(host, method, q == null ? new JSONObject() : q, files);
    }

    private JSONObject call(String host, String method, JSONObject q, List<Server.Part> files) {
        switch (method) {
            case "get.ad.list": return adList(q);
            case "set.sms.sendcode": return sendCode(q);
            case "set.member.register": return register(q);
            case "set.member.login": return login(q);
            case "get.nextcolumn.list": return columns(q);
            case "get.news.list": return newsList(q);
            case "set.discuss.list": return addComment(q);
            case "get.discuss.list": return comments(q);
            case "set.picture.add": return upload(host, q, files);
            case "get.news.picture": return newsPicture(q);
            case "get.newsad.list": return newsAds(q);
            case "get.atlas.list": return list(store.find("albums", a -> match(a, "coulmntype", q.get("coulmntype"))),
                    "CreateTime", q.get("pageIndex"), q.get("pageSize"), "albumId", "coulmntype");
            case "get.video.list": return list(store.find("videoclips", v -> match(v, "videotype", q.get("videoType"))),
                    "updatetime", q.get("pageIndex"), q.get("pageSize"), "videoid", "videotype");
            case "get.live.online": return lives(q);
            case "get.plug.list": return list(store.find("plugs", g -> g.getBooleanValue("Plugstate")), null, 1, 100, "Plugid");
            case "get.interact.list": return interacts(q);
            case "get.square.category": return list(store.find("squarecategories", c -> match(c, "mobilecolumnid",
                    q.get("mobilecolumnid"))), null, 1, 100, "categoryid", "mobilecolumnid");
            case "get.square.support": return list(store.all("squaresupports"), null, 1, 100, "ID");
            case "get.shopclass.list": return list(store.find("shopclasses", c -> q.getIntValue("headid") < 0
                    || match(c, "headid", q.get("headid"))), null, 1, 100, "cid", "headid");
            case "get.institutions.questionlist": return list(store.find("questions", x -> match(x, "ischecked", flag(q.get("ischecked")))
                    && match(x, "isrecommend", q.get("isrecommend")) && match(x, "institutionid", q.get("institutionid"))
                    && match(x, "userid", q.get("userid"))), "releasetime", q.get("pageindex"), q.get("pagesize"),
                    "questionid", "ischecked", "isrecommend", "institutionid", "userid");
            case "get.institutions.infolist": return infos(q);
            case "get.institutions.list": return institutions(q);
            case "get.contact.us": return list(store.find("settings", s -> s.containsKey("severtel")), null, 1, 1, null, "qrcodeurl");
            case "get.member.information": return memberInformation(q);
            case "get.member.messagecheck": return messageCheck(q);
            case "get.onlineshop.myidcardcheck": return idCardCheck(q);
            case "get.homerelation.list": return homeRelations(q);
            case "get.news.detial": return newsDetail(q);
            case "set.news.support": return newsSupport(q);
            case "set.member.collection": return collect(q);
            case "set.delete.collection": return uncollect(q);
            case "set.discuss.top": return commentSupport(q);
            case "set.discuss.del": return deleteComment(q);
            case "get.atlas.detial": return atlasDetail(q);
            case "get.project.detial": return project(q);
            case "get.reporter.alipayurl": case "get.read.alipayurl": return rewardOrder(q, false);
            case "get.reporter.wxpayurl": case "get.read.wxpayurl": return rewardOrder(q, true);
            case "set.reward.pay": return rewardPay(q);
            case "get.reporter.rewardlog": return rewardLog(q);
            // mine tab
            case "set.member.repwd": return mineResetPassword(q);
            case "set.member.otherlogin": return mineOtherLogin(q);
            case "set.member.otherregister": return mineOtherRegister(q);
            case "set.member.information": return mineUpdateInformation(q);
            case "set.member.modifypwd": return mineModifyPassword(q);
            case "set.mobile.pushuser": return minePushUser(q);
            case "get.member.levelinfo": return ok(store.all("levelinfos"), store.all("levelinfos").size());
            case "get.mnew.aboutorguide": return list(store.find("aboutorguides", a -> match(a, "aboutorguidetype",
                    q.get("aboutorguide"))), null, 1, 1, "aboutorguideid");
            case "get.mobile.pushmsg": return list(store.all("pushmsgs"), "sendtime", q.get("pageIndex"), q.get("pageSize"), "id");
            case "get.member.notify": return list(store.find("notifies", n -> Store.blank(n.get("userid"))
                    || Store.same(n.get("userid"), q.get("userid"))), "addtime", q.get("pageIndex"), q.get("pageSize"), "mid", "userid");
            case "get.member.collection": return list(store.find("collections", c -> Store.same(c.get("userid"), q.get("userid"))
                    && match(c, "connecttype", q.get("collectiontype"))), "addtime", q.get("pageindex"), q.get("pagesize"),
                    "collectionid", "userid");
            case "get.onlineshop.mycollection": return mineGoodsCollections(q);
            case "set.onlineshop.mycollection": return mineDeleteGoodsCollection(q);
            case "get.goods.list": if (Store.same(q.get("goodtype"), 4) || Store.same(q.get("goodtype"), 7)) return mineCoinGoods(q);
                return mallGoodsList(host, q); // other goods lists: the mall block
            case "get.member.integralrole": return mineIntegralRoles(q);
            case "get.member.scorelog": return list(store.find("scorelogs", l -> Store.same(l.get("userid"), q.get("userid"))),
                    "usetime", q.get("pageindex"), q.get("pagesize"), "ID", "userid");
            case "get.member.signlog": return mineSignLog(q);
            case "set.member.signrecord": return mineSignIn(q);
            case "set.order.create": return mineCreateOrder(q);
            case "get.order.pay": return minePayOrder(q);
            case "get.order.list": return mineOrders(q);
            case "set.order.delete": return mineDeleteOrder(q);
            // square tab (shows, activities, tip-offs, draws)
            case "get.interact.topiclist": return sqTopics(q);
            case "get.interact.topicdetail": return sqTopicDetail(q);
            case "get.keyword.list": return list(store.find("keywords", k -> match(k, "isRecommend", q.get("isRecommend"))),
                    null, q.get("pageIndex"), q.get("pageSize"), "curxWordId");
            case "set.interact.add": return sqPublish(q);
            case "get.source.praiselist": return sqPraises(q);
            case "set.source.sharepraise": return sqPraise(q);
            case "get.interact.commentlistv1": return sqComments(q);
            case "set.interact.commentadd": return sqComment(q);
            case "set.interact.commentdelete": return sqCommentDelete(q);
            case "set.interact.commentsupport": return sqCommentSupport(q);
            case "get.interact.commentsupportlist": return sqCommentSupporters(q);
            case "set.interact.detial": return sqPin(q);
            case "set.interact.list": return sqDelete(q);
            case "get.interact.note": return list(store.find("interactnotes", n -> match(n, "notetype", q.get("notetype"))),
                    null, 1, 1, "id");
            case "get.source.list": return sqSources(q);
            case "get.activity.list": return sqActivities(q);
            case "get.vote.detail": return sqDetail("votes", q.get("voteid"));
            case "get.survey.detial": return sqDetail("surveys", q.get("themeid"));
            case "get.draw.list": return sqDraws(q);
            case "get.draw.detail": return sqDrawDetail(q);
            case "get.draw.lucky": return sqLucky(q);
            case "get.draw.shopdetail": return sqShop(q);
            case "get.draw.winner": return sqWinners(q);
            case "get.draw.userlist": return sqMyPrizes(q);
            case "get.draw.awarddetail": return sqPrize(q);
            case "set.adread.add": return sqAdRead(q);
            case "get.institutions.classlist": return classes("insclasses");
            case "set.institutions.memberorder": return subscribe("institutions", q.get("institutionid"), q);
            case "set.media.userorder": return subscribe("institutions", q.get("mediaid"), q); // the app lists media from get.institutions.list
            case "get.institutions.infodetail": return infoDetail("institutions", q);
            case "get.media.infodetail": return infoDetail("medias", q); // media infos are listed by get.institutions.infolist
            case "get.institutions.questionclass": return classes("questionclasses");
            case "set.institutions.questionadd": return addQuestion(q);
            case "get.institutions.questiondetail": return questionDetail(q);
            case "get.institutions.governorlist": return governors(q);
            case "get.institutions.governordetail": return governorDetail(q);
            case "set.institutions.comment": return addInsComment("institutions", q);
            case "set.media.comment": return addInsComment("medias", q);
            case "get.institutions.comment": return insComments("institutions", q);
            case "get.media.comment": return insComments("medias", q);
            case "set.homeaccount.add": return mineCreateHome(q);
            case "get.homerelation.mailstate": return one(state(store.first("homeinvites", i -> Store.same(i.get("userid"), q.get("userid"))
                    && i.getIntValue("state") == 0) == null ? 1 : 0, "")); // 0: an invitation waits
            case "get.homerelationrole.list": return list(store.all("homeroles"), null, q.get("pageIndex"), q.get("pageSize"), "roleid");
            case "set.homerelation.add": return mineInvite(q);
            case "get.homerelation.check": return mineInvitation(q);
            case "update.homerelation.add": return mineUpdateRelation(q);
            case "update.homeaccount.add": return mineDissolveHome(q);
            case "get.blockguide.list": return list(store.find("blockguides", b -> match(b, "belongsto", q.get("belongsto"))), null,
                    q.get("pageIndex"), q.get("pageSize"), "guideid", "belongsto");
            case "get.live.detial": return liveDetail(q);
            case "get.live.speak": return liveSpeaks(q);
            case "get.live.flowers": return grantFlower(q);
            case "set.live.flowers": return sendFlower(q);
            case "get.live.mastersguestlist": return liveMasters(q);
            case "set.live.speak": return addLiveSpeak(q);
            case "set.live.masterspeak": return addMasterSpeak(host, q);
            case "set.live.speaktop": return pinLiveSpeak(q);
            case "set.live.delspeak": return deleteLiveSpeak(q);
            case "set.audio.add": return uploadMedia(host, q, "audioname", files);
            case "set.video.add": return uploadMedia(host, q, "videoname", files);
            // recommend tab (优选) and mall
            case "get.merchantreply.list": return mallReplies(q);
            case "set.merchantreply.list": return mallAddReply(q);
            case "get.goods.class": return mallClasses(q);
            case "get.goods.hotsearch": return list(store.all("goodshotwords"), null, 1, 20, null);
            case "get.goods.comment": return mallComments(q);
            case "set.goods.collection": return mallCollect(q);
            case "set.goods.morecollection": return mallCollectMore(q);
            case "get.onlineshop.ordersure": return mallOrderSure(q);
            case "get.delivery.way": return list(store.all("deliveryways"), null, 1, 20, "shippid");
            case "set.onlineshop.createorder": return mallCreateOrder(q);
            case "get.onlineshop.orderpay": return mallPay(q);
            case "get.onlineshop.alipayurl": return mallPayInfo(q, false);
            case "get.onlineshop.wxpayurl": return mallPayInfo(q, true);
            case "get.onlineshop.myorderlist": return mallOrders(q);
            case "get.onlineshop.myorderdetail": return mallOrderDetail(q);
            case "get.onlineshop.orderlogistics": return mallLogistics(q);
            case "set.onlineshop.ordercancel": return mallOrderStep(q, "cancel");
            case "set.onlineshop.confirmorder": return mallOrderStep(q, "confirm");
            case "set.onlineshop.orderdelete": return mallOrderStep(q, "delete");
            case "set.onlineshop.orderrefund": return mallOrderStep(q, "refund");
            case "get.onlineshop.redpackedetail": return mallRedPacketEvent(q);
            case "set.onlineshop.redpackedetail": return mallGrabRedPacket(q);
            case "get.onlineshop.coupon": return mallCoupons(q);
            case "set.onlineshop.coupon": return mallTakeCoupon(q);
            case "get.onlineshop.myaddresslist": return mallAddresses(q);
            case "set.onlineshop.myaddressdetail": return mallSaveAddress(q);
            case "set.onlineshop.myaddresslist": return mallDeleteAddress(q);
            case "get.tb.payuri": return mallTbPayuri(q);
            case "get.activestates.list": return mineActiveStates(q);
            case "get.member.balance": return mineBalance(q);
            case "update.member.balance": return mineWithdraw(q);
            case "get.member.tradrecords": return mineTradeRecords(q);
            case "get.onlineshop.myredpacket": return mineMine("redpackets", "myrpid", q);
            case "get.onlineshop.mycoupon": return mineMine("coupons", "ucid", q);
            case "get.onlineshop.instructions": return list(store.find("instructions", i -> match(i, "type", q.get("type"))), null, 1, 1, null, "type");
            case "set.coupon.check": return mineCheckCoupon(q);
        }
        switch (method) { // the shop API has its own goods calls
            case "get.goods.detial": return host.startsWith("api.shop-portal") ? mallGoodsDetail(q) : goodsDetail(q);
        }
        System.err.println("[backend] unknown legacy method " + method + " on " + host + " params " + q);
        return refuse(null, method, "unknown method " + method);
    }

    private static JSONObject refuse(String host, String method, String reason) {
        if (host != null) System.err.println("[backend] refused " + method + " on " + host + ": " + reason);
        JSONObject r = ok(List.of(state(0, reason)), 0);
        r.put("verification", false);
        r.put("error", reason);
        return r;
    }

    static JSONObject ok(List<?> data, int total) {
        JSONObject r = new JSONObject(true);
        r.put("verification", true);
        r.put("error", "");
        r.put("data", data);
        r.put("total", total);
        r.put("iscollection", 0);
        return r;
    }

    private static JSONObject state(int state, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("state", state);
        o.put("msg", msg);
        return o;
    }

    private static JSONObject one(JSONObject item) { return ok(List.of(item), 1); }

    /** GetAdListReq{adtype} -> GetAdListRsp; ads whose position is the adtype. */
    private JSONObject adList(JSONObject q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : store.find("ads", a -> Store.same(a.get("position"), q.get("adtype")))) {
            JSONObject o = Store.pick(a, "pname", "imgurl", "url", "adshowstyle", "isshowhead", "body");
            o.put("pid", a.get("id"));
            out.add(o);
        }
        return ok(out, out.size());
    }

    /** BeanSmsSendcode{type, mobile} -> SmsSendcodeBean; the app checks the code (sent as userid). */
    private JSONObject sendCode(JSONObject q) {
        try {
            JSONObject sms = members.sendCode(q.getString("mobile"), q.getIntValue("type"));
            JSONObject o = state(1, "验证码已发送");
            o.put("recode", sms.get("id"));
            o.put("userid", Integer.parseInt(sms.getString("code")));
            o.put("gift", "");
            return one(o);
        } catch (Members.Refused e) {
            return one(state(e.state, e.getMessage()));
        }
    }

    /** SetMemberRegisterReq{mobile, SN, code, password, referralcode} -> SmsSendcodeRsp. */
    private JSONObject register(JSONObject q) {
        try {
            JSONObject m = members.register(q.getString("mobile"), q.getString("code"), q.getString("password"),
                    q.get("SN"), q.get("referralcode"));
            JSONObject o = state(1, "注册成功");
            o.put("recode", 1);
            o.put("userid", m.get("id"));
            return one(o);
        } catch (Members.Refused e) {
            return one(state(e.state, e.getMessage()));
        }
    }

    /** SetMemberLoginReq{username, password, usertype} -> SetMemberLoginRsp. */
    private JSONObject login(JSONObject q) {
        try {
            JSONObject m = members.login(q.getString("username"), q.getString("password"));
            JSONObject o = state(1, "登录成功");
            o.put("userid", m.get("id"));
            o.put("memberId", m.get("id"));
            o.put("userName", m.get("locke"));
            o.put("Locke", m.get("locke"));
            o.put("usermobile", m.get("mobile"));
            o.put("portrait", m.get("headimg"));
            o.put("usersex", m.getIntValue("sex") == 1);
            o.put("registerTime", m.get("registertime"));
            o.put("lastLoginTime", m.get("lastlogintime"));
            o.put("userlevel", m.getIntValue("glevel"));
            o.put("itegral", m.getIntValue("gold"));
            o.put("priceNum", m.getIntValue("gold"));
            o.put("type", 0);
            return one(o);
        } catch (Members.Refused e) {
            return one(state(e.state, e.getMessage()));
        }
    }

    /** GetNextcolumnListReq{mobilecolumnid} -> GetNextcolumnListRsp: the sub-columns of that column. */
    private JSONObject columns(JSONObject q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.find("columns", c -> Store.same(c.get("parentid"), q.get("mobilecolumnid")))) {
            JSONObject o = new JSONObject(true);
            o.putAll(c);
            o.remove("id"); // the app's ORMLite table generates its own id
            o.remove("parentid");
            out.add(o);
        }
        return ok(out, out.size());
    }

    /** GetNewsListReq -> GetNewsListRsp, newest first; coulmntype is the news' categoryid. */
    private JSONObject newsList(JSONObject q) {
        String key = q.getString("searchkey");
        List<JSONObject> hits = store.find("news", n -> match(n, "categoryid", q.get("coulmntype"))
                && match(n, "place", q.get("place")) && match(n, "istop", q.get("istop"))
                && match(n, "iscommend", q.get("iscommend")) && match(n, "articletype", q.get("articletype"))
                && match(n, "linktype", q.get("linktype"))
                && (Store.blank(key) || String.valueOf(n.get("tlilte")).contains(key.trim())));
        hits.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("updatetime")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : Store.page(hits, q.get("pageIndex"), q.get("pageSize"), 20)) {
            JSONObject o = new JSONObject(true);
            o.put("newsid", n.get("id"));
            o.putAll(n);
            o.remove("id");
            o.remove("place");
            o.put("plnum", store.find("comments", c -> Store.same(c.get("newsid"), n.get("id"))).size());
            o.put("existimages", Store.blank(n.get("breviaryimges")) ? 0 : 1);
            out.add(o);
        }
        return ok(out, hits.size());
    }

    private static boolean match(JSONObject r, String field, Object wanted) {
        return Store.blank(wanted) || Store.same(r.get(field), wanted);
    }

    /** BeanSetDiscussList{headid, userid, username, newsid, comment} -> SetDiscussListBean. */
    private JSONObject addComment(JSONObject q) {
        if (Store.blank(q.get("newsid"))) return one(state(0, "缺少新闻id"));
        if (Store.blank(q.get("comment"))) return one(state(0, "评论内容不能为空"));
        Object headid = q.getIntValue("headid") > 0 ? q.get("headid") : null;
        if (!Store.blank(headid) && store.first("comments", c -> Store.same(c.get("id"), headid)
                && Store.same(c.get("newsid"), q.get("newsid"))) == null) return one(state(0, "回复的评论不存在"));
        JSONObject member = members.byId(q.get("userid"));
        JSONObject c = new JSONObject(true);
        c.put("newsid", q.get("newsid"));
        c.put("headid", Store.blank(headid) ? null : headid);
        c.put("userid", member == null ? null : member.get("id"));
        c.put("username", !Store.blank(q.get("username")) ? q.get("username") : member != null ? member.get("locke") : "网友");
        c.put("portrait", member == null ? "" : member.get("headimg"));
        c.put("comment", q.getString("comment"));
        c.put("discusstime", Store.now());
        c.put("support", 0);
        c.put("tramplenum", 0);
        store.add("comments", c);
        JSONObject o = state(1, "评论成功");
        o.put("userid", member == null ? 0 : member.getIntValue("id"));
        o.put("gift", "");
        return one(o);
    }

    /** GetDiscussListReq{newsid, headid, ishot, pageIndex, pageSize} -> GetDiscussListRsp, hot then newest first: the
     *  comments (the replies to headid when given), each with the replies under it in parentcomment. */
    private JSONObject comments(JSONObject q) {
        boolean hot = q.getIntValue("ishot") == 1;
        List<JSONObject> hits = store.find("comments", c -> Store.same(c.get("newsid"), q.get("newsid"))
                && (Store.blank(q.get("headid")) ? c.get("headid") == null : Store.same(c.get("headid"), q.get("headid")))
                && (!hot || c.getIntValue("support") >= 10));
        hits.sort(Comparator.comparing((JSONObject c) -> c.getIntValue("support") >= 10) // hot ones first (the list's header)
                .thenComparingInt(c -> c.getIntValue("id")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Store.page(hits, q.get("pageIndex"), q.get("pageSize"), 20)) {
            JSONObject o = comment(c);
            JSONObject parent = store.byId("comments", c.get("headid"));
            o.put("headname", parent == null ? "" : parent.get("username"));
            // the replies under this comment (and replies to them), oldest first, each naming whom it answers
            List<JSONObject> replies = new ArrayList<>();
            for (JSONObject r : store.find("comments", x -> x != c && underComment(x, c))) {
                JSONObject ro = comment(r);
                JSONObject to = store.byId("comments", r.get("headid"));
                ro.put("headid", r.get("headid"));
                ro.put("headname", to == null ? "" : to.get("username"));
                replies.add(ro);
            }
            o.put("parentcomment", replies);
            out.add(o);
        }
        return ok(out, hits.size());
    }

    /** Whether the comment answers c, directly or through other replies. */
    private boolean underComment(JSONObject x, JSONObject c) {
        for (JSONObject r = x; r != null && r.get("headid") != null; r = store.byId("comments", r.get("headid")))
            if (Store.same(r.get("headid"), c.get("id"))) return true;
        return false;
    }

    private static JSONObject comment(JSONObject c) {
        JSONObject o = Store.pick(c, "comment", "portrait", "username", "discusstime", "newsid", "support", "tramplenum");
        o.put("userid", c.get("userid") == null ? "0" : String.valueOf(c.get("userid")));
        o.put("commentid", c.get("id"));
        o.put("UserIP", "");
        o.put("IPaddress", "");
        o.put("ishot", c.getIntValue("support") >= 10);
        return o;
    }

    /** App.doPostAsync(requestUrl("set.picture.add", SetPictureAddReq{img, picturename}), file) ->
     *  SetPictureAddRsp{state, msg, path, spath}; the file is then served at spath. */
    private JSONObject upload(String host, JSONObject q, List<Server.Part> files) {
        if (files.isEmpty() || files.get(0).data().length == 0) return one(state(0, "没有收到文件"));
        Server.Part f = files.get(0);
        String given = !Store.blank(q.get("picturename")) ? q.getString("picturename") : f.filename();
        JSONObject rec = new JSONObject(true);
        rec.put("size", f.data().length);
        rec.put("contenttype", f.contentType());
        store.add("files", rec);
        String name = rec.get("id") + "_" + String.valueOf(given).replaceAll("[^A-Za-z0-9._-]", "_");
        rec.put("name", name);
        store.putBlob(name, f.data());
        JSONObject o = state(1, "上传成功");
        o.put("path", "/files/" + name);
        o.put("spath", "http://" + host + "/files/" + name);
        return one(o);
    }

    /** A page of the records, newest first by newestField (in store order when null), as in items. */
    private static JSONObject list(List<JSONObject> hits, String newestField, Object pageIndex, Object pageSize,
                                   String idField, String... hidden) {
        return ok(items(hits, newestField, pageIndex, pageSize, idField, hidden), hits.size());
    }

    private static List<JSONObject> items(List<JSONObject> hits, String newestField, Object pageIndex, Object pageSize,
                                          String idField, String... hidden) {
        if (newestField != null) hits.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.get(newestField))).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : Store.page(hits, pageIndex, pageSize, 20)) out.add(as(r, idField, hidden));
        return out;
    }

    /** The record's own fields, its id under idField (left out when null), less the hidden (filter-only) fields. */
    private static JSONObject as(JSONObject r, String idField, String... hidden) {
        JSONObject o = new JSONObject(true);
        o.putAll(r);
        o.remove("id");
        if (idField != null) o.put(idField, r.get("id"));
        for (String h : hidden) o.remove(h);
        return o;
    }

    /** GetNewsPictureReq{place, coulmntype, topnum} -> GetNewsPictureRsp: the newest news of that place
     *  (and column), topnum of them (5 when not given). */
    private JSONObject newsPicture(JSONObject q) {
        List<JSONObject> hits = store.find("news", n -> match(n, "place", q.get("place"))
                && match(n, "categoryid", q.get("coulmntype")));
        hits.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("updatetime")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : Store.page(hits, 1, q.get("topnum"), 5)) {
            JSONObject o = Store.pick(n, "notes", "breviaryimges", "linktype", "articletype", "connectid", "connecturl");
            o.put("newsid", n.get("id"));
            o.put("title", n.get("tlilte"));
            out.add(o);
        }
        return ok(out, out.size());
    }

    /** GetNewsadListReq{adcolumnid} -> one GetNewsadListRsp: the column's ads at position "newsad"
     *  (adlist, shown in the list) and "newslunbo" (lunbolist, the carousel). */
    private JSONObject newsAds(JSONObject q) {
        JSONObject o = new JSONObject(true);
        o.put("adlist", ads("newsad", q.get("adcolumnid")));
        o.put("lunbolist", ads("newslunbo", q.get("adcolumnid")));
        return one(o);
    }

    private List<JSONObject> ads(String position, Object column) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : store.find("ads", a -> Store.same(a.get("position"), position) && match(a, "adcolumnid", column)))
            out.add(as(a, "pid", "position", "adcolumnid"));
        return out;
    }

    /** GetLiveOnlineReq{liveid, pageIndex, pageSize} -> GetLiveOnlineRsp, latest start first; the state
     *  (0 not started, 2 live, 4 ended) and the day follow from the start and end times and now. */
    private JSONObject lives(JSONObject q) {
        List<JSONObject> hits = store.find("liverooms", l -> match(l, "id", q.get("liveid")));
        List<JSONObject> out = items(hits, "LiveStartTime", q.get("pageIndex"), q.get("pageSize"), "LiveID");
        String now = Store.now(), today = now.substring(0, 10);
        for (JSONObject o : out) {
            String start = o.getString("LiveStartTime"), day = start.substring(0, 10);
            int state = now.compareTo(start) < 0 ? 0 : now.compareTo(o.getString("LiveEndTime")) < 0 ? 2 : 4;
            o.put("LiveState", state);
            o.put("stateinfo", state == 0 ? "未开播" : state == 2 ? "直播中" : "已结束");
            o.put("IsToday", day.equals(today) ? 1 : 0);
            o.put("dayinfo", day.equals(today) ? "今天" : day.substring(5));
        }
        return ok(out, hits.size());
    }

    /** GetInteractListReq{sourcetype, topicid, ownerid, sourceid, searchkey, pageIndex, pageSize} ->
     *  GetInteractListRsp, pinned first, then newest. */
    private JSONObject interacts(JSONObject q) {
        String key = q.getString("searchkey");
        Object topic = q.get("topicid");
        List<JSONObject> hits = store.find("interacts", i -> match(i, "sourceType", q.get("sourcetype"))
                && match(i, "userid", q.get("ownerid")) && match(i, "id", q.get("sourceid"))
                && (Store.blank(topic) || i.getJSONArray("topics").stream().anyMatch(t -> Store.same(((JSONObject) t).get("topicid"), topic)))
                && (Store.blank(key) || (i.getString("title") + i.getString("details")).contains(key.trim())));
        hits.sort(Comparator.comparingInt((JSONObject i) -> i.getIntValue("settop"))
                .thenComparingLong(i -> i.getLongValue("addtime")).reversed());
        return list(hits, null, q.get("pageIndex"), q.get("pageSize"), "sourceid");
    }

    /** GetinstitutionsInfolistReq{institutionid, isrecommend, pageindex, pagesize} -> GetinstitutionsInfolistRsp,
     *  newest first, each named by its institution. */
    private JSONObject infos(JSONObject q) {
        List<JSONObject> hits = store.find("infos", i -> match(i, "institutionid", q.get("institutionid"))
                && match(i, "isrecommend", q.get("isrecommend")));
        List<JSONObject> out = items(hits, "releasetime", q.get("pageindex"), q.get("pagesize"), "infoid", "isrecommend");
        for (JSONObject o : out) {
            JSONObject inst = store.byId("institutions", o.get("institutionid"));
            o.put("institutionname", inst == null ? "" : inst.get("name"));
        }
        return ok(out, hits.size());
    }

    /** GetInstitutionsListReq{cid, name, ishot, pageIndex, pagesize} -> GetInstitutionsListRsp by ordernum. */
    private JSONObject institutions(JSONObject q) {
        String name = q.getString("name");
        List<JSONObject> hits = store.find("institutions", i -> match(i, "cid", q.get("cid")) && match(i, "ishot", q.get("ishot"))
                && (Store.blank(name) || i.getString("name").contains(name.trim())));
        hits.sort(Comparator.comparingInt((JSONObject i) -> i.getIntValue("ordernum")));
        JSONObject r = list(hits, null, q.get("pageIndex"), q.get("pagesize"), "id", "cid", "ishot");
        for (Object o : r.getJSONArray("data")) ((JSONObject) o).put("isorder", subscribed("institutions", ((JSONObject) o).get("id"), q.get("userid")) ? 1 : 0);
        return r;
    }

    /** GetGoodsDetialReq{goodid} -> GetGoodsDetialRsp from the stored goods and its shop. */
    private JSONObject goodsDetail(JSONObject q) {
        JSONObject g = store.byId("goods", q.get("goodid"));
        if (g == null) return ok(List.of(), 0);
        JSONObject o = as(g, "goodsid", "places");
        o.put("img", g.get("pics"));
        o.put("indexpic", g.get("pics"));
        o.put("sid", g.get("msid"));
        o.put("sname", g.get("mshopname"));
        o.put("lat", g.get("latitude"));
        o.put("lon", g.get("longitude"));
        o.put("actualbuynum", g.get("buypeople"));
        o.put("nowtime", Store.now());
        return one(o);
    }

    /** BeanGetMemberInformation{userid, otherid, phone} -> GetMemberInformation of otherid (else userid,
     *  else the member with that phone), with its home account. */
    private JSONObject memberInformation(JSONObject q) {
        JSONObject byId = members.byId(Store.blank(q.get("otherid")) ? q.get("userid") : q.get("otherid"));
        JSONObject m = byId != null ? byId : members.byMobile(q.getString("phone"));
        if (m == null) return ok(List.of(), 0);
        JSONObject o = new JSONObject(true);
        o.put("userid", m.get("id"));
        o.put("userName", m.get("locke"));
        o.put("Locke", m.get("locke"));
        o.put("usermobile", m.get("mobile"));
        o.put("portrait", m.get("headimg"));
        o.put("usersex", m.getIntValue("sex") == 1);
        o.put("userlevel", m.getIntValue("glevel"));
        o.put("itegral", m.getIntValue("gold"));
        o.put("type", m.getIntValue("type"));
        JSONObject home = store.first("homerelations", r -> Store.same(r.get("userid"), m.get("id")));
        boolean owner = home != null && home.getIntValue("isowner") == 1;
        o.put("homeid", home == null ? 0 : home.getIntValue("homeid"));
        o.put("createhomeid", owner ? home.getIntValue("homeid") : 0);
        o.put("isHomeAccountMaster", owner ? 1 : 0);
        o.put("isMemberOfHomeAccount", home == null ? 0 : 1);
        return one(o);
    }

    /** BeanGetMemberMessageCheck{userid} -> GetMemberMessageCheckBean: the member's unread messages by msgtype. */
    private JSONObject messageCheck(JSONObject q) {
        JSONObject o = new JSONObject(true);
        String[] counts = {"NewMessage", "NewNotify", "NewComment", "NewPraise"}; // msgtype 1 to 4
        for (int t = 0; t < counts.length; t++) {
            int type = t + 1;
            o.put(counts[t], store.find("membermessages", x -> Store.same(x.get("userid"), q.get("userid"))
                    && x.getIntValue("msgtype") == type && x.getIntValue("isread") == 0).size());
        }
        return one(o);
    }

    /** BeanGetOnlineshopMyIDCardCheck{userid} (shop API) -> GetOnlineshopMyIDCardCheckRsp: the member's
     *  identity check (state 1 passed), state 0 when the member sent none. */
    private JSONObject idCardCheck(JSONObject q) {
        JSONObject c = store.first("idcards", x -> Store.same(x.get("userid"), q.get("userid")));
        return one(c == null ? state(0, "未提交身份认证") : Store.pick(c, "state", "msg", "realname", "IdCard"));
    }

    /** GetHomerelationListReq{userid, homeid, pageIndex, pageSize} -> one GetHomerelationListRsp: the
     *  member's own entry in the home (homeid, else the member's home) and a page of the others in it. */
    private JSONObject homeRelations(JSONObject q) {
        Object userid = q.get("userid");
        JSONObject mine = store.first("homerelations", r -> Store.same(r.get("userid"), userid));
        Object homeid = q.getIntValue("homeid") != 0 ? q.get("homeid") : mine == null ? null : mine.get("homeid");
        JSONObject self = store.first("homerelations", r -> homeid != null && Store.same(r.get("homeid"), homeid)
                && Store.same(r.get("userid"), userid));
        List<JSONObject> others = store.find("homerelations", r -> homeid != null && Store.same(r.get("homeid"), homeid)
                && !Store.same(r.get("userid"), userid));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : Store.page(others, q.get("pageIndex"), q.get("pageSize"), 20)) list.add(relation(r));
        JSONObject o = state(1, "");
        o.put("selfinfo", self == null ? null : relation(self));
        o.put("relationlist", list);
        return one(o);
    }

    /** A home relation, named by its member when the member is in the store. */
    private JSONObject relation(JSONObject r) {
        JSONObject o = as(r, "relationid");
        JSONObject m = members.byId(r.get("userid"));
        if (m != null) {
            o.put("username", m.get("locke"));
            o.put("usermobile", m.get("mobile"));
            o.put("portrait", m.get("headimg"));
        }
        return o;
    }

    // Government hall (goverment.*, DialogInstitu): classes, subscriptions, info and question details, questions, governors, comments

    /** Boolean flags sent by the app (ischecked = true) compare as 1/0. */
    private static Object flag(Object v) {
        return v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v;
    }

    /** Whether the member holds a subscription to that institution (or medium). */
    private boolean subscribed(String kind, Object id, Object userid) {
        return !Store.blank(userid) && store.first("subscriptions", x -> Store.same(x.get("kind"), kind)
                && Store.same(x.get("targetid"), id) && Store.same(x.get("userid"), userid)) != null;
    }

    /** GetInstitutionsClasslistReq / GetInstitutionsQuestionclassReq -> {cid, classname} of the institution or
     *  question classes (kind insclasses or questionclasses). */
    private JSONObject classes(String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.all(kind)) {
            JSONObject o = new JSONObject(true);
            o.put("cid", c.get("id"));
            o.put("classname", c.get("classname"));
            out.add(o);
        }
        return ok(out, out.size());
    }

    /** SetInstitutionsMemberorderReq{userid, institutionid, type} / SetMediaUserorderReq{userid, mediaid, type}:
     *  type 1 subscribes, 0 unsubscribes; the record's ordernum counts its subscribers. */
    private JSONObject subscribe(String kind, Object id, JSONObject q) {
        JSONObject member = members.byId(q.get("userid"));
        if (member == null) return one(state(0, "请先登录"));
        JSONObject target = store.byId(kind, id);
        if (target == null) return one(state(0, "机构不存在"));
        boolean on = q.getIntValue("type") == 1, was = subscribed(kind, id, member.get("id"));
        if (on && !was) {
            JSONObject x = new JSONObject(true);
            x.put("kind", kind);
            x.put("targetid", target.get("id"));
            x.put("userid", member.get("id"));
            x.put("addtime", Store.now());
            store.add("subscriptions", x);
            target.put("ordernum", target.getIntValue("ordernum") + 1);
        } else if (!on && was) {
            store.all("subscriptions").removeIf(x -> Store.same(x.get("kind"), kind) && Store.same(x.get("targetid"), id)
                    && Store.same(x.get("userid"), member.get("id")));
            target.put("ordernum", Math.max(0, target.getIntValue("ordernum") - 1));
        }
        JSONObject o = state(1, on ? "订阅成功" : "已取消订阅");
        o.put("recode", 0);
        o.put("userid", String.valueOf(member.get("id")));
        return one(o);
    }

    /** Get(Institutions|Media)InfodetailReq{infoid, userid} -> GetInstitutionsInfodetailRsp from the stored info,
     *  with the count of the comments sent through that endpoint's comment call. */
    private JSONObject infoDetail(String commentKind, JSONObject q) {
        JSONObject i = store.byId("infos", q.get("infoid"));
        if (i == null) return ok(List.of(), 0);
        JSONObject owner = store.byId("institutions", i.get("institutionid"));
        JSONObject o = Store.pick(i, "title", "indeximg", "releasetime", "institutionid");
        o.put("infoid", i.get("id"));
        o.put("description", i.get("bodys"));
        o.put("shareurl", "");
        o.put("institutionname", owner == null ? "" : owner.get("name"));
        o.put("isorder", subscribed("institutions", i.get("institutionid"), q.get("userid")) ? 1 : 0);
        o.put("commentNum", String.valueOf(store.find("inscomments", c -> Store.same(c.get("kind"), commentKind)
                && Store.same(c.get("infoid"), i.get("id"))).size()));
        return one(o);
    }

    /** SetInstitutionsQuestionaddReq -> SetInstitutionsQuestionaddRsp; the question waits for review (state 0). */
    private JSONObject addQuestion(JSONObject q) {
        JSONObject member = members.byId(q.get("userid"));
        if (member == null) return one(state(0, "请先登录"));
        JSONObject inst = store.byId("institutions", q.get("institutionid"));
        if (inst == null) return one(state(0, "机构不存在"));
        if (Store.blank(q.get("title")) || Store.blank(q.get("notes"))) return one(state(0, "请填写标题和内容"));
        JSONObject cls = store.byId("questionclasses", q.get("questclassid"));
        JSONObject x = new JSONObject(true);
        x.put("institutionid", inst.get("id"));
        x.put("userid", member.get("id"));
        x.put("ischecked", 0);
        x.put("isrecommend", 0);
        x.put("title", q.getString("title").trim());
        x.put("notes", q.getString("notes").trim());
        x.put("classname", cls == null ? "" : cls.get("classname"));
        x.put("filedname", inst.get("subtitle"));
        x.put("username", Store.blank(q.get("username")) ? member.get("locke") : q.get("username"));
        x.put("userphone", q.get("userphone"));
        x.put("releasetime", Store.now());
        x.put("state", 0);
        x.put("stateinfo", "待审核");
        x.put("commentnum", 0);
        store.add("questions", x);
        JSONObject o = state(1, "提问成功，等待审核");
        o.put("recode", 0);
        o.put("userid", member.getIntValue("id"));
        return one(o);
    }

    /** GetInstitutionsQuestiondetailReq{questionid} -> GetInstitutionsQuestiondetailRsp with the answer
     *  (answer, answertime) given by the question's institution. */
    private JSONObject questionDetail(JSONObject q) {
        JSONObject x = store.byId("questions", q.get("questionid"));
        if (x == null) return ok(List.of(), 0);
        JSONObject o = Store.pick(x, "title", "classname", "filedname", "state", "stateinfo", "commentnum", "releasetime");
        o.put("questionid", x.get("id"));
        o.put("description", x.containsKey("notes") ? x.get("notes") : x.get("title"));
        JSONObject member = members.byId(x.get("userid"));
        o.put("realname", x.containsKey("username") ? x.get("username") : member != null ? member.get("locke") : "网友");
        o.put("questionclassname", x.get("classname"));
        List<JSONObject> answers = new ArrayList<>();
        if (!Store.blank(x.get("answer"))) {
            JSONObject inst = store.byId("institutions", x.get("institutionid"));
            JSONObject a = new JSONObject(true);
            a.put("answerid", x.get("id"));
            a.put("notes", x.get("answer"));
            a.put("XenDomU", inst == null ? "" : inst.get("name"));
            a.put("createtime", x.get("answertime"));
            answers.add(a);
        }
        o.put("answerdata", answers);
        return one(o);
    }

    /** GetInstitutionsGovernorListReq{pageIndex, pageSize} -> GetInstitutionsGovernorListRsp, each with its news titles. */
    private JSONObject governors(JSONObject q) {
        List<JSONObject> all = store.all("governors");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : Store.page(all, q.get("pageIndex"), q.get("pageSize"), 20)) {
            JSONObject o = governor(g);
            List<JSONObject> news = new ArrayList<>();
            for (JSONObject n : governorNews(g)) {
                JSONObject i = new JSONObject(true);
                i.put("infoid", n.get("id"));
                i.put("title", n.get("tlilte"));
                news.add(i);
            }
            o.put("infolist", news);
            out.add(o);
        }
        return ok(out, all.size());
    }

    private static JSONObject governor(JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("governorid", g.get("id"));
        o.put("governorname", g.get("realname"));
        o.put("image", g.get("hdimg"));
        o.put("details", g.get("nowposition") + "。" + g.get("intro"));
        return o;
    }

    private List<JSONObject> governorNews(JSONObject g) {
        JSONArray ids = g.getJSONArray("newsids");
        return store.find("news", n -> ids != null && ids.stream().anyMatch(id -> Store.same(id, n.get("id"))));
    }

    /** GetinstitutionsDatail(New|LvLi)Req{governorid, option, pageIndex, pageSize} -> the governor with a page of
     *  its news (option 1: infoid, title, createtime, indeximg, visitcount) or its records (option 0: positions, year, month). */
    private JSONObject governorDetail(JSONObject q) {
        JSONObject g = store.byId("governors", q.get("governorid"));
        if (g == null) return ok(List.of(), 0);
        JSONObject o = governor(g);
        List<JSONObject> items = new ArrayList<>();
        if (q.getIntValue("option") == 1) {
            for (JSONObject n : Store.page(governorNews(g), q.get("pageIndex"), q.get("pageSize"), 20)) {
                JSONObject i = new JSONObject(true);
                i.put("infoid", n.get("id"));
                i.put("title", n.get("tlilte"));
                i.put("createtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(n.getLongValue("updatetime"))));
                i.put("indeximg", n.get("breviaryimges"));
                i.put("visitcount", String.valueOf(n.getIntValue("clickNum")));
                items.add(i);
            }
        } else {
            JSONArray records = g.getJSONArray("records");
            List<JSONObject> all = new ArrayList<>();
            if (records != null) for (Object r : records) all.add((JSONObject) r);
            for (JSONObject r : Store.page(all, q.get("pageIndex"), q.get("pageSize"), 20)) {
                String[] ym = r.getString("starttime").split("[.-]");
                JSONObject i = new JSONObject(true);
                i.put("governorid", g.get("id"));
                i.put("positions", r.get("positions"));
                i.put("year", Integer.parseInt(ym[0]));
                i.put("month", ym.length > 1 ? Integer.parseInt(ym[1]) : 0);
                items.add(i);
            }
        }
        o.put("infolist", items);
        return one(o);
    }

    /** GetInstitutionsCommentReq / SetMediaCommentReq{infotype, infoid, userid, username, headid, comment}
     *  -> SetInstitutionsCommentRsp; an empty comment is refused. */
    private JSONObject addInsComment(String kind, JSONObject q) {
        if (Store.blank(q.get("infoid"))) return one(state(0, "缺少资讯id"));
        if (Store.blank(q.get("comment"))) return one(state(0, "评论内容不能为空"));
        JSONObject member = members.byId(q.get("userid"));
        JSONObject c = new JSONObject(true);
        c.put("kind", kind);
        c.put("infotype", q.get("infotype"));
        c.put("infoid", q.get("infoid"));
        c.put("headid", Store.blank(q.get("headid")) ? null : q.get("headid"));
        c.put("userid", member == null ? null : member.get("id"));
        c.put("username", !Store.blank(q.get("username")) ? q.get("username") : member != null ? member.get("locke") : "网友");
        c.put("portrait", member == null ? "" : member.get("headimg"));
        c.put("comment", q.getString("comment"));
        c.put("discusstime", Store.now());
        c.put("support", 0);
        store.add("inscomments", c);
        JSONObject o = state(1, "评论成功");
        o.put("recode", 0);
        o.put("userid", member == null ? 0 : member.getIntValue("id"));
        return one(o);
    }

    /** Get(Institutions|Media)CommentReq{infotype, infoid, pageIndex, pageSize} -> GetDiscussList1Rsp, newest first. */
    private JSONObject insComments(String kind, JSONObject q) {
        List<JSONObject> hits = store.find("inscomments", c -> Store.same(c.get("kind"), kind)
                && Store.same(c.get("infoid"), q.get("infoid")) && match(c, "infotype", q.get("infotype")));
        hits.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("id")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Store.page(hits, q.get("pageIndex"), q.get("pageSize"), 20)) {
            JSONObject o = comment(c);
            o.put("newsid", c.get("infoid"));
            JSONObject parent = store.byId("inscomments", c.get("headid"));
            o.put("parentcomment", parent == null ? List.of() : List.of(comment(parent)));
            out.add(o);
        }
        return ok(out, hits.size());
    }

    // Live rooms (square.LiveDetailsActivity, ZhiboFragment, HudongFragment, JiabinFragment, ZhuchiActivity, the live socket)

    /** Set by Server: the room socket that is told of each new post. */
    LiveSocket liveSocket;

    /** 0 not started, 2 live, 4 ended, from the room's start and end times and now (as get.live.online). */
    private static int liveState(JSONObject room) {
        String now = Store.now();
        return now.compareTo(room.getString("LiveStartTime")) < 0 ? 0 : now.compareTo(room.getString("LiveEndTime")) < 0 ? 2 : 4;
    }

    /** The member's host (mgrole 1) or guest (2) entry in the room, else null. */
    private JSONObject liveMaster(Object liveid, Object userid) {
        return Store.blank(userid) ? null : store.first("livemasters", m -> Store.same(m.get("liveid"), liveid)
                && Store.same(m.get("userid"), userid));
    }

    /** A member's flowers in a room: the room's memberflowers, plus those get.live.flowers gave, less those sent. */
    private JSONObject flowerAccount(JSONObject room, JSONObject member) {
        JSONObject a = store.first("legacyliveflowers", f -> Store.same(f.get("liveid"), room.get("id")) && Store.same(f.get("userid"), member.get("id")));
        if (a == null) {
            a = new JSONObject(true);
            a.put("liveid", room.get("id"));
            a.put("userid", member.get("id"));
            a.put("given", 0);
            a.put("sent", 0);
            store.add("legacyliveflowers", a);
        }
        return a;
    }

    private int flowersHeld(JSONObject room, JSONObject member) {
        if (member == null) return 0;
        JSONObject a = flowerAccount(room, member);
        return Math.max(0, room.getIntValue("memberflowers") + a.getIntValue("given") - a.getIntValue("sent"));
    }

    /** GetLiveDetialReq{liveid, userid} -> GetLiveDetialRsp from the room record; flowers are the user's own. */
    private JSONObject liveDetail(JSONObject q) {
        JSONObject room = store.byId("liverooms", q.get("liveid"));
        if (room == null) return ok(List.of(), 0);
        int state = liveState(room);
        String start = room.getString("LiveStartTime"), day = start.substring(0, 10);
        JSONObject o = new JSONObject(true);
        o.put("liveid", room.get("id"));
        o.put("livename", room.get("LiveName"));
        o.put("liveintroduce", room.get("LiveIntroduce"));
        o.put("liveimgage", room.get("liveimage"));
        o.put("Liveclass", room.getIntValue("Liveclass"));
        o.put("livetype", room.get("LiveClassname"));
        o.put("Livevideourl", room.getString("Livevideourl"));
        o.put("livestarttime", start);
        o.put("liveendtime", room.get("LiveEndTime"));
        o.put("LiveTime", start);
        o.put("livestate", state);
        o.put("stateinfo", state == 0 ? "未开播" : state == 2 ? "直播中" : "已结束");
        o.put("dayinfo", day.equals(Store.now().substring(0, 10)) ? "今天" : day.substring(5));
        o.put("onlinepeople", room.getIntValue("LiveOnlinePeople"));
        o.put("flowers", flowersHeld(room, members.byId(q.get("userid"))));
        o.put("isguest", store.find("livemasters", m -> Store.same(m.get("liveid"), room.get("id")) && m.getIntValue("mgrole") == 2).size());
        o.put("iscanspeak", liveMaster(room.get("id"), q.get("userid")) == null ? 0 : 1);
        o.put("commentcount", String.valueOf(store.find("livespeaks", x -> Store.same(x.get("liveid"), room.get("id")) && x.getIntValue("type") == 1).size()));
        o.put("url", room.getString("url"));
        o.put("iscollection", 0);
        return one(o);
    }

    /** GetLiveSpeakReq{liveid, type, lastspeaktime, orderby, pageSize} -> GetLiveSpeakRsp, newest first. type 0 is the
     *  hosts' feed (less the pinned post), 1 the viewers' interaction, 2 the pinned post. orderby 1 gives every post newer
     *  than lastspeaktime; otherwise a page (pageSize, 10 when not given) older than lastspeaktime (the newest without it). */
    private JSONObject liveSpeaks(JSONObject q) {
        int type = q.getIntValue("type");
        String last = q.getString("lastspeaktime");
        boolean newer = q.getIntValue("orderby") == 1;
        List<JSONObject> hits = store.find("livespeaks", x -> Store.same(x.get("liveid"), q.get("liveid"))
                && (type == 2 ? x.getIntValue("type") == 0 && x.getIntValue("istop") == 1
                        : x.getIntValue("type") == type && (type != 0 || x.getIntValue("istop") != 1))
                && (Store.blank(last) || (newer ? x.getString("speaktime").compareTo(last) > 0 : x.getString("speaktime").compareTo(last) < 0)));
        hits.sort(Comparator.comparing((JSONObject x) -> x.getString("speaktime")).thenComparingInt(x -> x.getIntValue("id")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : newer ? hits : Store.page(hits, 1, q.getIntValue("pageSize") > 0 ? q.get("pageSize") : null, 10))
            out.add(liveSpeak(x, true));
        return ok(out, hits.size());
    }

    private JSONObject liveSpeak(JSONObject x, boolean withReply) {
        JSONObject o = Store.pick(x, "usertype", "livespeak", "speaktime", "audio", "audiolength", "speakimage", "speakvideo", "speakvideoimg");
        o.put("speakid", x.get("id"));
        o.put("userid", x.getIntValue("userid"));
        JSONObject master = liveMaster(x.get("liveid"), x.get("userid"));
        JSONObject member = members.byId(x.get("userid"));
        o.put("username", master != null ? master.get("mgname") : member != null ? member.get("locke") : "网友");
        o.put(withReply ? "portrait" : "portait", master != null ? master.get("introimg") : member != null ? member.get("headimg") : "");
        JSONObject parent = withReply ? store.byId("livespeaks", x.get("headid")) : null;
        if (parent != null) o.put("nextreply", List.of(liveSpeak(parent, false)));
        return o;
    }

    /** GetLiveFlowersReq{liveid, userid}: a member watching a live room is given one more flower (the app asks every 5 minutes). */
    private JSONObject grantFlower(JSONObject q) {
        JSONObject room = store.byId("liverooms", q.get("liveid"));
        JSONObject member = members.byId(q.get("userid"));
        if (room == null || member == null) return one(state(0, "请先登录"));
        if (liveState(room) != 2) return one(state(0, "直播未在进行"));
        JSONObject a = flowerAccount(room, member);
        a.put("given", a.getIntValue("given") + 1);
        return one(state(1, "获得一朵鲜花"));
    }

    /** SetLiveFlowersReq{userid, liveid}: sends one of the member's flowers to the room, which counts them. */
    private JSONObject sendFlower(JSONObject q) {
        JSONObject room = store.byId("liverooms", q.get("liveid"));
        JSONObject member = members.byId(q.get("userid"));
        if (room == null || member == null) return one(state(0, "请先登录"));
        if (flowersHeld(room, member) == 0) return one(state(0, "鲜花已送完"));
        JSONObject a = flowerAccount(room, member);
        a.put("sent", a.getIntValue("sent") + 1);
        room.put("flowers", room.getIntValue("flowers") + 1);
        return one(state(1, "献花成功"));
    }

    /** GetLiveMastersguestlistReq{liveid, mgrole, pageindex, pagesize} -> GetLiveMastersguestlistRsq. */
    private JSONObject liveMasters(JSONObject q) {
        List<JSONObject> hits = store.find("livemasters", m -> Store.same(m.get("liveid"), q.get("liveid")) && match(m, "mgrole", q.get("mgrole")));
        return list(hits, null, q.get("pageindex"), q.get("pagesize"), "mgid", "liveid", "userid");
    }

    private JSONObject postLiveSpeak(JSONObject room, JSONObject member, String usertype, int type, String text, JSONObject q) {
        JSONObject x = new JSONObject(true);
        x.put("liveid", room.get("id"));
        x.put("type", type);
        x.put("userid", member == null ? null : member.get("id"));
        x.put("usertype", usertype);
        x.put("livespeak", text);
        x.put("speaktime", Store.now());
        if (q.getIntValue("headid") > 0) x.put("headid", q.get("headid"));
        store.add("livespeaks", x);
        if (liveSocket != null) liveSocket.push(room.getIntValue("id"), Integer.parseInt(usertype));
        return x;
    }

    /** SetLiveSpeakReq{liveid, userid, content, headid}: a viewer's post in the interaction (visitors too); empty is refused. */
    private JSONObject addLiveSpeak(JSONObject q) {
        JSONObject room = store.byId("liverooms", q.get("liveid"));
        if (room == null) return one(state(0, "直播不存在"));
        if (Store.blank(q.get("content"))) return one(state(0, "发言内容不能为空"));
        JSONObject member = members.byId(q.get("userid"));
        postLiveSpeak(room, member, member == null ? "4" : "3", 1, q.getString("content"), q);
        return one(state(1, "发言成功"));
    }

    /** SetLiveMasterspeakReq{liveid, userid, content, images, audio, audiolength, video, videoimg, headid}: a host's or
     *  guest's post in the feed, its media written into the text as the app reads it (img tags, [audio]..[audio], [video]..[video]). */
    private JSONObject addMasterSpeak(String host, JSONObject q) {
        JSONObject room = store.byId("liverooms", q.get("liveid"));
        JSONObject master = room == null ? null : liveMaster(room.get("id"), q.get("userid"));
        if (master == null) return one(state(0, "只有主持人和嘉宾可以发布"));
        StringBuilder text = new StringBuilder(Store.blank(q.get("content")) ? "" : q.getString("content"));
        List<String> images = new ArrayList<>();
        if (!Store.blank(q.get("images"))) for (String i : q.getString("images").split(",")) if (!i.isBlank()) images.add(absolute(host, i.trim()));
        for (String i : images) text.append("<img src=\"").append(i).append("\">");
        if (!Store.blank(q.get("audio"))) text.append("[audio]").append(absolute(host, q.getString("audio"))).append("[audio]");
        if (!Store.blank(q.get("video"))) text.append("[video]").append(absolute(host, q.getString("video"))).append("[video]");
        if (text.length() == 0) return one(state(0, "请输入要发布的内容"));
        JSONObject x = postLiveSpeak(room, members.byId(q.get("userid")), String.valueOf(master.getIntValue("mgrole")), 0, text.toString(), q);
        x.put("speakimage", images.isEmpty() ? null : images.get(0));
        if (!Store.blank(q.get("audio"))) {
            x.put("audio", absolute(host, q.getString("audio")));
            x.put("audiolength", q.getString("audiolength"));
        }
        if (!Store.blank(q.get("video"))) {
            x.put("speakvideo", absolute(host, q.getString("video")));
            x.put("speakvideoimg", Store.blank(q.get("videoimg")) ? null : absolute(host, q.getString("videoimg")));
        }
        return one(state(1, "发布成功"));
    }

    private static String absolute(String host, String path) {
        return path.startsWith("http") ? path : "http://" + host + (path.startsWith("/") ? "" : "/") + path;
    }

    /** SetLiveSpeaktopReq{liveid, speakid}: pins that feed post, unpinning the room's other one. */
    private JSONObject pinLiveSpeak(JSONObject q) {
        JSONObject x = store.first("livespeaks", s -> Store.same(s.get("id"), q.get("speakid")) && Store.same(s.get("liveid"), q.get("liveid"))
                && s.getIntValue("type") == 0);
        if (x == null) return one(state(0, "发言不存在"));
        for (JSONObject s : store.find("livespeaks", s -> Store.same(s.get("liveid"), q.get("liveid")))) s.remove("istop");
        x.put("istop", 1);
        if (liveSocket != null) liveSocket.push(x.getIntValue("liveid"), Integer.parseInt(x.getString("usertype")));
        return one(state(1, "置顶成功"));
    }

    /** SetLiveDelspeakReq{userid, usertype, liveid, speakid}: its author or a host/guest of the room deletes a post. */
    private JSONObject deleteLiveSpeak(JSONObject q) {
        JSONObject x = store.first("livespeaks", s -> Store.same(s.get("id"), q.get("speakid")) && Store.same(s.get("liveid"), q.get("liveid")));
        if (x == null) return one(state(0, "发言不存在"));
        JSONObject member = members.byId(q.get("userid"));
        if (member == null || !(Store.same(x.get("userid"), member.get("id")) || liveMaster(x.get("liveid"), member.get("id")) != null))
            return one(state(0, "没有权限删除"));
        store.all("livespeaks").remove(x);
        return one(state(1, "删除成功"));
    }

    /** App.doPostAsyncfile(requestUrl("set.audio.add" | "set.video.add", {audioname | videoname}), file) ->
     *  SetVideoAddRsq{state, msg, url, spath}: kept as set.picture.add keeps pictures, url the served address. */
    private JSONObject uploadMedia(String host, JSONObject q, String nameField, List<Server.Part> files) {
        String name = q.getString(nameField);
        JSONObject p = new JSONObject();
        p.put("picturename", name == null ? null : name.substring(name.lastIndexOf('/') + 1));
        JSONObject r = upload(host, p, files);
        JSONObject o = r.getJSONArray("data").getJSONObject(0);
        if (o.getIntValue("state") == 1) o.put("url", o.get("spath"));
        return r;
    }

    // ---- square tab: shows, activities, tip-offs and draws (SquareFindFragment and what it opens) ----

    private final java.security.SecureRandom sqRandom = new java.security.SecureRandom();

    private static int sqCount(JSONObject r, String field) {
        try {
            return Integer.parseInt(String.valueOf(r.get(field)).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Counters of a post (praisecount, commentcount) are kept as text, as the list answers them. */
    private static void sqBump(JSONObject r, String field, int delta) {
        r.put(field, String.valueOf(Math.max(0, sqCount(r, field) + delta)));
    }

    private static Comparator<JSONObject> sqNewest() {
        return Comparator.comparingInt((JSONObject r) -> r.getIntValue("id")).reversed();
    }

    private int sqTopicPosts(Object topicid) {
        return store.find("interacts", i -> i.getJSONArray("topics") != null && i.getJSONArray("topics").stream()
                .anyMatch(t -> Store.same(((JSONObject) t).get("topicid"), topicid))).size();
    }

    /** GetInteractTopiclistReq{searchkey, pageIndex, pageSize} -> GetInteractTopiclistRsp, the topics
     *  with the most posts first. */
    private JSONObject sqTopics(JSONObject q) {
        String key = q.getString("searchkey");
        List<JSONObject> hits = store.find("interacttopics", t -> Store.blank(key)
                || (t.getString("title") + t.getString("details")).contains(key.trim()));
        hits.sort(Comparator.comparingInt((JSONObject t) -> sqTopicPosts(t.get("id"))).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : Store.page(hits, q.get("pageIndex"), q.get("pageSize"), 20))
            out.add(Store.pick(t, "id", "title", "details", "images"));
        return ok(out, hits.size());
    }

    /** GetInteractTopicDetailReq{id} -> GetInteractTopicDetailRsp; discusscount counts its posts. */
    private JSONObject sqTopicDetail(JSONObject q) {
        JSONObject t = store.byId("interacttopics", q.get("id"));
        if (t == null) return ok(List.of(), 0);
        JSONObject o = Store.pick(t, "id", "title", "details", "images", "username", "addtime");
        o.put("discusscount", sqTopicPosts(t.get("id")));
        return one(o);
    }

    /** SetInteractAddReq{userid, sourcetype, topicid "3,7", images "url,url", details, username} -> a new
     *  post; a topic is kept when its title is in the text. */
    private JSONObject sqPublish(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        if (m == null) return one(state(0, "请先登录"));
        String details = Store.blank(q.get("details")) ? "" : q.getString("details");
        List<String> images = new ArrayList<>();
        if (!Store.blank(q.get("images")))
            for (String i : q.getString("images").split(",")) if (!i.isBlank()) images.add(i.trim());
        if (details.isBlank() && images.isEmpty()) return one(state(0, "请输入内容"));
        if (images.size() > 9) return one(state(0, "最多只能上传9张图片"));
        List<JSONObject> topics = new ArrayList<>();
        if (!Store.blank(q.get("topicid"))) for (String id : q.getString("topicid").split(",")) {
            JSONObject t = store.byId("interacttopics", id.trim());
            if (t != null && details.contains(t.getString("title"))) {
                JSONObject o = new JSONObject(true);
                o.put("topicid", String.valueOf(t.get("id")));
                o.put("topicname", t.get("title"));
                topics.add(o);
            }
        }
        JSONObject i = new JSONObject(true);
        i.put("sourceType", q.getIntValue("sourcetype"));
        i.put("userid", m.get("id"));
        i.put("username", Store.blank(q.get("username")) ? m.get("locke") : q.get("username"));
        i.put("portrait", m.get("headimg"));
        i.put("title", "");
        i.put("details", details);
        i.put("image", images);
        i.put("addtime", System.currentTimeMillis());
        i.put("commentcount", "0");
        i.put("praisecount", "0");
        i.put("sharecount", 0);
        i.put("settop", 0);
        i.put("columname", "我秀");
        i.put("topics", topics);
        store.add("interacts", i);
        JSONObject o = state(1, "发布成功");
        o.put("recode", i.get("id"));
        o.put("userid", m.get("id"));
        return one(o);
    }

    /** GetSourcePraiselistReq{clueid, userid, pageIndex, pageSize} -> one GetSourcePraiselistRsp: the
     *  likers, newest first, whether userid liked it, the like and comment counts. */
    private JSONObject sqPraises(JSONObject q) {
        JSONObject post = store.byId("interacts", q.get("clueid"));
        List<JSONObject> hits = store.find("interactpraises", p -> Store.same(p.get("clueid"), q.get("clueid")));
        hits.sort(sqNewest());
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : Store.page(hits, q.get("pageIndex"), q.get("pageSize"), 20)) {
            JSONObject m = members.byId(p.get("userid"));
            JSONObject o = new JSONObject(true);
            o.put("userid", p.get("userid"));
            o.put("portrait", m == null ? "" : m.get("headimg"));
            o.put("userName", m == null ? p.get("username") : m.get("locke"));
            list.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("support", post == null ? hits.size() : sqCount(post, "praisecount"));
        o.put("selfpraise", !Store.blank(q.get("userid")) && hits.stream()
                .anyMatch(p -> Store.same(p.get("userid"), q.get("userid"))) ? 1 : -1);
        o.put("commentcount", store.find("interactcomments", c -> Store.same(c.get("clueid"), q.get("clueid"))).size());
        o.put("supportlist", list);
        return ok(List.of(o), hits.size());
    }

    /** SetSourceSharepraiseReq{userid, clueid, operationtype} -> a like of the post, once per member
     *  (the program's like buttons send operationtype 2). */
    private JSONObject sqPraise(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        if (m == null) return one(state(0, "请先登录"));
        JSONObject post = store.byId("interacts", q.get("clueid"));
        if (post == null) return one(state(0, "动态不存在"));
        if (store.first("interactpraises", p -> Store.same(p.get("clueid"), post.get("id"))
                && Store.same(p.get("userid"), m.get("id"))) != null) return one(state(-1, "您已经赞过了"));
        JSONObject p = new JSONObject(true);
        p.put("clueid", post.get("id"));
        p.put("userid", m.get("id"));
        p.put("operationtype", q.get("operationtype"));
        p.put("addtime", Store.now());
        store.add("interactpraises", p);
        sqBump(post, "praisecount", 1);
        JSONObject o = state(1, "点赞成功");
        o.put("userid", m.get("id"));
        return one(o);
    }

    private static boolean sqTop(JSONObject c) {
        return Store.blank(c.get("headid")) || c.getIntValue("headid") == 0;
    }

    /** The top comment a reply hangs under (the comment itself for a top comment). */
    private JSONObject sqRoot(JSONObject c) {
        JSONObject r = c;
        for (int n = 0; n < 100 && !sqTop(r); n++) {
            JSONObject up = store.byId("interactcomments", r.get("headid"));
            if (up == null) break;
            r = up;
        }
        return r;
    }

    private static JSONObject sqCommentItem(JSONObject c) {
        JSONObject o = Store.pick(c, "comment", "portrait", "username", "discusstime", "support", "tramplenum");
        o.put("userid", c.getIntValue("userid"));
        o.put("commentid", String.valueOf(c.get("id")));
        o.put("newsid", String.valueOf(c.get("clueid")));
        o.put("UserIP", "");
        o.put("IPaddress", "");
        o.put("ishot", c.getIntValue("support") >= 10);
        return o;
    }

    /** GetInteractCommentlistv1Req{sourceid, commentid, pageIndex, pageSize} -> the post's top comments,
     *  newest first, each with its replies (parentcomment, oldest first, headname = whom it answers);
     *  with a commentid, the replies to that comment. */
    private JSONObject sqComments(JSONObject q) {
        boolean replies = !Store.blank(q.get("commentid")) && q.getIntValue("commentid") != 0;
        List<JSONObject> hits = store.find("interactcomments", c -> replies ? Store.same(c.get("headid"), q.get("commentid"))
                : Store.same(c.get("clueid"), q.get("sourceid")) && sqTop(c));
        hits.sort(sqNewest());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Store.page(hits, q.get("pageIndex"), q.get("pageSize"), 20)) {
            JSONObject o = sqCommentItem(c);
            List<JSONObject> children = new ArrayList<>();
            if (!replies) for (JSONObject r : store.find("interactcomments", r -> !sqTop(r) && sqRoot(r) == c)) {
                JSONObject ro = sqCommentItem(r);
                JSONObject parent = store.byId("interactcomments", r.get("headid"));
                ro.put("headname", parent == null ? "" : parent.get("username"));
                ro.put("headid", r.getIntValue("headid"));
                children.add(ro);
            }
            o.put("parentcomment", children);
            out.add(o);
        }
        return ok(out, hits.size());
    }

    /** SetInteractCommentaddReq{clueid, userid, headid, username, comment} -> a comment on the post (a
     *  reply when headid names a comment of it); a guest comments without a name. */
    private JSONObject sqComment(JSONObject q) {
        if (Store.blank(q.get("comment"))) return one(state(0, "评论内容不能为空"));
        JSONObject post = store.byId("interacts", q.get("clueid"));
        if (post == null) return one(state(0, "动态不存在"));
        boolean reply = !Store.blank(q.get("headid")) && q.getIntValue("headid") != 0;
        if (reply && store.first("interactcomments", c -> Store.same(c.get("id"), q.get("headid"))
                && Store.same(c.get("clueid"), post.get("id"))) == null) return one(state(0, "回复的评论不存在"));
        JSONObject m = members.byId(q.get("userid"));
        JSONObject c = new JSONObject(true);
        c.put("clueid", post.get("id"));
        c.put("headid", reply ? q.getIntValue("headid") : 0);
        c.put("userid", m == null ? 0 : m.get("id"));
        c.put("username", m != null ? m.get("locke") : Store.blank(q.get("username")) ? "" : q.get("username"));
        c.put("portrait", m == null ? "" : m.get("headimg"));
        c.put("comment", q.getString("comment"));
        c.put("discusstime", Store.now());
        c.put("support", 0);
        c.put("tramplenum", 0);
        store.add("interactcomments", c);
        sqBump(post, "commentcount", 1);
        JSONObject o = state(1, "评论成功");
        o.put("recode", c.get("id"));
        o.put("userid", m == null ? 0 : m.getIntValue("id"));
        o.put("gift", "");
        return one(o);
    }

    /** SetInteractCommentdeleteReq{commentid, userid} -> deletes the member's own comment and the
     *  replies under it. */
    private JSONObject sqCommentDelete(JSONObject q) {
        JSONObject c = store.byId("interactcomments", q.get("commentid"));
        if (c == null) return one(state(0, "评论不存在"));
        if (members.byId(q.get("userid")) == null || !Store.same(c.get("userid"), q.get("userid")))
            return one(state(-1, "只能删除自己的评论"));
        List<JSONObject> gone = new ArrayList<>(List.of(c));
        for (int n = 0; n < gone.size(); n++) {
            Object id = gone.get(n).get("id");
            gone.addAll(store.find("interactcomments", r -> Store.same(r.get("headid"), id)));
        }
        store.all("interactcomments").removeIf(r -> gone.stream().anyMatch(g -> g == r));
        JSONObject post = store.byId("interacts", c.get("clueid"));
        if (post != null) sqBump(post, "commentcount", -gone.size());
        return one(state(1, "删除成功"));
    }

    /** BeanSetInteractCommentSupport{commentid, userid} -> a like of the comment, once per member. */
    private JSONObject sqCommentSupport(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        if (m == null) return one(state(0, "请先登录"));
        JSONObject c = store.byId("interactcomments", q.get("commentid"));
        if (c == null) return one(state(0, "评论不存在"));
        if (store.first("interactcommentsupports", s -> Store.same(s.get("commentid"), c.get("id"))
                && Store.same(s.get("userid"), m.get("id"))) != null) return one(state(-1, "您已经赞过了"));
        JSONObject s = new JSONObject(true);
        s.put("commentid", c.get("id"));
        s.put("userid", m.get("id"));
        store.add("interactcommentsupports", s);
        c.put("support", c.getIntValue("support") + 1);
        JSONObject o = state(1, "点赞成功");
        o.put("userid", m.get("id"));
        return one(o);
    }

    /** BeanGetInteractDynamicCommentSupportList{commentid, pageIndex, pageSize} -> one item: the members
     *  who liked the comment, newest first. */
    private JSONObject sqCommentSupporters(JSONObject q) {
        List<JSONObject> hits = store.find("interactcommentsupports", s -> Store.same(s.get("commentid"), q.get("commentid")));
        hits.sort(sqNewest());
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : Store.page(hits, q.get("pageIndex"), q.get("pageSize"), 20)) {
            JSONObject m = members.byId(s.get("userid"));
            JSONObject o = new JSONObject(true);
            o.put("userid", String.valueOf(s.get("userid")));
            o.put("userName", m == null ? "" : m.get("locke"));
            o.put("portrait", m == null ? "" : m.get("headimg"));
            list.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("supportlist", list);
        return ok(List.of(o), hits.size());
    }

    /** SetInteractDetialReq{sourceid, userid} -> pins the member's own post, or unpins it when pinned. */
    private JSONObject sqPin(JSONObject q) {
        JSONObject post = store.byId("interacts", q.get("sourceid"));
        if (post == null) return one(state(0, "动态不存在"));
        if (Store.blank(q.get("userid")) || !Store.same(post.get("userid"), q.get("userid")))
            return one(state(-1, "只能置顶自己的动态"));
        boolean pin = post.getIntValue("settop") != 1;
        post.put("settop", pin ? 1 : 0);
        return one(state(1, pin ? "置顶成功" : "已取消置顶"));
    }

    /** SetInteractListReq{sourceid, releaseuid} -> deletes the member's own post with its comments and likes. */
    private JSONObject sqDelete(JSONObject q) {
        Object uid = Store.blank(q.get("releaseuid")) ? q.get("userid") : q.get("releaseuid");
        JSONObject post = store.byId("interacts", q.get("sourceid"));
        if (post == null) return one(state(0, "动态不存在"));
        if (Store.blank(uid) || !Store.same(post.get("userid"), uid)) return one(state(-1, "只能删除自己的动态"));
        store.all("interacts").removeIf(r -> r == post);
        store.all("interactcomments").removeIf(c -> Store.same(c.get("clueid"), post.get("id")));
        store.all("interactpraises").removeIf(p -> Store.same(p.get("clueid"), post.get("id")));
        return one(state(1, "删除成功"));
    }

    /** GetSourceListReq{sourcetype, searchkey, pageIndex, pageSize} -> GetSourceListRsp: the posts of that
     *  kind (3 = tip-offs), newest first, pictures joined by commas. */
    private JSONObject sqSources(JSONObject q) {
        String key = q.getString("searchkey");
        List<JSONObject> hits = store.find("interacts", i -> match(i, "sourceType", q.get("sourcetype"))
                && (Store.blank(key) || (i.getString("title") + i.getString("details")).contains(key.trim())));
        hits.sort(Comparator.comparingLong((JSONObject i) -> i.getLongValue("addtime")).reversed());
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject i : Store.page(hits, q.get("pageIndex"), q.get("pageSize"), 20)) {
            JSONObject o = new JSONObject(true);
            o.put("sourceid", i.get("id"));
            o.put("title", Store.blank(i.get("title")) ? "" : i.get("title"));
            o.put("details", i.get("details"));
            o.put("notes", i.get("details"));
            o.put("image", String.join(",", i.getJSONArray("image").toJavaList(String.class)));
            o.put("addtime", day.format(new java.util.Date(i.getLongValue("addtime"))));
            o.put("username", i.get("username"));
            o.put("providesource", i.get("username"));
            o.put("phone", "");
            o.put("audio", "");
            o.put("video", "");
            o.put("sourceway", "客户端");
            o.put("isfollow", 0);
            o.put("isreply", -1);
            o.put("integral", 0);
            o.put("cluestate", 0);
            out.add(o);
        }
        return ok(out, hits.size());
    }

    private static String sqEnd(String day) {
        return day.length() == 10 ? day + " 23:59:59" : day;
    }

    /** GetActivityListReq{pageIndex, pageSize} -> GetActivityListRsp, latest start first; stateinfo
     *  (未开始, 进行中, 已结束) from the start and end days and now. */
    private JSONObject sqActivities(JSONObject q) {
        List<JSONObject> all = new ArrayList<>(store.all("activities"));
        List<JSONObject> out = items(all, "begintime", q.get("pageIndex"), q.get("pageSize"), "id");
        String now = Store.now();
        for (JSONObject o : out)
            o.put("stateinfo", now.compareTo(o.getString("begintime")) < 0 ? "未开始"
                    : now.compareTo(sqEnd(o.getString("endtime"))) <= 0 ? "进行中" : "已结束");
        return ok(out, all.size());
    }

    /** GetVoteDetialReq{voteid} / GetSurveyDetialReq{themeid} -> the stored vote or survey. */
    private JSONObject sqDetail(String kind, Object id) {
        JSONObject r = store.byId(kind, id);
        return r == null ? refuse(null, kind, "活动不存在") : one(as(r, null));
    }

    /** 0 not started, 1 running, 2 ended, from startTime, sopTime and now. */
    private static int sqDrawState(JSONObject d) {
        String now = Store.now();
        return now.compareTo(d.getString("startTime")) < 0 ? 0 : now.compareTo(d.getString("sopTime")) <= 0 ? 1 : 2;
    }

    /** A draw as GetDrawListRsp: totalCount is the draw's number of shakes, useCount the shakes made. */
    private JSONObject sqDraw(JSONObject d) {
        JSONObject o = as(d, "drawid", "shopid", "userlimit", "validperiod");
        o.put("ShopMerchantID", d.getIntValue("shopid"));
        o.put("state", sqDrawState(d));
        o.put("useCount", store.find("drawtries", t -> Store.same(t.get("drawid"), d.get("id"))).size());
        o.put("isuser", 0);
        o.put("bonuspoint", 0);
        return o;
    }

    /** GetDrawListReq{pageindex, pagesize} -> GetDrawListRsp, newest first. */
    private JSONObject sqDraws(JSONObject q) {
        List<JSONObject> hits = new ArrayList<>(store.all("draws"));
        hits.sort(Comparator.comparing((JSONObject d) -> d.getString("createTime")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : Store.page(hits, q.get("pageindex"), q.get("pagesize"), 10)) out.add(sqDraw(d));
        return ok(out, hits.size());
    }

    /** GetDrawDetailReq{DrawId} -> GetDrawDetailRsp with its prizes (quantity = how many are left). */
    private JSONObject sqDrawDetail(JSONObject q) {
        JSONObject d = store.byId("draws", q.get("DrawId"));
        if (d == null) return ok(List.of(), 0);
        JSONObject o = sqDraw(d);
        o.put("MerchantID", String.valueOf(d.get("shopid")));
        List<JSONObject> awards = new ArrayList<>();
        for (JSONObject a : store.find("drawawards", a -> Store.same(a.get("drawid"), d.get("id")))) {
            JSONObject ao = Store.pick(a, "awardName", "grade", "awardIntroduce");
            ao.put("awardId", a.get("id"));
            ao.put("quantity", String.valueOf(a.getIntValue("left")));
            awards.add(ao);
        }
        o.put("AwardInfo", awards);
        return one(o);
    }

    /** GetDrawLuckReq{userid, UUID, drawid} -> GetDrawLuckRsp. The server draws: a running draw with
     *  shakes left (for the draw and for the member) wins with its probability (percent), the prize
     *  picked among the prizes left, weighted by how many of each are left; a win is kept as the
     *  member's prize. number = the member's shakes left. */
    private JSONObject sqLucky(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        if (m == null) return one(state(0, "请先登录"));
        JSONObject d = store.byId("draws", q.get("drawid"));
        if (d == null) return one(state(0, "抽奖活动不存在"));
        int st = sqDrawState(d);
        if (st != 1) return one(state(0, st == 0 ? "抽奖还未开始" : "抽奖已结束"));
        List<JSONObject> tries = store.find("drawtries", t -> Store.same(t.get("drawid"), d.get("id")));
        if (tries.size() >= d.getIntValue("totalCount")) return one(state(0, "本次抽奖次数已用完"));
        long used = tries.stream().filter(t -> Store.same(t.get("userid"), m.get("id"))).count();
        if (used >= d.getIntValue("userlimit")) return one(state(0, "您的抽奖次数已用完"));
        JSONObject t = new JSONObject(true);
        t.put("drawid", d.get("id"));
        t.put("userid", m.get("id"));
        t.put("UUID", q.get("UUID"));
        t.put("addtime", Store.now());
        store.add("drawtries", t);
        List<JSONObject> left = store.find("drawawards", a -> Store.same(a.get("drawid"), d.get("id")) && a.getIntValue("left") > 0);
        int total = 0;
        for (JSONObject a : left) total += a.getIntValue("left");
        JSONObject o;
        if (total == 0) {
            o = state(0, "奖品已经抽完了");
        } else if (sqRandom.nextInt(100) >= d.getIntValue("probability")) {
            o = state(0, "很遗憾，没有抽中，再接再厉");
        } else {
            int pick = sqRandom.nextInt(total);
            JSONObject a = left.get(0);
            for (JSONObject x : left) {
                if (pick < x.getIntValue("left")) {
                    a = x;
                    break;
                }
                pick -= x.getIntValue("left");
            }
            a.put("left", a.getIntValue("left") - 1);
            JSONObject w = new JSONObject(true);
            w.put("drawid", d.get("id"));
            w.put("awardid", a.get("id"));
            w.put("userid", m.get("id"));
            w.put("winnernumber", String.valueOf(10000000 + sqRandom.nextInt(90000000)));
            w.put("winningtime", Store.now());
            w.put("winissue", 0);
            store.add("drawwinners", w);
            o = state(1, "恭喜中奖");
            o.put("awardname", a.get("awardName"));
            o.put("awardId", String.valueOf(a.get("id")));
            o.put("level", a.getIntValue("grade"));
        }
        o.put("userid", m.get("id"));
        o.put("number", d.getIntValue("userlimit") - used - 1);
        return one(o);
    }

    /** GetDrawShopDetailReq{MerchantID} -> GetDrawShopDetailRsp. */
    private JSONObject sqShop(JSONObject q) {
        JSONObject s = store.byId("drawshops", q.get("MerchantID"));
        if (s == null) return ok(List.of(), 0);
        JSONObject o = as(s, "Id");
        o.put("IsCheck", 1);
        return one(o);
    }

    private static String sqGrade(int grade) {
        String[] names = {"一等奖", "二等奖", "三等奖", "四等奖", "五等奖", "六等奖"};
        return grade >= 1 && grade <= names.length ? names[grade - 1] : "";
    }

    /** GetWinnerReq{DrawId} -> one GetWinnerRsp: the merchant and the draw's winners (codes masked). */
    private JSONObject sqWinners(JSONObject q) {
        JSONObject d = store.byId("draws", q.get("DrawId"));
        if (d == null) return ok(List.of(), 0);
        JSONObject shop = store.byId("drawshops", d.get("shopid"));
        List<JSONObject> ws = store.find("drawwinners", w -> Store.same(w.get("drawid"), d.get("id")));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject w : ws) {
            JSONObject m = members.byId(w.get("userid")), a = store.byId("drawawards", w.get("awardid"));
            String n = w.getString("winnernumber");
            JSONObject o = new JSONObject(true);
            o.put("winnerid", w.get("id"));
            o.put("userid", w.get("userid"));
            o.put("username", m == null ? "网友" : m.get("locke"));
            o.put("winnernumber", n.substring(0, 2) + "****" + n.substring(n.length() - 2));
            o.put("winnertype", a == null ? "" : a.get("awardName"));
            o.put("Photo", m == null ? "" : m.get("headimg"));
            o.put("winningtime", w.get("winningtime"));
            o.put("grade", a == null ? "" : sqGrade(a.getIntValue("grade")));
            list.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("MerchantName", shop == null ? "" : shop.get("name"));
        o.put("awardlist", list);
        return ok(List.of(o), ws.size());
    }

    /** A member's prize (a stored win) as GetDrawUserlistRsp / GetDrawAwarddetailRsp. */
    private JSONObject sqPrizeItem(JSONObject w) {
        JSONObject a = store.byId("drawawards", w.get("awardid")), d = store.byId("draws", w.get("drawid"));
        JSONObject shop = d == null ? null : store.byId("drawshops", d.get("shopid"));
        JSONObject m = members.byId(w.get("userid"));
        String valid = d == null || Store.blank(d.get("validperiod")) ? "" : d.getString("validperiod");
        JSONObject o = new JSONObject(true);
        o.put("winnerid", w.get("id"));
        o.put("awardid", w.get("awardid"));
        o.put("winissue", w.getIntValue("winissue"));
        o.put("validperiod", valid);
        o.put("isexpire", valid.compareTo(Store.now().substring(0, 10)) >= 0 ? 1 : 0); // the prize list shows 1 as still valid
        o.put("level", a == null ? "" : sqGrade(a.getIntValue("grade")));
        o.put("userid", w.get("userid"));
        o.put("realname", m == null ? "" : m.get("locke"));
        o.put("userphone", m == null ? "" : m.get("mobile"));
        o.put("address", shop == null ? "" : shop.get("address"));
        o.put("getaddress", shop == null ? "" : shop.get("address"));
        o.put("winningtime", w.get("winningtime"));
        o.put("goodsname", a == null ? "" : a.get("awardName"));
        o.put("goodsdesc", a == null ? "" : a.get("awardIntroduce"));
        o.put("winnernumber", w.get("winnernumber"));
        o.put("merchantName", shop == null ? "" : shop.get("name"));
        o.put("awardIntroduce", a == null ? "" : a.get("awardIntroduce"));
        return o;
    }

    /** GetDrawUserlistReq{uid, pageindex, pagesize} -> the member's prizes, newest first. */
    private JSONObject sqMyPrizes(JSONObject q) {
        List<JSONObject> ws = store.find("drawwinners", w -> !Store.blank(q.get("uid")) && Store.same(w.get("userid"), q.get("uid")));
        ws.sort(sqNewest());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : Store.page(ws, q.get("pageindex"), q.get("pagesize"), 20)) out.add(sqPrizeItem(w));
        return ok(out, ws.size());
    }

    /** GetDrawAwarddetailReq{awardid = the win's id} -> GetDrawAwarddetailRsp; QRCodeUrl names the
     *  consume code. */
    private JSONObject sqPrize(JSONObject q) {
        JSONObject w = store.byId("drawwinners", q.get("awardid"));
        if (w == null) return ok(List.of(), 0);
        JSONObject o = sqPrizeItem(w);
        o.put("QRCodeUrl", "http://api.news-portal.example/files/qrcode-" + w.get("winnernumber") + ".png");
        return one(o);
    }

    /** SetAdreadAddReq{userid} -> keeps one ad read of the member. */
    private JSONObject sqAdRead(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        if (m == null) return one(state(0, "请先登录"));
        JSONObject r = new JSONObject(true);
        r.put("userid", m.get("id"));
        r.put("addtime", Store.now());
        store.add("adreads", r);
        JSONObject o = state(1, "已记录");
        o.put("userid", m.get("id"));
        o.put("gift", "");
        return one(o);
    }

    // Mine tab: account, profile, messages, collections, gold coins, family, dynamics, wallet, orders
    /** A member as SetMemberLoginRsp (state 1): coins as priceNum, the home account from homerelations. */
    private JSONObject mineLoginAnswer(JSONObject m, String msg) {
        JSONObject o = state(1, msg);
        o.put("userid", m.get("id"));
        o.put("memberId", m.get("id"));
        o.put("userName", m.get("locke"));
        o.put("Locke", m.get("locke"));
        o.put("usermobile", m.get("mobile"));
        o.put("portrait", m.get("headimg"));
        o.put("usersex", m.getIntValue("sex") == 1);
        o.put("registerTime", m.get("registertime"));
        o.put("userlevel", m.getIntValue("glevel"));
        o.put("itegral", m.getIntValue("gold"));
        o.put("priceNum", m.getIntValue("gold"));
        o.put("type", m.getIntValue("type"));
        JSONObject home = store.first("homerelations", r -> Store.same(r.get("userid"), m.get("id")) && r.getIntValue("state") == 1);
        boolean owner = home != null && home.getIntValue("isowner") == 1;
        JSONObject account = home == null ? null : store.byId("homeaccounts", home.get("homeid"));
        o.put("homeid", home == null ? 0 : home.getIntValue("homeid"));
        o.put("createhomeid", owner ? home.getIntValue("homeid") : 0);
        o.put("isHomeAccountMaster", owner ? 1 : 0);
        o.put("isMemberOfHomeAccount", home == null ? 0 : 1);
        o.put("HomeGold", account == null ? 0 : account.getIntValue("homegold"));
        return o;
    }

    /** BeanSetMemberRepwd{code, newpwd}: the newest unused code of type 1 names the number whose password is set. */
    private JSONObject mineResetPassword(JSONObject q) {
        if (Store.blank(q.get("newpwd"))) return one(state(0, "新密码不能为空"));
        List<JSONObject> sent = store.find("smscodes", s -> s.getIntValue("type") == 1 && !s.getBooleanValue("used")
                && Store.same(s.get("code"), q.getString("code") == null ? null : q.getString("code").trim()));
        if (sent.isEmpty()) return one(state(0, "验证码错误"));
        JSONObject sms = sent.get(sent.size() - 1);
        JSONObject m = members.byMobile(sms.getString("mobile"));
        if (m == null) return one(state(-1, "该手机号未注册"));
        sms.put("used", true);
        m.put("password", q.getString("newpwd"));
        JSONObject o = state(1, "密码已重置");
        o.put("userid", m.get("id"));
        return one(o);
    }

    /** BeanSetMemberOtherlogin{openid, app, realname, icon}: the member bound to that account, else state 0 (bind a mobile first). */
    private JSONObject mineOtherLogin(JSONObject q) {
        if (Store.blank(q.get("openid")) || Store.blank(q.get("app"))) return one(state(0, "缺少第三方账号"));
        JSONObject link = store.first("otherlogins", l -> Store.same(l.get("openid"), q.get("openid")) && Store.same(l.get("app"), q.get("app")));
        JSONObject m = link == null ? null : members.byId(link.get("userid"));
        return one(m == null ? state(0, "请绑定手机号") : mineLoginAnswer(m, "登录成功"));
    }

    /** BeanSetMemberOtherRegister{openid, app, realname, icon, usermobile}: binds the account to the member of that
     *  mobile, made when there is none. */
    private JSONObject mineOtherRegister(JSONObject q) {
        String mobile = q.getString("usermobile");
        if (Store.blank(q.get("openid")) || Store.blank(q.get("app"))) return one(state(0, "缺少第三方账号"));
        if (mobile == null || !mobile.trim().matches("1\\d{10}")) return one(state(0, "手机号格式不正确"));
        JSONObject m = members.byMobile(mobile.trim());
        if (m == null) {
            m = new JSONObject(true);
            m.put("mobile", mobile.trim());
            m.put("password", "");
            m.put("locke", Store.blank(q.get("realname")) ? "用户" + mobile.trim().substring(7) : q.getString("realname"));
            m.put("headimg", Store.blank(q.get("icon")) ? "" : q.getString("icon"));
            m.put("sex", 0);
            m.put("gold", 0);
            m.put("glevel", 1);
            m.put("registertime", Store.now());
            m.put("token", "");
            store.add("members", m);
        }
        JSONObject link = new JSONObject(true);
        link.put("openid", q.get("openid"));
        link.put("app", q.get("app"));
        link.put("userid", m.get("id"));
        store.add("otherlogins", link);
        return one(mineLoginAnswer(m, "绑定成功"));
    }

    /** BeanUpdateMemberInformation / UpdateMemberInformationReq{userid, nickname, usersex, phone, headimage, ...}:
     *  sets what is given; a phone of another member is refused (-1). */
    private JSONObject mineUpdateInformation(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        if (m == null) return one(state(0, "用户不存在"));
        String phone = q.getString("phone");
        if (!Store.blank(phone)) {
            JSONObject other = members.byMobile(phone.trim());
            if (other != null && other != m) return one(state(-1, "该手机号已被使用"));
            if (!phone.trim().matches("1\\d{10}")) return one(state(0, "手机号格式不正确"));
            m.put("mobile", phone.trim());
        }
        if (!Store.blank(q.get("nickname"))) m.put("locke", q.getString("nickname").trim());
        if (!Store.blank(q.get("headimage"))) m.put("headimg", q.getString("headimage"));
        if (!Store.blank(q.get("usersex"))) m.put("sex", Store.same(q.get("usersex"), 1) || Store.same(q.get("usersex"), "boy") ? 1 : 2);
        JSONObject o = state(1, "修改成功");
        o.put("userid", m.get("id"));
        return one(o);
    }

    /** BeanUpdateMemberModifypwd{userid, oldpwd, newpwd}: the old password must match. */
    private JSONObject mineModifyPassword(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        if (m == null) return one(state(0, "用户不存在"));
        if (!Store.same(m.get("password"), q.get("oldpwd"))) return one(state(0, "原密码错误"));
        if (Store.blank(q.get("newpwd"))) return one(state(0, "新密码不能为空"));
        m.put("password", q.getString("newpwd"));
        JSONObject o = state(1, "密码修改成功");
        o.put("userid", m.get("id"));
        return one(o);
    }

    /** SetMobilePushuserReq{uid, type, model, city, keyid, sn}: keeps the device of the member for pushes. */
    private JSONObject minePushUser(JSONObject q) {
        JSONObject r = store.first("pushusers", u -> Store.same(u.get("uid"), q.get("uid")) && Store.same(u.get("model"), q.get("model")));
        if (r == null) r = store.add("pushusers", new JSONObject(true));
        for (String f : new String[]{"uid", "type", "model", "city", "keyid", "sn"}) r.put(f, q.get(f));
        r.put("addtime", Store.now());
        return one(state(1, ""));
    }

    /** GetOnlineshopMycollectionReq{userid, pageindex, pagesize} (shop): the member's goods collections with the goods. */
    private JSONObject mineGoodsCollections(JSONObject q) {
        List<JSONObject> hits = store.find("goodscollections", c -> Store.same(c.get("userid"), q.get("userid")));
        hits.sort(Comparator.comparing((JSONObject c) -> String.valueOf(c.get("addtime"))).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Store.page(hits, q.get("pageindex"), q.get("pagesize"), 20)) {
            JSONObject g = store.byId("goods", c.get("goodsid"));
            if (g == null) continue;
            JSONObject o = new JSONObject(true);
            o.put("goodsid", g.get("id"));
            o.put("goodsType", g.getIntValue("goodstype"));
            o.put("imgurl", g.get("pics"));
            o.put("goodsname", g.get("goodsname"));
            o.put("marketPrice", g.getDoubleValue("marketPrice"));
            o.put("groupPrice", g.getDoubleValue("salePirce"));
            o.put("begintime", g.get("statetime"));
            o.put("endtime", g.get("endtime"));
            boolean on = Store.now().compareTo(String.valueOf(g.get("endtime"))) < 0;
            o.put("status", on ? 1 : 0);
            o.put("statuinfo", on ? "在售" : "已下架");
            o.put("freedelivery", g.getIntValue("IsDelivery") == 1 ? "包邮" : "");
            out.add(o);
        }
        return ok(out, hits.size());
    }

    /** SetOnlineshopMycollectionReq{userid, collectid = the goods id} (shop): removes that goods collection. */
    private JSONObject mineDeleteGoodsCollection(JSONObject q) {
        List<JSONObject> hits = store.find("goodscollections", c -> Store.same(c.get("userid"), q.get("userid"))
                && Store.same(c.get("goodsid"), q.get("collectid")));
        if (hits.isEmpty()) return one(state(0, "收藏不存在"));
        store.all("goodscollections").removeAll(hits);
        return one(state(1, "已取消收藏"));
    }

    /** GetGoodsListReq{goodtype 4 (personal) or 7 (family coin goods), pageIndex, pageSize} -> GetGoodsListRsp of those goods. */
    private JSONObject mineCoinGoods(JSONObject q) {
        List<JSONObject> hits = store.find("goods", g -> Store.same(g.get("goodstype"), q.get("goodtype")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : Store.page(hits, q.get("pageIndex"), q.get("pageSize"), 20)) {
            JSONObject o = Store.pick(g, "goodscateid", "goodsname", "marketPrice", "salePirce", "Integral", "pics", "buypeople", "msid", "mshopname");
            o.put("goodsid", g.get("id"));
            out.add(o);
        }
        return ok(out, hits.size());
    }

    /** Adds coins (negative: spends) to the member and logs them. */
    private void mineScore(JSONObject m, int score, String source, String note) {
        m.put("gold", m.getIntValue("gold") + score);
        JSONObject l = new JSONObject(true);
        l.put("userid", m.get("id"));
        l.put("Source", source);
        l.put("Note", note);
        l.put("Score", score);
        l.put("usetime", Store.now());
        store.add("scorelogs", l);
    }

    /** BeanGetMemberIntegralrole{isgold, uid} -> GetMemberIntegralroleBean: each way to earn, with what the member earned that way today. */
    private JSONObject mineIntegralRoles(JSONObject q) {
        String today = Store.now().substring(0, 10);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : store.all("integralroles")) {
            JSONObject o = Store.pick(r, "Title", "money", "limit");
            o.put("Count", store.find("scorelogs", l -> Store.same(l.get("userid"), q.get("uid")) && Store.same(l.get("Source"), r.get("Title"))
                    && String.valueOf(l.get("usetime")).startsWith(today)).size());
            out.add(o);
        }
        return ok(out, out.size());
    }

    /** BeanGetMerberSignlog{userid} -> one GetMerberSignlog: the days of this month, signed ones and today marked. */
    private JSONObject mineSignLog(JSONObject q) {
        java.time.LocalDate today = java.time.LocalDate.now();
        List<JSONObject> days = new ArrayList<>();
        for (int d = 1; d <= today.lengthOfMonth(); d++) {
            java.time.LocalDate day = today.withDayOfMonth(d);
            JSONObject o = new JSONObject(true);
            o.put("mouthday", d);
            o.put("issign", store.first("signins", x -> Store.same(x.get("userid"), q.get("userid")) && Store.same(x.get("day"), day.toString())) == null ? 0 : 1);
            o.put("dayweek", day.getDayOfWeek().getValue() % 7);
            o.put("istaday", d == today.getDayOfMonth() ? 1 : 0);
            days.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("dayandyear", today.getYear() + "年" + today.getMonthValue() + "月");
        o.put("daylist", days);
        return one(o);
    }

    /** BeanSetMemberSignin{UserID} -> SetMemberSigninBean: once a day, earning the coins of the sign-in rule. */
    private JSONObject mineSignIn(JSONObject q) {
        JSONObject m = members.byId(q.get("UserID"));
        if (m == null) return one(state(0, "用户不存在"));
        String today = java.time.LocalDate.now().toString();
        if (store.first("signins", x -> Store.same(x.get("userid"), m.get("id")) && Store.same(x.get("day"), today)) != null)
            return one(state(0, "今天已签到"));
        JSONObject rule = store.first("integralroles", r -> Store.same(r.get("action"), "signin"));
        int score = rule == null ? 0 : rule.getIntValue("money");
        JSONObject x = new JSONObject(true);
        x.put("userid", m.get("id"));
        x.put("day", today);
        store.add("signins", x);
        mineScore(m, score, rule == null ? "每日签到" : rule.getString("Title"), "签到");
        JSONObject o = state(1, "签到成功，金币+" + score);
        o.put("userid", m.get("id"));
        o.put("SignInScore", String.valueOf(score));
        return one(o);
    }

    /** SetOrderCreateReq{userid, usermobile, ordertype, merchantid, products "[{'productid':..,'quetity':..}]"} -> GetOrderCreatRsp.
     *  Coin goods (goodstype 4, 7) cost their Integral, others their price. */
    private JSONObject mineCreateOrder(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        if (m == null) return one(state(0, "请先登录"));
        com.alibaba.fastjson.JSONArray products;
        try {
            products = JSON.parseArray(q.getString("products"));
        } catch (Exception e) {
            return one(state(0, "商品信息有误"));
        }
        if (products == null || products.isEmpty()) return one(state(0, "请选择商品"));
        List<JSONObject> items = new ArrayList<>();
        java.math.BigDecimal amount = java.math.BigDecimal.ZERO;
        boolean coins = false;
        for (int i = 0; i < products.size(); i++) {
            JSONObject p = products.getJSONObject(i);
            JSONObject g = store.byId("goods", p.get("productid"));
            int count = Math.max(1, p.getIntValue("quetity"));
            if (g == null) return one(state(0, "商品不存在"));
            if (g.getIntValue("stock") < count) return one(state(-1, "库存不足"));
            coins = g.getIntValue("goodstype") == 4 || g.getIntValue("goodstype") == 7;
            java.math.BigDecimal price = new java.math.BigDecimal(coins ? g.getString("Integral") : g.getString("salePirce"));
            amount = amount.add(price.multiply(java.math.BigDecimal.valueOf(count)));
            JSONObject it = new JSONObject(true);
            it.put("ProductID", String.valueOf(g.get("id")));
            it.put("ProductName", g.get("goodsname"));
            it.put("ProductPic", g.get("pics"));
            it.put("actualprice", price.toPlainString());
            it.put("BuyCount", String.valueOf(count));
            it.put("isHomeGoldChange", !coins ? -1 : g.getIntValue("goodstype") == 7 ? 1 : 0);
            items.add(it);
        }
        JSONObject order = new JSONObject(true);
        order.put("userid", m.get("id"));
        order.put("ordertype", q.get("ordertype"));
        order.put("mshopid", q.getIntValue("merchantid"));
        order.put("usermobile", q.get("usermobile"));
        order.put("orderItem", items);
        order.put("productamount", amount.toPlainString());
        order.put("freight", "0");
        order.put("orderamount", amount.toPlainString());
        order.put("coins", coins);
        order.put("paystate", 0);
        order.put("shippingstate", 0);
        order.put("orderstate", 0);
        order.put("createtime", Store.now());
        store.add("orders", order);
        order.put("orderid", Store.now().replaceAll("\\D", "").substring(0, 8) + String.format("%06d", order.getIntValue("id")));
        JSONObject o = state(1, "下单成功");
        o.put("orderid", order.get("orderid"));
        o.put("orderamount", order.get("orderamount"));
        o.put("orderfreight", "0");
        return one(o);
    }

    /** GetOrderPayReq{userid, orderid, payfee, source}: coin orders are paid in coins ("金币支付", family goods from the home's
     *  coins by its master), free orders by "零元支付"; any other payment is not confirmed here. */
    private JSONObject minePayOrder(JSONObject q) {
        JSONObject order = store.first("orders", o -> Store.same(o.get("orderid"), q.get("orderid")) && Store.same(o.get("userid"), q.get("userid")));
        if (order == null) return one(state(0, "订单不存在"));
        if (order.getIntValue("paystate") == 1) return one(state(-1, "订单已支付"));
        if (order.getIntValue("orderstate") < 0) return one(state(0, "订单已取消"));
        java.math.BigDecimal amount = new java.math.BigDecimal(order.getString("orderamount"));
        String source = q.getString("source");
        JSONObject m = members.byId(q.get("userid"));
        JSONObject item = order.getJSONArray("orderItem").getJSONObject(0);
        if ("金币支付".equals(source) && order.getBooleanValue("coins")) {
            int cost = amount.intValue();
            if (item.getIntValue("isHomeGoldChange") == 1) {
                JSONObject rel = store.first("homerelations", r -> Store.same(r.get("userid"), m.get("id")) && r.getIntValue("state") == 1);
                JSONObject home = rel == null || rel.getIntValue("isowner") != 1 ? null : store.byId("homeaccounts", rel.get("homeid"));
                if (home == null) return one(state(-2, "您不是家庭账户主账号"));
                if (home.getIntValue("homegold") < cost) return one(state(0, "家庭金币不足"));
                home.put("homegold", home.getIntValue("homegold") - cost);
            } else {
                if (m.getIntValue("gold") < cost) return one(state(0, "金币不足"));
                mineScore(m, -cost, "金币兑换", String.valueOf(item.get("ProductName")));
            }
        } else if (!("零元支付".equals(source) && amount.signum() == 0)) {
            return one(state(0, "支付未完成"));
        }
        order.put("paystate", 1);
        order.put("orderstate", 1);
        order.put("paytime", Store.now());
        for (Object it : order.getJSONArray("orderItem")) {
            JSONObject g = store.byId("goods", ((JSONObject) it).get("ProductID"));
            if (g != null) g.put("stock", g.getIntValue("stock") - ((JSONObject) it).getIntValue("BuyCount"));
        }
        JSONObject o = state(1, "兑换成功");
        o.put("userid", m == null ? 0 : m.get("id"));
        return one(o);
    }

    /** GetOrderListReq{userid, ordertype, orderstate, pageIndex, pageSize} -> GetOrderListRsp, newest first. */
    private JSONObject mineOrders(JSONObject q) {
        List<JSONObject> hits = store.find("orders", o -> Store.same(o.get("userid"), q.get("userid")) && match(o, "ordertype", q.get("ordertype"))
                && match(o, "orderstate", q.get("orderstate"))
                && match(o, "orderid", q.get("orderid")) && o.getIntValue("deleted") == 0);
        List<JSONObject> out = items(hits, "createtime", q.get("pageIndex"), q.get("pageSize"), null, "userid", "coins", "usermobile", "deleted");
        return ok(out, hits.size());
    }

    /** SetOrderDeleteReq{userid, orderid (one, or several joined by commas)}: hides the member's finished or unpaid orders. */
    private JSONObject mineDeleteOrder(JSONObject q) {
        List<JSONObject> orders = new ArrayList<>();
        for (String id : String.valueOf(q.get("orderid")).split(",")) {
            JSONObject order = store.first("orders", o -> Store.same(o.get("orderid"), id.trim()) && Store.same(o.get("userid"), q.get("userid")));
            if (order == null || order.getIntValue("deleted") == 1) return one(state(0, "订单不存在"));
            if (order.getIntValue("paystate") == 1 && order.getIntValue("orderstate") < 3 && order.getIntValue("orderstate") >= 0)
                return one(state(-1, "订单未完成，不能删除"));
            orders.add(order);
        }
        for (JSONObject order : orders) order.put("deleted", 1);
        return one(state(1, "删除成功"));
    }

    private JSONObject mineRelationOf(Object userid) {
        return store.first("homerelations", r -> Store.same(r.get("userid"), userid));
    }

    private String mineRoleName(Object roleid) {
        JSONObject role = store.byId("homeroles", roleid);
        return role == null ? "" : role.getString("rolename");
    }

    private static JSONObject mineCode(int state, String msg, Object recode) {
        JSONObject o = state(state, msg);
        o.put("recode", recode);
        return one(o);
    }

    /** SetHomeAccountAddReq{userid, roleid -1/-2}: makes the member's home (state 1, recode the home id); state 0 with the home
     *  the member is already in. */
    private JSONObject mineCreateHome(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        if (m == null) return mineCode(-1, "请先登录", 0);
        JSONObject mine = mineRelationOf(m.get("id"));
        if (mine != null) return mineCode(0, "您已在家庭账户中", mine.getIntValue("homeid"));
        JSONObject home = new JSONObject(true);
        home.put("ownerid", m.get("id"));
        home.put("homegold", 0);
        home.put("createtime", Store.now());
        store.add("homeaccounts", home);
        JSONObject r = new JSONObject(true);
        r.put("homeid", home.get("id"));
        r.put("userid", m.get("id"));
        r.put("relationrole", q.get("roleid"));
        r.put("rolename", "户主");
        r.put("isowner", 1);
        r.put("state", 1);
        r.put("homescore", m.getIntValue("gold"));
        store.add("homerelations", r);
        return mineCode(1, "创建成功", home.get("id"));
    }

    /** SetHomerelationAddReq{roleid, userid = the invited member, homeid}: an invitation; -6 already in a home, -2 already invited,
     *  0 when the home has its 3 other members. */
    private JSONObject mineInvite(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        JSONObject home = store.byId("homeaccounts", q.get("homeid"));
        if (m == null || home == null) return mineCode(0, m == null ? "该用户不存在" : "家庭账户不存在", 0);
        if (mineRelationOf(m.get("id")) != null) return mineCode(-6, "该用户已加入家庭账户", 0);
        if (store.first("homeinvites", i -> Store.same(i.get("userid"), m.get("id")) && Store.same(i.get("homeid"), home.get("id"))
                && i.getIntValue("state") == 0) != null) return mineCode(-2, "已邀请过该用户", 0);
        if (store.find("homerelations", r -> Store.same(r.get("homeid"), home.get("id"))).size() >= 4) return mineCode(0, "家庭成员已满", 0);
        JSONObject i = new JSONObject(true);
        i.put("homeid", home.get("id"));
        i.put("userid", m.get("id"));
        i.put("roleid", q.get("roleid"));
        i.put("rolename", mineRoleName(q.get("roleid")));
        i.put("state", 0);
        i.put("addtime", Store.now());
        store.add("homeinvites", i);
        return mineCode(1, "邀请已发送", i.get("id"));
    }

    /** GetHomerelationCheckReq{userid} -> GetHomerelationCheckRsp: the newest waiting invitation (recode = its home), state "0" when none. */
    private JSONObject mineInvitation(JSONObject q) {
        List<JSONObject> waiting = store.find("homeinvites", i -> Store.same(i.get("userid"), q.get("userid")) && i.getIntValue("state") == 0);
        JSONObject o = new JSONObject(true);
        if (waiting.isEmpty()) {
            o.put("state", "0");
            o.put("msg", "暂无家庭账户邀请");
            return one(o);
        }
        JSONObject i = waiting.get(waiting.size() - 1);
        JSONObject home = store.byId("homeaccounts", i.get("homeid"));
        JSONObject master = home == null ? null : members.byId(home.get("ownerid"));
        o.put("state", "1");
        o.put("msg", "");
        o.put("recode", String.valueOf(i.get("homeid")));
        o.put("addtime", i.get("addtime"));
        o.put("relativerole", i.get("rolename"));
        o.put("MasterName", master == null ? "" : master.get("locke"));
        o.put("masterPhone", master == null ? "" : master.get("mobile"));
        o.put("masterPortrait", master == null ? "" : master.get("headimg"));
        return one(o);
    }

    /** UpdateHomerelationAddReq{userid, homeid, operation}: 1 accept and 2 refuse the invitation to that home, 3 remove the member,
     *  4 quit (the owner's quitting dissolves the home). */
    private JSONObject mineUpdateRelation(JSONObject q) {
        int op = q.getIntValue("operation");
        Object userid = q.get("userid"), homeid = q.get("homeid");
        if (op == 1 || op == 2) {
            JSONObject i = store.first("homeinvites", x -> Store.same(x.get("userid"), userid) && Store.same(x.get("homeid"), homeid) && x.getIntValue("state") == 0);
            if (i == null) return mineCode(0, "邀请不存在", 0);
            if (op == 2) {
                i.put("state", 2);
                return mineCode(1, "已拒绝", homeid);
            }
            if (mineRelationOf(userid) != null) return mineCode(-6, "您已加入家庭账户", 0);
            JSONObject m = members.byId(userid);
            i.put("state", 1);
            JSONObject r = new JSONObject(true);
            r.put("homeid", i.get("homeid"));
            r.put("userid", m.get("id"));
            r.put("relationrole", i.get("roleid"));
            r.put("rolename", i.get("rolename"));
            r.put("isowner", 0);
            r.put("state", 1);
            r.put("homescore", m.getIntValue("gold"));
            store.add("homerelations", r);
            return mineCode(1, "已加入家庭账户", i.get("homeid"));
        }
        JSONObject r = store.first("homerelations", x -> Store.same(x.get("userid"), userid) && Store.same(x.get("homeid"), homeid));
        if (r == null) return mineCode(0, "该成员不在家庭账户中", 0);
        if (op == 3 && r.getIntValue("isowner") == 1) return mineCode(0, "不能移除户主", 0);
        if (op == 4 && r.getIntValue("isowner") == 1) return mineDissolve(homeid, "已退出，家庭账户已解散");
        if (op != 3 && op != 4) return mineCode(0, "未知操作", 0);
        store.all("homerelations").remove(r);
        return mineCode(1, op == 3 ? "已移除" : "已退出家庭账户", homeid);
    }

    /** UpdateHomeaccountAddReq{userid}: the owner dissolves the home. */
    private JSONObject mineDissolveHome(JSONObject q) {
        JSONObject r = mineRelationOf(q.get("userid"));
        if (r == null || r.getIntValue("isowner") != 1) return mineCode(0, "您不是家庭账户主账号", 0);
        return mineDissolve(r.get("homeid"), "家庭账户已解散");
    }

    private JSONObject mineDissolve(Object homeid, String msg) {
        store.all("homerelations").removeIf(x -> Store.same(x.get("homeid"), homeid));
        store.all("homeinvites").removeIf(x -> Store.same(x.get("homeid"), homeid));
        store.all("homeaccounts").removeIf(x -> Store.same(x.get("id"), homeid));
        return mineCode(1, msg, 0);
    }

    private static String mineTime(Object t) {
        if (t instanceof Number) return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(((Number) t).longValue()));
        return t == null ? "" : String.valueOf(t);
    }

    /** BeanGetActivestatesList{userid, sourceid, mainclassid, pageIndex, pageSize} -> GetActivestatesListBean: the member's news
     *  comments (mainclass 1), post comments (2) and posts (3), pinned posts first, then newest; one item when sourceid is given. */
    private JSONObject mineActiveStates(JSONObject q) {
        Object userid = q.get("userid");
        JSONObject m = members.byId(userid);
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : store.find("comments", c -> Store.same(c.get("userid"), userid))) {
            JSONObject news = store.byId("news", c.get("newsid"));
            JSONObject o = mineState(m, 1, c.get("id"), news == null ? "" : news.getString("tlilte"), c.getString("comment"), c.get("discusstime"));
            o.put("subclass", c.getIntValue("newsid"));
            o.put("support", c.getIntValue("support"));
            all.add(o);
        }
        for (JSONObject c : store.find("interactcomments", c -> Store.same(c.get("userid"), userid))) {
            JSONObject post = store.byId("interacts", c.get("clueid"));
            JSONObject o = mineState(m, 2, c.get("id"), post == null ? "" : post.getString("details"), c.getString("comment"), c.get("discusstime"));
            o.put("subclass", c.getIntValue("clueid"));
            o.put("support", c.getIntValue("support"));
            all.add(o);
        }
        for (JSONObject i : store.find("interacts", i -> Store.same(i.get("userid"), userid))) {
            JSONObject o = mineState(m, 3, i.get("id"), i.getString("details"), i.getString("title"), i.get("addtime"));
            o.put("subclass", i.getIntValue("sourceType"));
            o.put("images", i.get("image"));
            o.put("settop", i.getIntValue("settop"));
            o.put("support", i.getIntValue("praisecount"));
            o.put("commentcount", store.find("interactcomments", c -> Store.same(c.get("clueid"), i.get("id"))).size());
            o.put("selfpraise", store.first("interactpraises", p -> Store.same(p.get("clueid"), i.get("id")) && Store.same(p.get("userid"), userid)) == null ? 0 : 1);
            all.add(o);
        }
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject o : all)
            if (match(o, "sourceid", q.get("sourceid")) && (Store.blank(q.get("sourceid")) || match(o, "mainclass", q.get("mainclassid")))) hits.add(o);
        hits.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("settop")).thenComparing(o -> o.getString("addtime")).reversed());
        return ok(Store.page(hits, q.get("pageIndex"), q.get("pageSize"), 20), hits.size());
    }

    private static JSONObject mineState(JSONObject m, int mainclass, Object sourceid, String title, String note, Object addtime) {
        JSONObject o = new JSONObject(true);
        o.put("mainclass", mainclass);
        o.put("sourceid", sourceid);
        o.put("title", title);
        o.put("note", note);
        o.put("addtime", mineTime(addtime));
        o.put("userid", m == null ? 0 : m.get("id"));
        o.put("username", m == null ? "" : m.get("locke"));
        o.put("portrait", m == null ? "" : m.get("headimg"));
        o.put("userlevel", m == null ? 0 : m.getIntValue("glevel"));
        o.put("settop", 0);
        o.put("commentcount", 0);
        o.put("selfpraise", 0);
        return o;
    }

    private JSONObject mineComment(JSONObject c) {
        JSONObject o = Store.pick(c, "comment", "portrait", "username", "discusstime", "support");
        o.put("userid", c.get("userid"));
        o.put("commentid", String.valueOf(c.get("id")));
        o.put("sourceid", c.getIntValue("sourceid"));
        o.put("headid", c.getIntValue("headid"));
        return o;
    }

    private static java.math.BigDecimal mineMoney(Object o) {
        return Store.blank(o) ? java.math.BigDecimal.ZERO : new java.math.BigDecimal(String.valueOf(o).trim()).setScale(2, java.math.RoundingMode.HALF_UP);
    }

    /** GetMemberBalanceReq{userid} -> GetMemberBalanceRsp{state "1", account}. */
    private JSONObject mineBalance(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        JSONObject o = new JSONObject(true);
        o.put("state", m == null ? "0" : "1");
        o.put("msg", m == null ? "用户不存在" : "");
        o.put("account", m == null ? "0.00" : mineMoney(m.get("balance")).toPlainString());
        return one(o);
    }

    /** UpdateMemberBalanceReq{userid, account}: asks to withdraw that much of the balance; one request at a time. */
    private JSONObject mineWithdraw(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        if (m == null) return one(state(0, "用户不存在"));
        java.math.BigDecimal amount;
        try {
            amount = mineMoney(q.get("account"));
        } catch (NumberFormatException e) {
            return one(state(0, "金额有误"));
        }
        if (amount.signum() <= 0) return one(state(0, "余额为零，不能提现"));
        if (amount.compareTo(mineMoney(m.get("balance"))) > 0) return one(state(0, "提现金额超过余额"));
        if (store.first("withdrawals", w -> Store.same(w.get("userid"), m.get("id")) && w.getIntValue("state") == 0) != null)
            return one(state(-1, "已有提现申请在处理中"));
        m.put("balance", mineMoney(m.get("balance")).subtract(amount).toPlainString());
        JSONObject w = new JSONObject(true);
        w.put("userid", m.get("id"));
        w.put("account", amount.toPlainString());
        w.put("state", 0);
        w.put("addtime", Store.now());
        store.add("withdrawals", w);
        JSONObject r = new JSONObject(true);
        r.put("userid", m.get("id"));
        r.put("reward", "-" + amount.toPlainString());
        r.put("source", "提现申请");
        r.put("pagetitle", "提现");
        r.put("dt", Store.now());
        store.add("tradrecords", r);
        return one(state(1, "提现申请已提交"));
    }

    /** GetMemberTradrecordsReq{userid, pageindex, pagesize} -> GetMemberTradrecordsRsq, newest first. */
    private JSONObject mineTradeRecords(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        List<JSONObject> hits = store.find("tradrecords", r -> Store.same(r.get("userid"), q.get("userid")));
        List<JSONObject> out = items(hits, "dt", q.get("pageindex"), q.get("pagesize"), "recordid", "userid");
        for (JSONObject o : out) {
            o.put("recordid", String.valueOf(o.get("recordid")));
            o.put("Locke", m == null ? "" : m.get("locke"));
            o.put("portrait", m == null ? "" : m.get("headimg"));
        }
        return ok(out, hits.size());
    }

    /** GetOnlineshopMyredpacketReq / GetOnlineshopMycouponReq{userid, usestate 1 usable, else used or expired, pageindex, pagesize}
     *  (shop): the member's red packets / coupons. */
    private JSONObject mineMine(String kind, String idField, JSONObject q) {
        String now = Store.now();
        boolean usable = q.getIntValue("usestate") == 1;
        List<JSONObject> hits = store.find(kind, c -> Store.same(c.get("userid"), q.get("userid"))
                && (c.getIntValue("state") == 1 && now.compareTo(c.getString(kind.equals("coupons") ? "endtime" : "stoptime")) < 0) == usable);
        List<JSONObject> out = items(hits, null, q.get("pageindex"), q.get("pagesize"), idField, "userid", "usedby", "usedtime");
        for (JSONObject o : out) {
            if (!usable && o.getIntValue("state") == 1) o.put("state", 3);
            o.put("stateinfo", usable ? "未使用" : o.getIntValue("state") == 2 ? "已使用" : "已过期");
        }
        return ok(out, hits.size());
    }

    /** BeanSetCouponCheck{merchantid = the checking member, sn}: a merchant member (type 1) redeems a coupon's code once. */
    private JSONObject mineCheckCoupon(JSONObject q) {
        JSONObject merchant = members.byId(q.get("merchantid"));
        if (merchant == null || merchant.getIntValue("type") != 1) return one(state(-2, "您不是商户，不能核销"));
        JSONObject c = store.first("coupons", x -> Store.same(x.get("couponcode"), q.getString("sn") == null ? null : q.getString("sn").trim()));
        if (c == null) return one(state(0, "券码不存在"));
        if (c.getIntValue("state") == 2) return one(state(-1, "该券已使用"));
        if (Store.now().compareTo(c.getString("endtime")) >= 0) return one(state(0, "该券已过期"));
        c.put("state", 2);
        c.put("usedby", merchant.get("id"));
        c.put("usedtime", Store.now());
        return one(state(1, "核销成功：" + c.get("productclass") + c.get("couponprices") + "元券"));
    }

    /** The statuses shown under each tab of the shop orders (0 all, 1 unpaid, 2 to ship, 3 to receive, 4 to review, 5 refunds). */
    private static final int[][] MINE_ORDER_TABS = {{}, {0}, {1}, {2, 3}, {4}, {-5, -6}};

    private static String mineStatusInfo(int status) {
        switch (status) {
            case 0: return "待付款";
            case 1: return "待发货";
            case 2: case 3: return "待收货";
            case 4: return "待评价";
            case 5: return "已完成";
            case -1: return "已取消";
            case -5: return "退款中";
            case -6: return "退款成功";
            default: return "已关闭";
        }
    }

    // News tab (earlier program): news details, likes, collections, comment support/delete, atlases, special topics, rewards
    // (likes, supports, collections and shares in kinds of their own: the 5.0.3 program's ids are other records)

    /** GetNewsDetialReq{newsid, userid} -> GetNewsDetialRsp: the stored news with its body (newsdetails), its
     *  comment and like counts, and whether this member liked and collected it. */
    private JSONObject newsDetail(JSONObject q) {
        JSONObject n = store.byId("news", q.get("newsid"));
        if (n == null) return ok(List.of(), 0);
        Object id = n.get("id"), userid = q.get("userid");
        JSONObject d = store.first("newsdetails", x -> Store.same(x.get("newsid"), id));
        JSONObject o = Store.pick(n, "notes", "breviaryimges", "articletype", "connectid", "seokeyword");
        o.put("newsid", id);
        o.put("cellphonetlilte", n.get("tlilte"));
        o.put("padtlilte", n.get("tlilte"));
        o.put("clicknum", n.getIntValue("clickNum"));
        o.put("updatetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(n.getLongValue("updatetime"))));
        o.put("bodys", d != null ? d.get("bodys") : "<p>" + n.getString("notes") + "</p>");
        if (d != null) o.putAll(Store.pick(d, "newsorigin", "url", "reporterid", "reportername", "reporterportrait"));
        o.put("setcomment", true);
        o.put("plnum", String.valueOf(store.find("comments", c -> Store.same(c.get("newsid"), id)).size()));
        List<JSONObject> likes = store.find("legacynewssupports", x -> Store.same(x.get("newsid"), id));
        o.put("supportnum", String.valueOf(likes.size()));
        o.put("issupport", likes.stream().anyMatch(x -> Store.same(x.get("userid"), userid)) ? 1 : 0);
        o.put("iscollection", collection(userid, id, 1) == null ? 0 : 1);
        o.put("gift", "");
        return one(o);
    }

    /** SetNewsSupportReq{newsid, userid} -> SetNewsSupportRsp: one like per member and news. */
    private JSONObject newsSupport(JSONObject q) {
        if (members.byId(q.get("userid")) == null) return one(state(0, "请先登录"));
        if (store.byId("news", q.get("newsid")) == null) return one(state(0, "新闻不存在"));
        if (store.first("legacynewssupports", x -> Store.same(x.get("newsid"), q.get("newsid"))
                && Store.same(x.get("userid"), q.get("userid"))) != null) return one(state(0, "您已经赞过了"));
        JSONObject r = new JSONObject(true);
        r.put("newsid", q.get("newsid"));
        r.put("userid", q.get("userid"));
        r.put("addtime", Store.now());
        store.add("legacynewssupports", r);
        JSONObject o = state(1, "点赞成功");
        o.put("userid", q.get("userid"));
        return one(o);
    }

    private JSONObject collection(Object userid, Object connectid, Object connecttype) {
        return Store.blank(userid) ? null : store.first("collections", c -> Store.same(c.get("userid"), userid)
                && Store.same(c.get("connectid"), connectid) && Store.same(c.get("connecttype"), connecttype));
    }

    /** SetMemberCollectionReq{userid, connectid, connecttype, othertype, ShareCollectType} -> SmsSendcodeRsp:
     *  ShareCollectType 2 collects (once), 1 records a share. */
    private JSONObject collect(JSONObject q) {
        if (members.byId(q.get("userid")) == null) return one(state(0, "请先登录"));
        boolean share = q.getIntValue("ShareCollectType") == 1;
        if (!share && collection(q.get("userid"), q.get("connectid"), q.get("connecttype")) != null)
            return one(state(0, "已收藏"));
        JSONObject r = Store.pick(q, "userid", "connectid", "connecttype", "othertype", "otherinfotype", "connectname", "breviaryimges");
        r.put("addtime", Store.now());
        store.add(share ? "legacynewsshares" : "collections", r);
        JSONObject o = state(1, share ? "分享成功" : "收藏成功");
        o.put("recode", r.get("id"));
        o.put("userid", q.get("userid"));
        o.put("gift", "");
        return one(o);
    }

    /** BeanUpdateMemberCollection{userid, connectid, connecttype} -> SmsSendcodeRsp: removes the collection. */
    private JSONObject uncollect(JSONObject q) {
        JSONObject c = collection(q.get("userid"), q.get("connectid"), q.get("connecttype"));
        if (c == null) return one(state(0, "未收藏"));
        store.all("collections").remove(c);
        return one(state(1, "取消收藏成功"));
    }

    /** BeanSetDiscussTop{commendid, userid, flag} -> SetDiscussTopBean: flag 1 gives the comment one support
     *  (once per member; guests send -10000), 2 takes the member's back. */
    private JSONObject commentSupport(JSONObject q) {
        JSONObject c = store.byId("comments", q.get("commendid"));
        if (c == null) return one(state(0, "评论不存在"));
        Object userid = q.get("userid");
        boolean member = members.byId(userid) != null;
        JSONObject mine = !member ? null : store.first("legacycommentsupports", x -> Store.same(x.get("commentid"), c.get("id"))
                && Store.same(x.get("userid"), userid));
        if (q.getIntValue("flag") == 2) {
            if (mine == null) return one(state(0, "您还没有点过赞"));
            store.all("legacycommentsupports").remove(mine);
            c.put("support", c.getIntValue("support") - 1);
            return one(state(1, "已取消"));
        }
        if (mine != null) return one(state(0, "您已经点过赞！"));
        JSONObject r = new JSONObject(true);
        r.put("commentid", c.get("id"));
        r.put("userid", userid);
        store.add("legacycommentsupports", r);
        c.put("support", c.getIntValue("support") + 1);
        JSONObject o = state(1, "点赞成功");
        o.put("userid", member ? userid : 0);
        return one(o);
    }

    /** BeanSetDiscussDel{id} -> SetDiscussListBean: removes the comment and the replies to it. */
    private JSONObject deleteComment(JSONObject q) {
        JSONObject c = store.byId("comments", q.get("id"));
        if (c == null) return one(state(0, "评论不存在"));
        store.all("comments").removeIf(x -> x == c || Store.same(x.get("headid"), c.get("id")));
        return one(state(1, "删除成功"));
    }

    /** GetAtlasDetialReq{albumid, newsid, userid} -> GetAtlasDetialRsp, one per picture of the album (albumimages). */
    private JSONObject atlasDetail(JSONObject q) {
        JSONObject a = store.first("albums", x -> (Store.blank(q.get("albumid")) || Store.same(x.get("id"), q.get("albumid")))
                && (Store.blank(q.get("newsid")) || Store.same(x.get("newsid"), q.get("newsid"))));
        if (a == null || Store.blank(q.get("albumid")) && Store.blank(q.get("newsid"))) return ok(List.of(), 0);
        List<JSONObject> pics = store.find("albumimages", x -> Store.same(x.get("albumid"), a.get("id")));
        String plnum = String.valueOf(store.find("comments", c -> Store.same(c.get("newsid"), a.get("newsid"))).size());
        int collected = collection(q.get("userid"), a.get("newsid"), 1) == null ? 0 : 1;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : pics) {
            JSONObject o = new JSONObject(true);
            o.put("imageid", p.get("id"));
            o.put("url", p.get("url"));
            o.put("imagesUrl", p.get("url"));
            o.put("explain", p.get("explain"));
            o.put("size", pics.size());
            o.put("iscollection", collected);
            o.put("title", a.get("albumTitle"));
            o.put("newsid", a.get("newsid"));
            o.put("plnum", plnum);
            o.put("UpdateTime", a.get("CreateTime"));
            out.add(o);
        }
        return ok(out, out.size());
    }

    /** GetProjectDetialReq{projectid, picwidth, picheight} -> GetProjectDetialRsp: the topic and its columns,
     *  each with its stored news (linktype as the topic's entry gives it). */
    private JSONObject project(JSONObject q) {
        JSONObject p = store.byId("projects", q.get("projectid"));
        if (p == null) return ok(List.of(), 0);
        JSONObject o = as(p, "projectid", "columns");
        List<JSONObject> columns = new ArrayList<>();
        for (Object x : p.getJSONArray("columns")) {
            JSONObject col = (JSONObject) x;
            JSONObject co = Store.pick(col, "columnid", "columnname", "typeid");
            List<JSONObject> news = new ArrayList<>();
            for (Object x2 : col.getJSONArray("news")) {
                JSONObject entry = (JSONObject) x2; // a news of the topic, with the link type it opens by there
                JSONObject n = store.byId("news", entry.get("newsid"));
                if (n == null) continue;
                JSONObject no = Store.pick(n, "breviaryimges", "updatetime", "notes", "connectid", "articletype", "linktype");
                no.put("newsid", n.get("id"));
                no.put("cellphonetlilte", n.get("tlilte"));
                no.put("padtlilte", n.get("tlilte"));
                no.put("clickNum", String.valueOf(n.getIntValue("clickNum")));
                if (entry.containsKey("linktype")) no.put("linktype", entry.get("linktype"));
                news.add(no);
            }
            co.put("news", news);
            columns.add(co);
        }
        o.put("column", columns);
        return one(o);
    }

    /** Bean(GetReporter|GetRead)(Alipay|WXPay)url{userid, ordersid, total_fee, poetryid} -> GetOnlineshopAlipayurl /
     *  GetOnlineshopWxpayurl: keeps an unpaid reward order and answers the merchant account (rewardpayaccounts). */
    private JSONObject rewardOrder(JSONObject q, boolean wx) {
        if (members.byId(q.get("userid")) == null) return refuse(null, "reward", "请先登录");
        double fee = q.getDoubleValue("total_fee");
        if (fee <= 0 || fee > 200) return refuse(null, "reward", "金额有误");
        JSONObject acc = store.first("rewardpayaccounts", x -> x.getIntValue("wx") == (wx ? 1 : 0));
        if (acc == null) return refuse(null, "reward", "暂不支持该支付方式");
        JSONObject r = Store.pick(q, "userid", "ordersid", "total_fee", "poetryid");
        r.put("payment", wx ? "weixinpay" : "Alipay");
        r.put("paystate", 0);
        r.put("createtime", Store.now());
        store.add("rewardorders", r);
        JSONObject o = as(acc, null, "wx");
        o.put("out_trade_no", String.valueOf(q.get("ordersid")));
        o.put("total_fee", String.valueOf(q.get("total_fee")));
        o.put("subject", "赞赏");
        o.put("body", "赞赏记者");
        if (wx) {
            // Here noncestr and prepayid are derived from the record id. With WeChat Pay, the
            // prepay id is issued by WeChat's own order call and the nonce is random.
            o.put("noncestr", Integer.toHexString(r.getIntValue("id") * 7919 + 4099));
            o.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.put("prepayid", "reward" + r.get("id"));
        }
        return one(o);
    }

    /** BeanSetRewardPay{pbid, billid, userid, payment, paymoney} -> SetRewardPay: a paid reward is logged. */
    private JSONObject rewardPay(JSONObject q) {
        if (members.byId(q.get("userid")) == null) return one(state(0, "请先登录"));
        if (q.getDoubleValue("paymoney") <= 0) return one(state(0, "金额有误"));
        JSONObject r = new JSONObject(true);
        r.put("userid", q.get("userid"));
        r.put("reporterid", q.get("pbid"));
        r.put("reward", q.getDoubleValue("paymoney"));
        r.put("ordersid", String.valueOf(q.get("billid")));
        r.put("createtime", Store.now());
        store.add("rewards", r);
        return one(state(1, "赞赏成功"));
    }

    /** GetReporterRewardlogReq{userid, pageindex, pagesize} -> GetReporterRewardlogRsp: the member's rewards,
     *  newest first, with the reporter and the news. */
    private JSONObject rewardLog(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        if (m == null) return ok(List.of(), 0);
        List<JSONObject> hits = store.find("rewards", r -> Store.same(r.get("userid"), m.get("id")));
        List<JSONObject> out = items(hits, "createtime", q.get("pageindex"), q.get("pagesize"), null);
        for (JSONObject o : out) {
            o.put("username", m.get("locke"));
            o.put("userportrait", m.get("headimg"));
            JSONObject d = store.first("newsdetails", x -> Store.same(x.get("reporterid"), o.get("reporterid")));
            if (d != null) o.putAll(Store.pick(d, "reportername", "reporterportrait"));
            JSONObject n = store.byId("news", o.get("newsid"));
            o.put("newsname", n == null ? "" : n.get("tlilte"));
        }
        return ok(out, hits.size());
    }

    // Recommend tab (优选) and mall: goods lists, replies, shop catalogue, cart collections, orders, pay, addresses
    /** Distance in metres between two points (0 when either is unknown). */
    private static int mallDistance(JSONObject g, JSONObject q) {
        double lat = q.getDoubleValue("lat"), lng = q.getDoubleValue("lng");
        double glat = g.getDoubleValue("latitude"), glng = g.getDoubleValue("longitude");
        if ((lat == 0 && lng == 0) || (glat == 0 && glng == 0)) return 0;
        double dLat = Math.toRadians(glat - lat), dLng = Math.toRadians(glng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(glat))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** GetGoodsListReq{place, goodtype = category, searchkey, lat, lng, pageIndex, pageSize} (news API) -> GetGoodsListRsp:
     *  the ordinary goods (goodstype 1) of that place (recommend tab supports) or category, nearest first when located. */
    private JSONObject mallGoodsList(String host, JSONObject q) {
        if (host.startsWith("api.shop-portal")) return mallShopGoods(q);
        String key = q.getString("searchkey");
        List<JSONObject> hits = store.find("goods", g -> g.getIntValue("goodstype") == 1 && g.getIntValue("shop") == 0
                && (Store.blank(q.get("place")) || q.getIntValue("place") == 0 || g.getJSONArray("places").contains(q.getIntValue("place")))
                && (Store.blank(q.get("goodtype")) || q.getIntValue("goodtype") == 0 || Store.same(g.get("goodscateid"), q.get("goodtype")))
                && (Store.blank(key) || g.getString("goodsname").contains(key.trim())));
        hits.sort(Comparator.comparingInt((JSONObject g) -> mallDistance(g, q)));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : Store.page(hits, q.get("pageIndex"), q.get("pageSize"), 20)) {
            JSONObject o = Store.pick(g, "goodscateid", "goodsname", "marketPrice", "salePirce", "Integral", "pics", "buypeople",
                    "msid", "mshopname", "bsCircleName", "latitude", "longitude");
            o.put("goodsid", g.get("id"));
            o.put("shopimg", g.get("pics"));
            o.put("distance", mallDistance(g, q));
            o.put("shopCount", 0);
            out.add(o);
        }
        return ok(out, hits.size());
    }

    /** GetMerchantreplyListReq{goodsid, merchantid, pageindex, pagesize} -> one GetMerchantreplyListRsp: the replies
     *  (newest first) and their count and average score. */
    private JSONObject mallReplies(JSONObject q) {
        List<JSONObject> hits = store.find("merchantreplies", r -> match(r, "goodsid", q.get("goodsid"))
                && match(r, "merchantid", q.get("merchantid")));
        double sum = 0;
        for (JSONObject r : hits) sum += r.getIntValue("totalfen");
        JSONObject avg = new JSONObject(true);
        avg.put("total", hits.size());
        avg.put("totalfen", hits.isEmpty() ? 0 : sum / hits.size());
        JSONObject o = new JSONObject(true);
        o.put("list", items(hits, "commenttime", q.get("pageindex"), q.get("pagesize"), "commentid"));
        o.put("avg", avg);
        return ok(List.of(o), hits.size());
    }

    /** SetMerchantreplyListReq{userid, merchantid, goodsid, orderid, totalfen, comment, imglist, showname} -> SmsSendcodeRsp:
     *  a member's reply on the goods, kept with its scores. */
    private JSONObject mallAddReply(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        if (m == null) return one(state(0, "请先登录"));
        if (Store.blank(q.get("comment"))) return one(state(0, "请填写评价"));
        JSONObject g = store.byId("goods", q.get("goodsid"));
        if (g == null) return one(state(0, "商品不存在"));
        JSONObject r = new JSONObject(true);
        r.put("goodsid", g.get("id"));
        r.put("goodsname", g.get("goodsname"));
        r.put("merchantid", Store.blank(q.get("merchantid")) ? g.get("msid") : q.get("merchantid"));
        r.put("orderid", q.get("orderid"));
        r.put("userid", m.get("id"));
        r.put("username", m.get("locke"));
        r.put("portrait", m.get("headimg"));
        r.put("showname", q.getIntValue("showname"));
        for (String f : new String[]{"totalfen", "tastefen", "environmentfen", "serverfen", "parkingfen"}) r.put(f, q.getIntValue(f));
        r.put("comment", q.getString("comment"));
        r.put("imglist", Store.blank(q.get("imglist")) ? "" : q.getString("imglist"));
        r.put("commenttime", Store.now());
        store.add("merchantreplies", r);
        JSONObject o = state(1, "评价成功");
        o.put("recode", r.get("id"));
        o.put("userid", m.getIntValue("id"));
        return one(o);
    }

    /** Shop goods (goods records with shop 1) of a list of the mall: place 1 hot, 2 global, 3 local, 4 guess you like. */
    private List<JSONObject> mallShopGoodsOf(JSONObject q) {
        String key = q.getString("searchkey");
        List<Integer> classes = new ArrayList<>();
        if (q.getIntValue("classid") > 0) {
            classes.add(q.getIntValue("classid"));
            for (JSONObject c : store.find("goodsclasses", c -> Store.same(c.get("headid"), q.get("classid")))) classes.add(c.getIntValue("id"));
        }
        return store.find("goods", g -> g.getIntValue("shop") == 1
                && (q.getIntValue("place") <= 0 || g.getJSONArray("shopplaces").contains(q.getIntValue("place")))
                && (classes.isEmpty() || classes.contains(g.getIntValue("classid")))
                && (Store.blank(key) || g.getString("goodsname").contains(key.trim())));
    }

    /** BeanGetOnlineGoodsList{place, classid, searchkey, pageindex, pagesize} (shop API) -> GetOnlineGoodsList. */
    private JSONObject mallShopGoods(JSONObject q) {
        List<JSONObject> hits = mallShopGoodsOf(q);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : Store.page(hits, q.get("pageindex"), q.get("pagesize"), 20)) {
            JSONObject o = new JSONObject(true);
            o.put("goodsid", g.get("id"));
            o.put("goodsname", g.get("goodsname"));
            o.put("imagesurl", g.get("pics"));
            o.put("groupprice", g.get("salePirce"));
            o.put("actualbuynum", String.valueOf(g.getIntValue("buypeople")));
            o.put("virtualcount", String.valueOf(g.getIntValue("virtualcount")));
            o.put("isdownprice", g.getDoubleValue("salePirce") < g.getDoubleValue("marketPrice") ? 1 : 0);
            o.put("herf", "goods/" + g.get("id"));
            out.add(o);
        }
        return ok(out, hits.size());
    }

    /** BeanGetGoodsClassify{headid}: none -> the left column (headid 0); a class marked hot, or headid 0 or less, ->
     *  the hot classes; else the classes under that head. */
    private JSONObject mallClasses(JSONObject q) {
        JSONObject head = store.byId("goodsclasses", q.get("headid"));
        List<JSONObject> hits;
        if (Store.blank(q.get("headid"))) hits = store.find("goodsclasses", c -> c.getIntValue("headid") == 0);
        else if (q.getIntValue("headid") <= 0 || (head != null && head.getIntValue("hot") == 1))
            hits = store.find("goodsclasses", c -> c.getIntValue("ishot") == 1);
        else hits = store.find("goodsclasses", c -> Store.same(c.get("headid"), q.get("headid")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : hits) {
            JSONObject o = Store.pick(c, "name", "icon");
            o.put("classid", c.get("id"));
            out.add(o);
        }
        return ok(out, out.size());
    }

    /** The goods' replies (set.merchantreply.list after an order), those with pictures only when asked. */
    private List<JSONObject> mallGoodsReplies(Object goodsid, boolean withImages) {
        List<JSONObject> hits = store.find("merchantreplies", r -> Store.same(r.get("goodsid"), goodsid)
                && (!withImages || !Store.blank(r.get("imglist"))));
        hits.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.get("commenttime"))).reversed());
        return hits;
    }

    /** BeanGetGoodsDetails{goodsid, userid} (shop API) -> GetGoodsDetails with attributes, comment counts and the collection. */
    private JSONObject mallGoodsDetail(JSONObject q) {
        JSONObject g = store.byId("goods", q.get("goodsid"));
        if (g == null || g.getIntValue("shop") != 1) return ok(List.of(), 0);
        JSONObject o = Store.pick(g, "intro", "parameters", "stock", "minibuynum", "maxibuynum", "attrs", "hideattr", "virtualcount");
        o.put("goodsid", g.get("id"));
        o.put("name", g.get("goodsname"));
        o.put("url", "goods/" + g.get("id"));
        o.put("goodsdescription", g.get("description"));
        o.put("detailimgs", Store.blank(g.get("detailimgs")) ? g.get("pics") : g.get("detailimgs"));
        o.put("totalcomment", mallGoodsReplies(g.get("id"), false).size());
        o.put("imgcomment", mallGoodsReplies(g.get("id"), true).size());
        o.put("groupprice", g.getDoubleValue("salePirce"));
        o.put("marketprice", g.getDoubleValue("marketPrice"));
        o.put("actualbuynum", g.getIntValue("buypeople"));
        o.put("iscollection", store.first("goodscollections", c -> Store.same(c.get("userid"), q.get("userid"))
                && Store.same(c.get("goodsid"), g.get("id"))) == null ? 0 : 1);
        o.put("begintime", g.get("statetime"));
        o.put("endtime", g.get("endtime"));
        o.put("nowtime", Store.now());
        o.put("isdelivery", g.getIntValue("IsDelivery"));
        o.put("goodstype", 1);
        return one(o);
    }

    /** BeanGetGoodsComment{goodsid, isimg, pageindex, pagesize} -> GetGoodsComments, newest first. */
    private JSONObject mallComments(JSONObject q) {
        List<JSONObject> hits = mallGoodsReplies(q.get("goodsid"), q.getIntValue("isimg") == 1);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : Store.page(hits, q.get("pageindex"), q.get("pagesize"), 20)) {
            JSONObject o = new JSONObject(true);
            String name = String.valueOf(r.get("username"));
            o.put("realname", r.getIntValue("showname") == 1 && name.length() > 1 ? name.charAt(0) + "***" : name);
            o.put("content", r.get("comment"));
            o.put("headimg", r.get("portrait"));
            o.put("releasedtime", r.get("commenttime"));
            o.put("commentimgs", r.get("imglist"));
            o.put("fen", r.getIntValue("totalfen"));
            out.add(o);
        }
        return ok(out, hits.size());
    }

    /** BeanSetGoodsCollection{userid, goodsid}: collects the goods, or cancels its collection (state 1 collected, 0 cancelled). */
    private JSONObject mallCollect(JSONObject q) {
        if (members.byId(q.get("userid")) == null) return one(state(-1, "请先登录"));
        if (store.byId("goods", q.get("goodsid")) == null) return one(state(-1, "商品不存在"));
        List<JSONObject> had = store.find("goodscollections", c -> Store.same(c.get("userid"), q.get("userid"))
                && Store.same(c.get("goodsid"), q.get("goodsid")));
        if (!had.isEmpty()) {
            store.all("goodscollections").removeAll(had);
            return one(state(0, "收藏取消"));
        }
        JSONObject c = new JSONObject(true);
        c.put("userid", q.getIntValue("userid"));
        c.put("goodsid", q.getIntValue("goodsid"));
        c.put("addtime", Store.now());
        store.add("goodscollections", c);
        return one(state(1, "商品收藏成功"));
    }

    /** BeanSetGoodsMoreCollection{userid, goodsids "1,2"}: collects each goods not yet collected. */
    private JSONObject mallCollectMore(JSONObject q) {
        if (members.byId(q.get("userid")) == null) return one(state(-1, "请先登录"));
        int added = 0;
        for (String id : String.valueOf(q.get("goodsids")).split(",")) {
            String gid = id.trim();
            if (store.byId("goods", gid) == null || store.first("goodscollections", c -> Store.same(c.get("userid"), q.get("userid"))
                    && Store.same(c.get("goodsid"), gid)) != null) continue;
            JSONObject c = new JSONObject(true);
            c.put("userid", q.getIntValue("userid"));
            c.put("goodsid", Integer.parseInt(gid));
            c.put("addtime", Store.now());
            store.add("goodscollections", c);
            added++;
        }
        JSONObject o = state(1, "已移入收藏");
        o.put("recode", added);
        return one(o);
    }

    /** The price of the goods for the attribute combination (skuid = pvids "11-21"): its sale price plus the
     *  combination's extra price (hideattr price, as BuyOrAddCartActivity adds it). */
    private static double mallPrice(JSONObject g, Object skuid) {
        JSONArray hide = g.getJSONArray("hideattr");
        if (hide != null && !Store.blank(skuid))
            for (int i = 0; i < hide.size(); i++)
                if (Store.same(hide.getJSONObject(i).get("sgaids"), skuid))
                    return g.getDoubleValue("salePirce") + hide.getJSONObject(i).getDoubleValue("price");
        return g.getDoubleValue("salePirce");
    }

    /** products "[{productid, skuid, quetity}]" -> the lines (goods, quantity, price), null when a goods is unknown. */
    private List<JSONObject> mallLines(Object products) {
        List<JSONObject> lines = new ArrayList<>();
        JSONArray a = Store.blank(products) ? new JSONArray() : JSON.parseArray(String.valueOf(products));
        for (int i = 0; i < a.size(); i++) {
            JSONObject p = a.getJSONObject(i);
            Object gid = p.containsKey("productid") ? p.get("productid") : p.get("ID");
            JSONObject g = store.byId("goods", gid);
            if (g == null) return null;
            JSONObject l = new JSONObject(true);
            l.put("goods", g);
            l.put("skuid", p.get("skuid"));
            l.put("remark", p.get("remark"));
            l.put("quantity", Math.max(1, p.containsKey("quetity") ? p.getIntValue("quetity") : p.getIntValue("Amount")));
            l.put("price", mallPrice(g, p.get("skuid")));
            lines.add(l);
        }
        return lines;
    }

    private static double mallAmount(List<JSONObject> lines) {
        double sum = 0;
        for (JSONObject l : lines) sum += l.getDoubleValue("price") * l.getIntValue("quantity");
        return sum;
    }

    private static double mallFreight(List<JSONObject> lines) {
        double f = 0;
        for (JSONObject l : lines) if (l.getJSONObject("goods").getIntValue("IsDelivery") != 1) f = Math.max(f, l.getJSONObject("goods").getDoubleValue("freight"));
        return f;
    }

    private static boolean mallGlobal(List<JSONObject> lines) {
        for (JSONObject l : lines) if (l.getJSONObject("goods").getIntValue("isglobal") == 1) return true;
        return false;
    }

    private static JSONObject mallReceiveInfo(JSONObject a) {
        JSONObject o = Store.pick(a, "address", "provinceid", "province", "cityid", "city", "countyid", "county", "receivename", "mobilephone");
        o.put("addressid", a.get("id"));
        return o;
    }

    /** The member's address of that id, else the default one (null when the member has none). */
    private JSONObject mallAddress(Object userid, Object addressid) {
        if (!Store.blank(addressid) && !Store.same(addressid, 0))
            return store.first("addresses", a -> Store.same(a.get("userid"), userid) && Store.same(a.get("id"), addressid));
        return store.first("addresses", a -> Store.same(a.get("userid"), userid) && a.getIntValue("isdefault") == 1);
    }

    /** BeanGetOnlineshopOrdersure{userid, products, addressid} -> GetOnlineshopOrdersure: freight, the address, the
     *  member's usable red packets and coupons (for the amount), gold and its rate, and whether an id card is needed. */
    private JSONObject mallOrderSure(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        if (m == null) return refuse(null, "ordersure", "请先登录");
        List<JSONObject> lines = mallLines(q.get("products"));
        if (lines == null || lines.isEmpty()) return refuse(null, "ordersure", "商品不存在");
        double amount = mallAmount(lines);
        JSONObject o = new JSONObject(true);
        JSONObject a = mallAddress(m.get("id"), q.get("addressid"));
        o.put("receiveinfo", a == null ? List.of() : List.of(mallReceiveInfo(a)));
        List<JSONObject> coupons = new ArrayList<>();
        for (JSONObject c : store.find("mycoupons", c -> Store.same(c.get("userid"), m.get("id")) && c.getIntValue("state") == 1
                && c.getDoubleValue("uselimit") <= amount)) coupons.add(as(c, "ucid", "userid"));
        List<JSONObject> packets = new ArrayList<>();
        for (JSONObject r : store.find("myredpackets", r -> Store.same(r.get("userid"), m.get("id")) && r.getIntValue("state") == 1))
            packets.add(as(r, "myrpid", "userid"));
        o.put("coupondata", coupons);
        o.put("packagedata", packets);
        o.put("openredpacket", packets.isEmpty() ? -1 : 1);
        o.put("opencoupon", coupons.isEmpty() ? -1 : 1);
        o.put("openglod", m.getIntValue("gold") > 0 ? 1 : -1);
        o.put("userglod", m.getIntValue("gold"));
        o.put("familyglod", m.getIntValue("gold"));
        o.put("moneypercentage", 0.01);
        o.put("moneytoglod", 100);
        o.put("orderfreight", mallFreight(lines));
        o.put("ordertype", 1);
        boolean global = mallGlobal(lines);
        o.put("isGlobal", global ? 1 : -1);
        o.put("tipinfo", global ? "跨境商品需填写收货人身份证信息" : "");
        return one(o);
    }

    private static JSONObject mallCreated(int state, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("state", state);
        o.put("msg", msg);
        return one(o);
    }

    /** BeanSetOnlineshopCreateorder{userid, products, addressid, usermobile, realname, receiveidnumber, myrpid, ucid, useglod,
     *  glodtype, ordertype} -> SetOnlineshopCreateorder: an unpaid order (statusid 0); the red packet, coupon and gold (the
     *  member's coins, 100 a yuan) are spent on it. Refused without an address, an id card for global goods, or with more gold than the member has. */
    private JSONObject mallCreateOrder(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        if (m == null) return mallCreated(-1, "请先登录");
        List<JSONObject> lines = mallLines(q.get("products"));
        if (lines == null || lines.isEmpty()) return mallCreated(-1, "商品不存在");
        JSONObject a = Store.blank(q.get("addressid")) || q.getIntValue("addressid") == 0 ? null
                : store.first("addresses", x -> Store.same(x.get("userid"), m.get("id")) && Store.same(x.get("id"), q.get("addressid")));
        if (a == null) return mallCreated(-1, "请选择收货地址");
        if (mallGlobal(lines) && (Store.blank(q.get("realname")) || Store.blank(q.get("receiveidnumber"))))
            return mallCreated(-1, "请填写收货人身份证信息");
        for (JSONObject l : lines)
            if (l.getIntValue("quantity") > l.getJSONObject("goods").getIntValue("stock")) return mallCreated(-1, "库存不足");
        double amount = mallAmount(lines), freight = mallFreight(lines);
        JSONObject rp = q.getIntValue("myrpid") == 0 ? null : store.first("myredpackets", r -> Store.same(r.get("id"), q.get("myrpid"))
                && Store.same(r.get("userid"), m.get("id")) && r.getIntValue("state") == 1);
        if (q.getIntValue("myrpid") != 0 && rp == null) return mallCreated(-1, "红包不可用");
        JSONObject cp = q.getIntValue("ucid") == 0 ? null : store.first("mycoupons", c -> Store.same(c.get("id"), q.get("ucid"))
                && Store.same(c.get("userid"), m.get("id")) && c.getIntValue("state") == 1 && c.getDoubleValue("uselimit") <= amount);
        if (q.getIntValue("ucid") != 0 && cp == null) return mallCreated(-1, "优惠券不可用");
        int gold = q.getIntValue("useglod");
        if (gold < 0 || gold > m.getIntValue("gold")) return mallCreated(-1, "金币不足");
        int rate = 100; // coins per yuan (ordersure: moneypercentage 0.01, moneytoglod 100); glodtype only names whose coins
        double rpMoney = rp == null ? 0 : rp.getDoubleValue("rpmoney"), cpMoney = cp == null ? 0 : cp.getDoubleValue("couponprices");
        double pay = Math.max(0, Math.round((amount + freight - rpMoney - cpMoney - (double) gold / rate) * 100) / 100.0);
        if (rp != null) { rp.put("state", 2); rp.put("stateinfo", "已使用"); }
        if (cp != null) { cp.put("state", 2); cp.put("stateinfo", "已使用"); }
        if (gold > 0) mineScore(m, -gold, "商城下单", "金币抵扣");
        JSONObject order = new JSONObject(true);
        order.put("userid", m.get("id"));
        order.put("statusid", 0);
        order.put("orderstime", Store.now());
        order.put("price", pay);
        order.put("freightprice", freight);
        order.put("orderoriginprice", amount);
        order.put("paymentredpacketprice", rpMoney);
        order.put("paymentcouponsprice", cpMoney);
        order.put("paymentuserglod", gold);
        order.put("myrpid", rp == null ? 0 : rp.get("id"));
        order.put("ucid", cp == null ? 0 : cp.get("id"));
        order.put("receiveaddress", a.getString("province") + a.getString("city") + a.getString("county") + a.getString("address"));
        order.put("receivename", a.get("receivename"));
        order.put("receivemobile", a.get("mobilephone"));
        order.put("usermobile", q.get("usermobile"));
        order.put("realname", q.get("realname"));
        order.put("receiveidnumber", q.get("receiveidnumber"));
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject l : lines) {
            JSONObject g = l.getJSONObject("goods");
            JSONObject og = new JSONObject(true);
            og.put("goodsid", g.get("id"));
            og.put("goodsimg", g.get("pics"));
            og.put("goodsurl", "goods/" + g.get("id"));
            og.put("goodstitle", g.get("goodsname"));
            og.put("buynumber", l.getIntValue("quantity"));
            og.put("buyattrs", Store.blank(l.get("skuid")) ? "" : mallAttrNames(g, l.getString("skuid")));
            og.put("goodsprices", l.getDoubleValue("price"));
            og.put("remark", l.get("remark"));
            og.put("isfailure", 0);
            goods.add(og);
        }
        order.put("ordergoods", goods);
        store.add("shoporders", order);
        order.put("ordersid", "S" + (20261200000L + order.getIntValue("id")));
        JSONObject o = new JSONObject(true);
        o.put("state", 1);
        o.put("msg", "下单成功");
        o.put("orderid", order.get("ordersid"));
        o.put("OrderPayPrice", pay);
        o.put("Orderfreight", freight);
        o.put("orderamount", amount);
        return one(o);
    }

    /** The names of the attribute values (pvids "11-21") of the goods, "颜色:白色 尺寸:30cm". */
    private static String mallAttrNames(JSONObject g, String pvids) {
        StringBuilder b = new StringBuilder();
        JSONArray attrs = g.getJSONArray("attrs");
        for (String pv : pvids.split("[,-]"))
            for (int i = 0; attrs != null && i < attrs.size(); i++) {
                JSONArray pvs = attrs.getJSONObject(i).getJSONArray("pvs");
                for (int k = 0; k < pvs.size(); k++)
                    if (Store.same(pvs.getJSONObject(k).get("pvid"), pv.trim()))
                        b.append(b.length() == 0 ? "" : " ").append(attrs.getJSONObject(i).get("name")).append(":").append(pvs.getJSONObject(k).get("name"));
            }
        return b.toString();
    }

    private JSONObject mallOrder(Object userid, Object ordersid) {
        return store.first("shoporders", o -> Store.same(o.get("userid"), userid) && Store.same(o.get("ordersid"), ordersid)
                && o.getIntValue("deleted") == 0);
    }

    /** BeanGetOnlineshopOrderpay{userid, orderid, paycode, payfee}: an order with nothing left to pay is paid from the
     *  account ("userpay"); money paid through Alipay or WeChat is never confirmed here (their stand-ins answer unpaid). */
    private JSONObject mallPay(JSONObject q) {
        JSONObject o = mallOrder(q.get("userid"), q.get("orderid"));
        if (o == null) return one(state(-1, "订单不存在"));
        if (o.getIntValue("statusid") != 0) return one(state(-1, "订单不是待付款状态"));
        if (!"userpay".equals(q.getString("paycode")) || o.getDoubleValue("price") > 0) return one(state(-2, "未收到付款，订单未支付"));
        o.put("statusid", 1);
        o.put("paycode", "userpay");
        o.put("paymenttime", Store.now());
        return one(state(1, "支付成功"));
    }

    /** Bean(GetOnlineshopAlipayurl|GetOnlineshopWXpayurl){userid, ordersid, total_fee} -> the payment parameters of an unpaid order. */
    private JSONObject mallPayInfo(JSONObject q, boolean wx) {
        JSONObject order = mallOrder(q.get("userid"), q.get("ordersid"));
        if (order == null || order.getIntValue("statusid") != 0) return refuse(null, "payinfo", "订单不是待付款状态");
        JSONObject acc = store.first("rewardpayaccounts", x -> x.getIntValue("wx") == (wx ? 1 : 0));
        if (acc == null) return refuse(null, "payinfo", "暂不支持该支付方式");
        JSONObject o = as(acc, null, "wx");
        o.put("out_trade_no", order.get("ordersid"));
        o.put("total_fee", String.valueOf(order.get("price")));
        o.put("subject", "商城订单");
        o.put("body", ((JSONObject) order.getJSONArray("ordergoods").get(0)).get("goodstitle"));
        if (wx) {
            o.put("noncestr", Integer.toHexString(order.getIntValue("id") * 7919 + 4099));
            o.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.put("prepayid", "shop" + order.get("id"));
        }
        return one(o);
    }

    private static final String[] MALL_STATES = {"待付款", "待发货", "待收货", "待收货", "待评价", "已完成"};

    private static String mallStateInfo(int statusid) {
        if (statusid >= 0 && statusid < MALL_STATES.length) return MALL_STATES[statusid];
        return statusid == -1 ? "已取消" : statusid == -5 ? "退款中" : statusid == -6 ? "退款成功" : "";
    }

    private static JSONObject mallOrderItem(JSONObject o) {
        JSONObject r = Store.pick(o, "ordersid", "statusid", "price", "ordergoods");
        r.put("statusinfo", mallStateInfo(o.getIntValue("statusid")));
        int n = 0;
        for (Object g : o.getJSONArray("ordergoods")) n += ((JSONObject) g).getIntValue("buynumber");
        r.put("number", n);
        return r;
    }

    /** GetOnlineshopMyorderlistReq{userid, orderstate 0 all, 1 to pay, 2 to send, 3 to receive, 4 to review, 5 refunds,
     *  pageIndex, pageSize} -> GetOnlineshopMyorderlist, newest first. */
    private JSONObject mallOrders(JSONObject q) {
        int tab = q.getIntValue("orderstate");
        List<JSONObject> hits = store.find("shoporders", o -> Store.same(o.get("userid"), q.get("userid")) && o.getIntValue("deleted") == 0
                && switch (tab) {
                    case 1 -> o.getIntValue("statusid") == 0;
                    case 2 -> o.getIntValue("statusid") == 1;
                    case 3 -> o.getIntValue("statusid") == 2 || o.getIntValue("statusid") == 3;
                    case 4 -> o.getIntValue("statusid") == 4;
                    case 5 -> o.getIntValue("statusid") == -5 || o.getIntValue("statusid") == -6;
                    default -> true;
                });
        hits.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.get("orderstime"))).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : Store.page(hits, q.get("pageIndex"), q.get("pageSize"), 20)) out.add(mallOrderItem(o));
        return ok(out, hits.size());
    }

    /** BeanGetOnlineshopMyorderdetail{userid, ordersid} -> GetOnlineshopMyorderdetail from the stored order. */
    private JSONObject mallOrderDetail(JSONObject q) {
        JSONObject o = mallOrder(q.get("userid"), q.get("ordersid"));
        if (o == null) return ok(List.of(), 0);
        JSONObject r = as(o, null, "userid", "myrpid", "ucid", "deleted", "logistics", "usermobile", "receiveidnumber");
        r.putAll(mallOrderItem(o));
        r.put("receiveinfo", o.get("receivename") + " " + o.get("receivemobile"));
        r.put("servertel", "0000-0000000");
        r.put("sendinfo", o.getIntValue("statusid") >= 2 ? "已发货" : "未发货");
        return one(r);
    }

    /** BeanGetOnlineshopOrderLogistics{ordersid} -> GetOnlineshopOrderLogistics: the shipment kept on the order. */
    private JSONObject mallLogistics(JSONObject q) {
        JSONObject o = store.first("shoporders", x -> Store.same(x.get("ordersid"), q.get("ordersid")) && x.getIntValue("deleted") == 0);
        if (o == null) return ok(List.of(), 0);
        JSONObject l = o.getJSONObject("logistics");
        if (l == null) {
            l = new JSONObject(true);
            l.put("sendstate", 0);
            l.put("wuliumsg", List.of());
        }
        return one(l);
    }

    /** Set(Onlineshop)Order(cancel|delete)Req{userid, orderid}, SetOnlineshopConfirmorderReq, BeanSetOnlineshopOrderrefund{uid,
     *  orderid, appremark, money}: cancel an unpaid order (its red packet, coupon and gold return), confirm a shipped one,
     *  delete a finished, cancelled or refunded one, ask a refund of a paid one not yet sent. */
    private JSONObject mallOrderStep(JSONObject q, String step) {
        Object userid = q.containsKey("uid") ? q.get("uid") : q.get("userid");
        Object orderid = q.containsKey("orderid") ? q.get("orderid") : q.get("ordersid");
        JSONObject o = mallOrder(userid, orderid);
        if (o == null) return one(state(-1, "订单不存在"));
        int s = o.getIntValue("statusid");
        switch (step) {
            case "cancel":
                if (s != 0) return one(state(-1, "只能取消待付款的订单"));
                o.put("statusid", -1);
                JSONObject rp = store.byId("myredpackets", o.get("myrpid"));
                if (rp != null) { rp.put("state", 1); rp.put("stateinfo", "未使用"); }
                JSONObject cp = store.byId("mycoupons", o.get("ucid"));
                if (cp != null) { cp.put("state", 1); cp.put("stateinfo", "未使用"); }
                if (o.getIntValue("paymentuserglod") > 0) mineScore(members.byId(userid), o.getIntValue("paymentuserglod"), "商城订单取消", "金币退还");
                return one(state(1, "订单已取消"));
            case "confirm":
                if (s != 2 && s != 3) return one(state(-1, "订单未发货"));
                o.put("statusid", 4);
                return one(state(1, "已确认收货"));
            case "delete":
                if (s != 4 && s != 5 && s != -1 && s != -6) return one(state(-1, "该订单不能删除"));
                o.put("deleted", 1);
                return one(state(1, "订单已删除"));
            default:
                if (s != 1) return one(state(-1, "该订单不能申请退款"));
                if (Store.blank(q.get("appremark"))) return one(state(-1, "请填写退款原因"));
                o.put("statusid", -5);
                o.put("refundremark", q.get("appremark"));
                o.put("refundtime", Store.now());
                return one(state(1, "退款申请已提交"));
        }
    }

    /** BeanGetOnlineshopRedpacketdetail{userid} -> the running red packet event with how many are left. */
    private JSONObject mallRedPacketEvent(JSONObject q) {
        String now = Store.now();
        JSONObject e = store.first("redpacketevents", x -> now.compareTo(x.getString("starttime")) >= 0 && now.compareTo(x.getString("endtime")) < 0);
        if (e == null) return ok(List.of(), 0);
        JSONObject o = as(e, "rpid", "amounts");
        o.put("residue", e.getIntValue("allownumber") - store.find("myredpackets", r -> Store.same(r.get("rpid"), e.get("id"))).size());
        o.put("nowtime", now);
        o.put("state", 1);
        return one(o);
    }

    /** BeanSetOnlineshopRedpacketdetail{userid, rpid}: once per member, while some are left; recode is the money won. */
    private JSONObject mallGrabRedPacket(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        if (m == null) return one(state(-1, "请先登录"));
        JSONObject e = store.byId("redpacketevents", q.get("rpid"));
        if (e == null) return one(state(-1, "活动不存在"));
        List<JSONObject> taken = store.find("myredpackets", r -> Store.same(r.get("rpid"), e.get("id")));
        for (JSONObject r : taken) if (Store.same(r.get("userid"), m.get("id"))) return one(state(-2, "您已经抢过了"));
        if (taken.size() >= e.getIntValue("allownumber")) return one(state(-3, "红包已抢完"));
        JSONArray amounts = e.getJSONArray("amounts");
        double money = amounts.getDoubleValue(taken.size() % amounts.size());
        JSONObject r = new JSONObject(true);
        r.put("userid", m.get("id"));
        r.put("rpid", e.get("id"));
        r.put("rpmoney", money);
        r.put("state", 1);
        r.put("stateinfo", "未使用");
        r.put("stoptime", e.get("endtime"));
        r.put("productclass", "全场通用");
        store.add("myredpackets", r);
        JSONObject o = state(1, "恭喜抢到红包");
        o.put("recode", money);
        o.put("userid", m.get("id"));
        return one(o);
    }

    /** BeanGetOnlineshopCoupon{userid, pageindex, pagesize} -> GetOnlineshopCoupon: the coupons to take, isreceive 1 when
     *  the member holds one, issenover 1 when none is left. */
    private JSONObject mallCoupons(JSONObject q) {
        List<JSONObject> hits = store.all("shopcoupons");
        List<JSONObject> out = items(new ArrayList<>(hits), null, q.get("pageindex"), q.get("pagesize"), "couponid", "total");
        for (JSONObject o : out) {
            List<JSONObject> held = store.find("mycoupons", c -> Store.same(c.get("couponid"), o.get("couponid")));
            JSONObject c = store.byId("shopcoupons", o.get("couponid"));
            o.put("isreceive", held.stream().anyMatch(h -> Store.same(h.get("userid"), q.get("userid"))) ? 1 : 0);
            o.put("issenover", held.size() >= c.getIntValue("total") ? 1 : 0);
        }
        return ok(out, hits.size());
    }

    /** BeanSetOnlineCoupon{userid, couponid}: one of each coupon per member, while some are left. */
    private JSONObject mallTakeCoupon(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        if (m == null) return one(state(-1, "请先登录"));
        JSONObject c = store.byId("shopcoupons", q.get("couponid"));
        if (c == null) return one(state(-1, "优惠券不存在"));
        List<JSONObject> held = store.find("mycoupons", x -> Store.same(x.get("couponid"), c.get("id")));
        for (JSONObject h : held) if (Store.same(h.get("userid"), m.get("id"))) return one(state(-2, "您已领取过该优惠券"));
        if (held.size() >= c.getIntValue("total")) return one(state(-3, "优惠券已领完"));
        JSONObject mine = Store.pick(c, "couponprices", "uselimit", "begintime", "endtime", "productclass");
        mine.put("userid", m.get("id"));
        mine.put("couponid", c.get("id"));
        mine.put("state", 1);
        mine.put("stateinfo", "未使用");
        store.add("mycoupons", mine);
        mine.put("couponcode", "C" + (100000 + mine.getIntValue("id")));
        JSONObject o = state(1, "领取成功");
        o.put("recode", mine.get("id"));
        return one(o);
    }

    /** BeanGetOnlineshopMyaddresslist{userid, isdefault} -> GetOnlineshopMyaddresslist, the default one first. */
    private JSONObject mallAddresses(JSONObject q) {
        List<JSONObject> hits = store.find("addresses", a -> Store.same(a.get("userid"), q.get("userid"))
                && (q.getIntValue("isdefault") != 1 || a.getIntValue("isdefault") == 1));
        hits.sort(Comparator.comparingInt((JSONObject a) -> -a.getIntValue("isdefault")));
        return list(hits, null, 1, 100, "addressid", "userid");
    }

    private static JSONObject mallAddressAnswer(int recode, String msg, Object userid) {
        JSONObject o = new JSONObject(true);
        o.put("state", recode > 0 ? 1 : recode);
        o.put("recode", recode);
        o.put("msg", msg);
        o.put("userid", userid);
        return one(o);
    }

    /** BeanSetOnlineshopMyaddressdetail{userid, addressid (0 adds), receivename, mobilephone, province.., address, isdefault}
     *  -> SetOnlineshopMyaddressdetail (state 1 and recode = the address id, negative when refused); one default address per member. */
    private JSONObject mallSaveAddress(JSONObject q) {
        JSONObject m = members.byId(q.get("userid"));
        if (m == null) return mallAddressAnswer(-1, "请先登录", 0);
        for (String f : new String[]{"receivename", "mobilephone", "address"})
            if (Store.blank(q.get(f))) return mallAddressAnswer(-2, "请填写完整的收货信息", m.get("id"));
        if (!String.valueOf(q.get("mobilephone")).trim().matches("1\\d{10}")) return mallAddressAnswer(-3, "手机号码格式不正确", m.get("id"));
        JSONObject a;
        if (q.getIntValue("addressid") > 0) {
            a = store.first("addresses", x -> Store.same(x.get("id"), q.get("addressid")) && Store.same(x.get("userid"), m.get("id")));
            if (a == null) return mallAddressAnswer(-4, "地址不存在", m.get("id"));
        } else {
            a = new JSONObject(true);
            a.put("userid", m.get("id"));
            store.add("addresses", a);
        }
        for (String f : new String[]{"receivename", "mobilephone", "province", "provinceid", "city", "cityid", "county", "countyid", "address"})
            if (q.containsKey(f)) a.put(f, q.get(f));
        boolean first = store.find("addresses", x -> Store.same(x.get("userid"), m.get("id"))).size() == 1;
        int def = first || q.getIntValue("isdefault") == 1 ? 1 : q.containsKey("isdefault") ? 0 : a.getIntValue("isdefault");
        if (def == 1) for (JSONObject x : store.find("addresses", x -> Store.same(x.get("userid"), m.get("id")))) x.put("isdefault", 0);
        a.put("isdefault", def);
        return mallAddressAnswer(a.getIntValue("id"), q.getIntValue("addressid") > 0 ? "地址已修改" : "地址已添加", m.get("id"));
    }

    /** BeanSetOnlineshopMyaddress{userid, addressid}: deletes the member's address (another one becomes the default). */
    private JSONObject mallDeleteAddress(JSONObject q) {
        List<JSONObject> hits = store.find("addresses", a -> Store.same(a.get("id"), q.get("addressid")) && Store.same(a.get("userid"), q.get("userid")));
        if (hits.isEmpty()) return one(state(-1, "地址不存在"));
        store.all("addresses").removeAll(hits);
        if (hits.get(0).getIntValue("isdefault") == 1) {
            JSONObject next = store.first("addresses", a -> Store.same(a.get("userid"), q.get("userid")));
            if (next != null) next.put("isdefault", 1);
        }
        JSONObject o = state(1, "地址已删除");
        o.put("recode", 1);
        o.put("userid", q.get("userid"));
        return one(o);
    }

    /** TbPayuriReq{userid, ordersid, total_fee} (news API) -> TbPayuriRsp: the Alipay parameters of the member's unpaid
     *  group-buy order (set.order.create). */
    private JSONObject mallTbPayuri(JSONObject q) {
        JSONObject order = store.first("orders", o -> Store.same(o.get("orderid"), q.get("ordersid")) && Store.same(o.get("userid"), q.get("userid")));
        if (order == null || order.getIntValue("paystate") != 0) return refuse(null, "tbpayuri", "订单不是待付款状态");
        JSONObject acc = store.first("rewardpayaccounts", x -> x.getIntValue("wx") == 0);
        if (acc == null) return refuse(null, "tbpayuri", "暂不支持该支付方式");
        JSONObject o = as(acc, null, "wx");
        o.put("out_trade_no", order.get("orderid"));
        o.put("total_fee", String.valueOf(order.get("orderamount")));
        o.put("subject", "团购订单");
        o.put("body", ((JSONObject) order.getJSONArray("orderItem").get(0)).get("ProductName"));
        return one(o);
    }
}
