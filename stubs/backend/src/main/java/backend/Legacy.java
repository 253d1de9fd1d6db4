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
        return Store.blank(userid) ? null : store.first("legacycollections", c -> Store.same(c.get("userid"), userid)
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
        store.add(share ? "legacynewsshares" : "legacycollections", r);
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
        store.all("legacycollections").remove(c);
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
}
