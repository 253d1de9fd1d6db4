// Stand-in for the news app's backend server, which can't be had: the earlier program's protocol
// (?Method=m&Params=DES(json)&Sign=MD5(...)), answered as com.daltaria.responbean.BaseBeanRsp.
package backend;

import com.alibaba.fastjson.JSON;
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
            case "get.institutions.questionlist": return list(store.find("questions", x -> match(x, "ischecked", q.get("ischecked"))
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
            // mine tab (issue 11)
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
            case "set.delete.collection": return mineDeleteCollection(q);
            case "get.onlineshop.mycollection": return mineGoodsCollections(q);
            case "set.onlineshop.mycollection": return mineDeleteGoodsCollection(q);
            case "get.goods.list": if (Store.same(q.get("goodtype"), 4) || Store.same(q.get("goodtype"), 7)) return mineCoinGoods(q);
                break; // other goods lists: below
            case "get.member.integralrole": return mineIntegralRoles(q);
            case "get.member.scorelog": return list(store.find("scorelogs", l -> Store.same(l.get("userid"), q.get("userid"))),
                    "usetime", q.get("pageindex"), q.get("pagesize"), "ID", "userid");
            case "get.member.signlog": return mineSignLog(q);
            case "set.member.signrecord": return mineSignIn(q);
            case "set.order.create": return mineCreateOrder(q);
            case "get.order.pay": return minePayOrder(q);
            case "get.order.list": return mineOrders(q);
            case "set.order.delete": return mineDeleteOrder(q);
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
            case "get.activestates.list": return mineActiveStates(q);
            case "get.interact.commentlistv1": return mineInteractComments(q);
            case "get.source.praiselist": return minePraises(q);
            case "set.source.sharepraise": return minePraise(q);
            case "set.interact.list": return mineDeletePost(q);
            case "set.interact.detial": return minePinPost(q);
            case "set.discuss.del": return mineDeleteNewsComment(q);
            case "set.interact.commentdelete": return mineDeleteInteractComment(q);
            case "set.interact.commentsupport": return mineSupportComment(q);
            case "get.interact.commentsupportlist": return mineCommentSupporters(q);
            case "get.member.balance": return mineBalance(q);
            case "update.member.balance": return mineWithdraw(q);
            case "get.member.tradrecords": return mineTradeRecords(q);
            case "get.onlineshop.myredpacket": return mineMine("redpackets", "myrpid", q);
            case "get.onlineshop.mycoupon": return mineMine("coupons", "ucid", q);
            case "get.onlineshop.instructions": return list(store.find("instructions", i -> match(i, "type", q.get("type"))), null, 1, 1, null, "type");
            case "set.coupon.check": return mineCheckCoupon(q);
            case "get.onlineshop.myorderlist": return mineShopOrders(q);
            case "set.onlineshop.ordercancel": return mineShopOrderStep(q, new int[]{0}, -1, "订单已取消", "该订单不能取消");
            case "set.onlineshop.confirmorder": return mineShopOrderStep(q, new int[]{2, 3}, 4, "已确认收货", "该订单不能确认收货");
            case "set.onlineshop.orderdelete": return mineShopOrderStep(q, new int[]{4, 5, -1, -2, -3, -4, -6}, 99, "订单已删除", "该订单不能删除");
        }
        if (!host.startsWith("api.shop-portal")) switch (method) { // the shop API has its own goods calls
            case "get.goods.list": return goodsList(q);
            case "get.goods.detial": return goodsDetail(q);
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
        Object headid = q.get("headid");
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

    /** GetDiscussListReq{newsid, headid, ishot, pageIndex, pageSize} -> GetDiscussListRsp, newest first. */
    private JSONObject comments(JSONObject q) {
        boolean hot = q.getIntValue("ishot") == 1;
        List<JSONObject> hits = store.find("comments", c -> Store.same(c.get("newsid"), q.get("newsid"))
                && match(c, "headid", q.get("headid")) && (!hot || c.getIntValue("support") >= 10));
        hits.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("id")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Store.page(hits, q.get("pageIndex"), q.get("pageSize"), 20)) {
            JSONObject o = comment(c);
            JSONObject parent = store.byId("comments", c.get("headid"));
            o.put("headname", parent == null ? "" : parent.get("username"));
            if (parent != null) {
                JSONObject po = comment(parent);
                po.put("headid", parent.get("headid") == null ? 0 : parent.get("headid"));
                o.put("parentcomment", List.of(po));
            }
            out.add(o);
        }
        return ok(out, hits.size());
    }

    private static JSONObject comment(JSONObject c) {
        JSONObject o = Store.pick(c, "comment", "portrait", "username", "discusstime", "newsid", "support", "tramplenum");
        o.put("userid", c.get("userid") == null ? "" : String.valueOf(c.get("userid")));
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
        return list(hits, null, q.get("pageIndex"), q.get("pagesize"), "id", "cid", "ishot");
    }

    /** GetGoodsListReq{place, searchkey, pageIndex, pageSize} -> GetGoodsListRsp: the goods shown at that
     *  place (the ID of a get.square.support entry). */
    private JSONObject goodsList(JSONObject q) {
        String key = q.getString("searchkey");
        List<JSONObject> hits = store.find("goods", g -> (Store.blank(q.get("place"))
                || g.getJSONArray("places").stream().anyMatch(p -> Store.same(p, q.get("place"))))
                && (Store.blank(key) || g.getString("goodsname").contains(key.trim())));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : Store.page(hits, q.get("pageIndex"), q.get("pageSize"), 20)) {
            JSONObject o = Store.pick(g, "goodscateid", "goodsname", "marketPrice", "salePirce", "Integral", "pics",
                    "shopimg", "buypeople", "latitude", "longitude", "brandname", "msid", "mshopname", "bsCircleName");
            o.put("goodsid", g.get("id"));
            out.add(o);
        }
        return ok(out, hits.size());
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

    // Mine tab (issue 11): account, profile, messages, collections, gold coins, family, dynamics, wallet, orders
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

    /** UpdateMemberCollectionRsp{userid, connecttype, connectid} (set.delete.collection): removes the member's collection. */
    private JSONObject mineDeleteCollection(JSONObject q) {
        List<JSONObject> hits = store.find("collections", c -> Store.same(c.get("userid"), q.get("userid"))
                && Store.same(c.get("connectid"), q.get("connectid")) && match(c, "connecttype", q.get("connecttype")));
        if (hits.isEmpty()) return one(state(0, "收藏不存在"));
        store.all("collections").removeAll(hits);
        return one(state(1, "已取消收藏"));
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
            JSONObject post = store.byId("interacts", c.get("sourceid"));
            JSONObject o = mineState(m, 2, c.get("id"), post == null ? "" : post.getString("details"), c.getString("comment"), c.get("discusstime"));
            o.put("subclass", c.getIntValue("sourceid"));
            o.put("support", c.getIntValue("support"));
            all.add(o);
        }
        for (JSONObject i : store.find("interacts", i -> Store.same(i.get("userid"), userid))) {
            JSONObject o = mineState(m, 3, i.get("id"), i.getString("details"), i.getString("title"), i.get("addtime"));
            o.put("subclass", i.getIntValue("sourceType"));
            o.put("images", i.get("image"));
            o.put("settop", i.getIntValue("settop"));
            o.put("support", i.getIntValue("praisecount"));
            o.put("commentcount", store.find("interactcomments", c -> Store.same(c.get("sourceid"), i.get("id"))).size());
            o.put("selfpraise", store.first("praises", p -> Store.same(p.get("clueid"), i.get("id")) && Store.same(p.get("userid"), userid)) == null ? 0 : 1);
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

    /** GetIshowDiscussListReq{sourceid, headid, pageIndex, pageSize} -> GetDiscussListRsp1: the post's comments, newest first,
     *  each with its replies as parentcomment. */
    private JSONObject mineInteractComments(JSONObject q) {
        int head = q.getIntValue("headid");
        List<JSONObject> hits = store.find("interactcomments", c -> Store.same(c.get("sourceid"), q.get("sourceid")) && c.getIntValue("headid") == head);
        hits.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("id")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Store.page(hits, q.get("pageIndex"), q.get("pageSize"), 20)) {
            JSONObject o = mineComment(c);
            List<JSONObject> replies = new ArrayList<>();
            for (JSONObject r : store.find("interactcomments", r -> Store.same(r.get("headid"), c.get("id")))) replies.add(mineComment(r));
            o.put("parentcomment", replies);
            out.add(o);
        }
        return ok(out, hits.size());
    }

    /** BeanGetSourcePraise{clueid, pageIndex, pageSize} -> one GetDynamicShareListBean: who liked the post. */
    private JSONObject minePraises(JSONObject q) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : Store.page(store.find("praises", p -> Store.same(p.get("clueid"), q.get("clueid"))), q.get("pageIndex"), q.get("pageSize"), 50)) {
            JSONObject m = members.byId(p.get("userid"));
            JSONObject o = new JSONObject(true);
            o.put("userid", String.valueOf(p.get("userid")));
            o.put("userName", m != null ? m.get("locke") : p.get("username"));
            o.put("portrait", m != null ? m.get("headimg") : "");
            list.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("supportlist", list);
        return one(o);
    }

    /** BeanSetSourceSharePraise{clueid, userid, username, operationtype 2 like (once), else share}. */
    private JSONObject minePraise(JSONObject q) {
        JSONObject post = store.byId("interacts", q.get("clueid"));
        if (post == null) return one(state(0, "内容不存在"));
        if (q.getIntValue("operationtype") != 2) {
            post.put("sharecount", post.getIntValue("sharecount") + 1);
            return one(state(1, "分享成功"));
        }
        if (members.byId(q.get("userid")) == null) return one(state(0, "请先登录"));
        if (store.first("praises", p -> Store.same(p.get("clueid"), post.get("id")) && Store.same(p.get("userid"), q.get("userid"))) != null)
            return one(state(-1, "您已赞过"));
        JSONObject p = new JSONObject(true);
        p.put("clueid", post.get("id"));
        p.put("userid", q.get("userid"));
        p.put("username", q.get("username"));
        p.put("addtime", Store.now());
        store.add("praises", p);
        post.put("praisecount", String.valueOf(post.getIntValue("praisecount") + 1));
        return one(state(1, "点赞成功"));
    }

    /** BeanSetInteractList{sourceid, releaseuid}: deletes the member's own post with its comments and likes. */
    private JSONObject mineDeletePost(JSONObject q) {
        JSONObject post = store.first("interacts", i -> Store.same(i.get("id"), q.get("sourceid")) && Store.same(i.get("userid"), q.get("releaseuid")));
        if (post == null) return one(state(0, "只能删除自己的帖子"));
        store.all("interacts").remove(post);
        store.all("interactcomments").removeIf(c -> Store.same(c.get("sourceid"), post.get("id")));
        store.all("praises").removeIf(p -> Store.same(p.get("clueid"), post.get("id")));
        return one(state(1, "删除成功"));
    }

    /** BeanGetInteractDetial{sourceid, userid} (set.interact.detial): pins the member's own post, or unpins it. */
    private JSONObject minePinPost(JSONObject q) {
        JSONObject post = store.first("interacts", i -> Store.same(i.get("id"), q.get("sourceid")) && Store.same(i.get("userid"), q.get("userid")));
        if (post == null) return one(state(0, "只能置顶自己的帖子"));
        post.put("settop", post.getIntValue("settop") == 1 ? 0 : 1);
        return one(state(1, post.getIntValue("settop") == 1 ? "置顶成功" : "已取消置顶"));
    }

    /** BeanSetDiscussDel{id}: deletes the news comment and its replies. */
    private JSONObject mineDeleteNewsComment(JSONObject q) {
        JSONObject c = store.byId("comments", q.get("id"));
        if (c == null) return one(state(0, "评论不存在"));
        store.all("comments").removeIf(x -> x == c || Store.same(x.get("headid"), c.get("id")));
        return one(state(1, "删除成功"));
    }

    /** BeanSetInteractCommentDelete{commentid, userid}: deletes the member's own post comment and its replies. */
    private JSONObject mineDeleteInteractComment(JSONObject q) {
        JSONObject c = store.first("interactcomments", x -> Store.same(x.get("id"), q.get("commentid")) && Store.same(x.get("userid"), q.get("userid")));
        if (c == null) return one(state(0, "只能删除自己的评论"));
        store.all("interactcomments").removeIf(x -> x == c || Store.same(x.get("headid"), c.get("id")));
        return one(state(1, "删除成功"));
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

    /** GetOnlineshopMyorderlistReq{userid, orderstate (tab), pageIndex, pageSize} (shop) -> GetOnlineshopMyorderlist, newest first. */
    private JSONObject mineShopOrders(JSONObject q) {
        int tab = Math.max(0, Math.min(5, q.getIntValue("orderstate")));
        List<JSONObject> hits = store.find("shoporders", o -> Store.same(o.get("userid"), q.get("userid")) && o.getIntValue("statusid") != 99
                && (tab == 0 || java.util.Arrays.stream(MINE_ORDER_TABS[tab]).anyMatch(st -> st == o.getIntValue("statusid"))));
        List<JSONObject> out = items(hits, "addtime", q.get("pageIndex"), q.get("pageSize"), null, "userid", "addtime");
        for (JSONObject o : out) o.put("statusinfo", mineStatusInfo(o.getIntValue("statusid")));
        return ok(out, hits.size());
    }

    /** Set*Req{userid, orderid} (shop): moves the member's order from one of the allowed statuses to the next (99: deleted). */
    private JSONObject mineShopOrderStep(JSONObject q, int[] from, int to, String done, String refused) {
        JSONObject o = store.first("shoporders", x -> Store.same(x.get("ordersid"), q.get("orderid")) && Store.same(x.get("userid"), q.get("userid")));
        if (o == null || o.getIntValue("statusid") == 99) return one(state(0, "订单不存在"));
        if (java.util.Arrays.stream(from).noneMatch(st -> st == o.getIntValue("statusid"))) return one(state(-1, refused));
        o.put("statusid", to);
        return one(state(1, done));
    }

    /** BeanSetInteractCommentSupport{commentid, userid}: likes a post comment once. */
    private JSONObject mineSupportComment(JSONObject q) {
        JSONObject c = store.byId("interactcomments", q.get("commentid"));
        if (c == null) return one(state(0, "评论不存在"));
        if (members.byId(q.get("userid")) == null) return one(state(0, "请先登录"));
        if (store.first("commentsupports", x -> Store.same(x.get("commentid"), c.get("id")) && Store.same(x.get("userid"), q.get("userid"))) != null)
            return one(state(-1, "您已赞过"));
        JSONObject x = new JSONObject(true);
        x.put("commentid", c.get("id"));
        x.put("userid", q.get("userid"));
        x.put("addtime", Store.now());
        store.add("commentsupports", x);
        c.put("support", c.getIntValue("support") + 1);
        return one(state(1, "点赞成功"));
    }

    /** BeanGetInteractDynamicCommentSupportList{commentid, pageIndex, pageSize} -> one GetDynamicShareListBean: who liked the comment. */
    private JSONObject mineCommentSupporters(JSONObject q) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject x : Store.page(store.find("commentsupports", x -> Store.same(x.get("commentid"), q.get("commentid"))), q.get("pageIndex"), q.get("pageSize"), 50)) {
            JSONObject m = members.byId(x.get("userid"));
            JSONObject o = new JSONObject(true);
            o.put("userid", String.valueOf(x.get("userid")));
            o.put("userName", m == null ? "" : m.get("locke"));
            o.put("portrait", m == null ? "" : m.get("headimg"));
            list.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("supportlist", list);
        return one(o);
    }
}
