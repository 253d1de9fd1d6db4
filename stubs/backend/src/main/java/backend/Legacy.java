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
            o.put("userName", m == null ? "" : m.get("locke"));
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
        if (store.first("commentsupports", s -> Store.same(s.get("commentid"), c.get("id"))
                && Store.same(s.get("userid"), m.get("id"))) != null) return one(state(-1, "您已经赞过了"));
        JSONObject s = new JSONObject(true);
        s.put("commentid", c.get("id"));
        s.put("userid", m.get("id"));
        store.add("commentsupports", s);
        c.put("support", c.getIntValue("support") + 1);
        JSONObject o = state(1, "点赞成功");
        o.put("userid", m.get("id"));
        return one(o);
    }

    /** BeanGetInteractDynamicCommentSupportList{commentid, pageIndex, pageSize} -> one item: the members
     *  who liked the comment, newest first. */
    private JSONObject sqCommentSupporters(JSONObject q) {
        List<JSONObject> hits = store.find("commentsupports", s -> Store.same(s.get("commentid"), q.get("commentid")));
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
}
