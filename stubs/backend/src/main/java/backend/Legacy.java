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
            case "get.institutions.classlist": return insClasses();
            case "set.institutions.memberorder": return subscribe("institutions", q.get("institutionid"), q);
            case "set.media.userorder": return subscribe("institutions", q.get("mediaid"), q); // the app lists media from get.institutions.list
            case "get.institutions.infodetail": return infoDetail("institutions", q);
            case "get.media.infodetail": return infoDetail("medias", q); // media infos are listed by get.institutions.infolist
            case "get.institutions.questionclass": return questionClasses();
            case "set.institutions.questionadd": return addQuestion(q);
            case "get.institutions.questiondetail": return questionDetail(q);
            case "get.institutions.governorlist": return governors(q);
            case "get.institutions.governordetail": return governorDetail(q);
            case "set.institutions.comment": return addInsComment("institutions", q);
            case "set.media.comment": return addInsComment("medias", q);
            case "get.institutions.comment": return insComments("institutions", q);
            case "get.media.comment": return insComments("medias", q);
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
        JSONObject r = list(hits, null, q.get("pageIndex"), q.get("pagesize"), "id", "cid", "ishot");
        for (Object o : r.getJSONArray("data")) ((JSONObject) o).put("isorder", subscribed("institutions", ((JSONObject) o).get("id"), q.get("userid")) ? 1 : 0);
        return r;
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

    /** GetInstitutionsClasslistReq -> GetInstitutionsClasslistRsp{cid, classname}. */
    private JSONObject insClasses() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.all("insclasses")) {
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

    /** GetInstitutionsQuestionclassReq -> GetInstitutionsQuestionclassRsp{cid, classname}. */
    private JSONObject questionClasses() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.all("questionclasses")) {
            JSONObject o = new JSONObject(true);
            o.put("cid", c.get("id"));
            o.put("classname", c.get("classname"));
            out.add(o);
        }
        return ok(out, out.size());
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
        JSONObject a = store.first("liveflowers", f -> Store.same(f.get("liveid"), room.get("id")) && Store.same(f.get("userid"), member.get("id")));
        if (a == null) {
            a = new JSONObject(true);
            a.put("liveid", room.get("id"));
            a.put("userid", member.get("id"));
            a.put("given", 0);
            a.put("sent", 0);
            store.add("liveflowers", a);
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
}
