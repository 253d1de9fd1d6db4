// Stand-in for the news app's backend server, which can't be had: the 5.0.3 program's protocol
// (Retrofit POST http://api.newsapp.example/api/<method>, JSON bodies), answered as
// cmj.baselibrary.data.BaseArrayResult.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Success: {"state":1,"msg":"success","data":[...],"total":n} (isSuccessRequest() is state &gt; 0).
 * Refusal or unknown method: {"state":0,"msg":reason,"error":reason}, no data.
 * The user is the body's userid or, when it has none, the member whose token is the Cookie's "per".
 */
final class V5 {
    private final Store store;
    private final Members members;

    V5(Store store, Members members) {
        this.store = store;
        this.members = members;
    }

    JSONObject handle(String httpMethod, String path, byte[] body, String cookie, String host) {
        String method = path.startsWith("/api/") ? path.substring(5) : "";
        JSONObject q;
        try {
            q = parse(new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            System.err.println("[backend] bad JSON body for " + httpMethod + " " + host + path + ": " + e.getMessage());
            return fail("bad JSON body");
        }
        JSONObject user = Store.blank(q.get("userid")) ? members.byToken(cookieValue(cookie, "per")) : members.byId(q.get("userid"));
        switch (method) {
            case "getVersionMessage": return version(q);
            case "getAdList": return adList(q);
            case "getAgreementList": return agreements(q.get("atype"));
            case "distributionProtocol": return agreements(8);
            case "sendSmsCode": return sendCode(q);
            case "goRegister": return register(q);
            case "goLogin": return login(q);
            case "getUserData": return user == null ? fail("用户不存在") : ok(List.of(member(user)));
            case "AddOpenApp": return record("appopens", q, user, store.all("settings").isEmpty() ? ""
                    : store.all("settings").get(0).getString("qrcodeurl"));
            case "AddAppUseTime": return record("appusetimes", q, user, "");
            case "getNewsColumnList": return newsColumns(q);
            case "getNewsList": return ok(Store.page(articles(q, a -> a.getIntValue("isnotice") != 1), q.get("pageindex"), q.get("pagesize"), 10));
            case "getNewsBannerList": return ok(articles(q, a -> a.getIntValue("istop") == 1));
            case "getNewsNoticeList": return ok(articles(q, a -> a.getIntValue("isnotice") == 1));
            case "getNewsAdList": return newsAds(q);
            case "getHomePageBottomPlace": return bottomPlaces();
            case "getAtlasList": return ok(Store.page(listOf("atlases", "atlasid", "title", "listimg", "imgcount", "createtime", "clicknum", "schemepath"), q.get("pageindex"), q.get("pagesize"), 10));
            case "getVideoList": return ok(Store.page(listOf("videos", "videoid", "newsid", "title", "thumbnail", "videourl", "breviaryimges", "updatetime", "clicknum", "schemepath"), q.get("pageindex"), q.get("pagesize"), 15));
            case "getNewsDetails": return newsDetails(q, user);
            case "getNewsCommentList": return newsComments(q, user);
            case "addComment": return addComment(q, user);
            case "addCommentSupport": return commentSupport(q, user);
            case "newsCollect": return newsCollect(q, user);
            case "supportNews": return supportNews(q, user);
            case "getAtlasDetails": return atlasDetails(q, user);
            case "atlasCollect": return atlasCollect(q, user);
            case "getVideoDetails": return videoDetails(q, user);
            case "delComment": return delComment(q, user);
            case "reportComment": return reportComment(q, user);
            case "getSpecialDetail": return specialDetail(q);
            case "getLiveList": return ok(Store.page(listOf("lives", "liveid", "title", "bannerimg", "livestate", "totalpeople", "schemepath"), q.get("pageindex"), q.get("pagesize"), 15));
            default:
                System.err.println("[backend] unknown 5.0.3 call " + httpMethod + " " + host + path + " body " + q);
                return fail("unknown method " + (method.isEmpty() ? path : method));
        }
    }

    /** A JSON object body; a JSON string holding an object (a raw String sent through the fastjson
     *  converter) is unwrapped; an empty body is {}. */
    private static JSONObject parse(String text) {
        if (text.isBlank()) return new JSONObject();
        Object o = JSON.parse(text);
        if (o instanceof String s) o = s.isBlank() ? new JSONObject() : JSON.parse(s);
        if (!(o instanceof JSONObject)) throw new IllegalArgumentException("not a JSON object");
        return (JSONObject) o;
    }

    private static String cookieValue(String cookie, String name) {
        for (String pair : cookie.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(name)) return pair.substring(eq + 1).trim();
        }
        return null;
    }

    static JSONObject ok(List<?> data) {
        JSONObject r = new JSONObject(true);
        r.put("state", 1);
        r.put("msg", "success");
        r.put("data", data);
        r.put("total", data.size());
        return r;
    }

    static JSONObject fail(String msg) {
        JSONObject r = new JSONObject(true);
        r.put("state", 0);
        r.put("msg", msg);
        r.put("error", msg);
        return r;
    }

    /** {"mobiletype":2,"userid":...} -> [GetVersionMessage] of the newest "v5" version record.
     *  speak is the record's, but 0 (the app then drops its user) when the userid names no member. */
    private JSONObject version(JSONObject q) {
        int mobiletype = q.containsKey("mobiletype") ? q.getIntValue("mobiletype") : 2;
        JSONObject newest = store.find("versions", v -> "v5".equals(v.getString("program"))
                        && (!v.containsKey("mobiletype") || v.getIntValue("mobiletype") == mobiletype))
                .stream().max(Comparator.comparingInt(v -> v.getIntValue("versioncode"))).orElse(null);
        if (newest == null) return ok(List.of());
        JSONObject o = Store.pick(newest, "speak", "versioncode", "versionname", "content", "url", "isforce", "addtime");
        Object uid = q.get("userid");
        boolean anonymous = Store.blank(uid) || "0".equals(String.valueOf(uid)) || "null".equals(String.valueOf(uid));
        if (!anonymous && members.byId(uid) == null) o.put("speak", 0);
        return ok(List.of(o));
    }

    /** ReqGetAdList(position, ...) -> [GetAdListResult]; the position is the body's adtype (or
     *  position, pname, type), else its first non-empty string value. */
    private JSONObject adList(JSONObject q) {
        String position = null;
        for (String k : new String[] {"adtype", "position", "pname", "type"}) if (!Store.blank(q.get(k))) { position = q.getString(k); break; }
        if (position == null) for (Object v : q.values()) if (v instanceof String s && !s.isBlank()) { position = s; break; }
        String wanted = position;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : store.find("ads", a -> Store.same(a.get("position"), wanted))) {
            JSONObject o = Store.pick(a, "imgurl", "isshowhead", "pname", "schemepath", "url");
            o.put("pid", a.get("id"));
            out.add(o);
        }
        return ok(out);
    }

    /** {"atype":n} -> [GetAgreementResult{title, bodys}]. distributionProtocol is atype 8. */
    private JSONObject agreements(Object atype) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : store.find("agreements", a -> Store.same(a.get("atype"), atype))) out.add(Store.pick(a, "title", "bodys"));
        return ok(out);
    }

    private static String first(JSONObject q, String... keys) {
        for (String k : keys) if (!Store.blank(q.get(k))) return q.getString(k);
        return null;
    }

    /** ReqSendSmsCode{mobile, type} -> data [{mobile, type, code}] (the code the server sent). */
    private JSONObject sendCode(JSONObject q) {
        try {
            JSONObject sms = members.sendCode(first(q, "mobile", "phone"), q.getIntValue("type"));
            JSONObject r = ok(List.of(Store.pick(sms, "mobile", "type", "code")));
            r.put("msg", "验证码已发送");
            return r;
        } catch (Members.Refused e) {
            return fail(e.getMessage());
        }
    }

    /** ReqRegister{mobile, code, password, referralcode} -> [member]. */
    private JSONObject register(JSONObject q) {
        try {
            JSONObject m = members.register(first(q, "mobile", "phone"), q.getString("code"),
                    first(q, "password", "pwd"), null, q.get("referralcode"));
            JSONObject r = ok(List.of(member(m)));
            r.put("msg", "注册成功");
            return r;
        } catch (Members.Refused e) {
            return fail(e.getMessage());
        }
    }

    /** ReqGoLogin(mobile, password) -> [member] with a new token. */
    private JSONObject login(JSONObject q) {
        try {
            return ok(List.of(member(members.login(first(q, "mobile", "phone", "account", "username"),
                    first(q, "password", "pwd", "passwd")))));
        } catch (Members.Refused e) {
            return fail(e.getMessage());
        }
    }

    /** GetMemberMessageResult fields. */
    private static JSONObject member(JSONObject m) {
        JSONObject o = Store.pick(m, "headimg", "locke", "glevel", "gold", "sex", "mobile", "token", "registertime");
        o.put("userid", String.valueOf(m.get("id")));
        o.put("phone", m.get("mobile"));
        o.put("nowtime", Store.now());
        o.put("referralurl", "http://api.newsapp.example/share/register?referrer=" + m.get("id"));
        return o;
    }

    /** Keeps the report (AddOpenApp / AddAppUseTime) and answers success with gift. */
    private JSONObject record(String kind, JSONObject q, JSONObject user, String gift) {
        JSONObject rec = new JSONObject(true);
        rec.putAll(q);
        rec.put("userid", user == null ? null : user.get("id"));
        rec.put("addtime", Store.now());
        store.add(kind, rec);
        JSONObject r = ok(List.of());
        r.put("gift", gift == null ? "" : gift);
        return r;
    }

    /** {"mobilecolumnid":n} -> [GetNextcolumnListResult] of the news columns under that mobile column. */
    private JSONObject newsColumns(JSONObject q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.find("newscolumns", c -> Store.blank(q.get("mobilecolumnid")) || Store.same(c.get("mobilecolumnid"), q.get("mobilecolumnid"))))
            out.add(Store.pick(c, "cateid", "catename", "contenttype", "guidetype", "son"));
        return ok(out);
    }

    private static final String[] NEWS_FIELDS = {"newsid", "title", "releasetime", "breviaryimges", "linktype", "clicknum",
            "articletype", "isbigimgmodal", "schemepath", "connectid", "connecturl", "veer", "isyun", "livemodel", "coldata"};

    /** GetNewsListResult of the news of the body's cateid that pass the filter, newest first, with their column's name. */
    private List<JSONObject> articles(JSONObject q, Predicate<JSONObject> filter) {
        List<JSONObject> found = store.find("newsarticles", a -> Store.same(a.get("cateid"), q.get("cateid")) && filter.test(a));
        found.sort(Comparator.comparing((JSONObject a) -> String.valueOf(a.get("releasetime"))).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : found) out.add(article(a));
        return out;
    }

    private JSONObject article(JSONObject a) {
        JSONObject o = Store.pick(a, NEWS_FIELDS);
        o.put("categoryid", a.get("cateid"));
        JSONObject column = store.first("newscolumns", c -> Store.same(c.get("cateid"), a.get("cateid")));
        if (column != null) o.put("catename", column.get("catename"));
        return o;
    }

    /** {"cateid":n} -> [GetNewsAdListResult{lunbolist, adlist[{cutnum, cutadlist}]}] from the "ads" of positions
     *  "newslunbo" and "newscut" for that column; no data when the column has none. */
    private JSONObject newsAds(JSONObject q) {
        List<JSONObject> lunbo = new ArrayList<>();
        Map<Integer, List<JSONObject>> cuts = new TreeMap<>();
        for (JSONObject a : store.find("ads", a -> Store.same(a.get("cateid"), q.get("cateid")))) {
            JSONObject o = Store.pick(a, "imgurl", "isshowhead", "pname", "schemepath", "url", "adshowstyle");
            o.put("pid", a.get("id"));
            if ("newslunbo".equals(a.getString("position"))) lunbo.add(o);
            else if ("newscut".equals(a.getString("position"))) cuts.computeIfAbsent(a.getIntValue("cutnum"), k -> new ArrayList<>()).add(o);
        }
        if (lunbo.isEmpty() && cuts.isEmpty()) return ok(List.of());
        List<JSONObject> adlist = new ArrayList<>();
        for (Map.Entry<Integer, List<JSONObject>> e : cuts.entrySet()) {
            JSONObject cut = new JSONObject(true);
            cut.put("cutnum", e.getKey());
            cut.put("cutadlist", e.getValue());
            adlist.add(cut);
        }
        JSONObject r = new JSONObject(true);
        r.put("lunbolist", lunbo);
        r.put("adlist", adlist);
        return ok(List.of(r));
    }

    /** [HomePageBottomPlaceResult{title, newsdata}]: each bottom place's news, by newsid. */
    private JSONObject bottomPlaces() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : store.all("bottomplaces")) {
            List<JSONObject> news = new ArrayList<>();
            for (Object id : b.getJSONArray("newsids")) {
                JSONObject a = store.first("newsarticles", n -> Store.same(n.get("newsid"), id));
                if (a != null) news.add(article(a));
            }
            JSONObject o = new JSONObject(true);
            o.put("title", b.get("title"));
            o.put("newsdata", news);
            out.add(o);
        }
        return ok(out);
    }

    /** The records of a kind, in file order, holding the given fields. */
    private List<JSONObject> listOf(String kind, String... fields) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : store.all(kind)) out.add(Store.pick(r, fields));
        return out;
    }

    /** {"newsid","userid"} -> [GetNewsDetailsResult]: the stored article with its likes, comments, the user's
     *  like and collection, and up to 3 other news of its column. */
    private JSONObject newsDetails(JSONObject q, JSONObject user) {
        JSONObject a = store.first("newsarticles", n -> Store.same(n.get("newsid"), q.get("newsid")));
        if (a == null) return fail("新闻不存在");
        JSONObject o = article(a);
        o.putAll(Store.pick(a, "bodys", "url", "notes", "iscopyright", "copyright", "author", "planer", "editor"));
        o.put("setcomment", a.containsKey("setcomment") ? a.get("setcomment") : 1);
        o.put("shareurl", "http://api.newsapp.example/h5/news/" + a.get("newsid") + ".html");
        o.put("supportnum", store.find("newssupports", r -> Store.same(r.get("newsid"), a.get("newsid"))).size());
        o.put("issupport", user != null && byUser("newssupports", "newsid", a.get("newsid"), user) != null ? 1 : 0);
        o.put("commentnum", store.find("newscomments", r -> Store.same(r.get("newsid"), a.get("newsid"))).size());
        o.put("iscollection", user != null && byUser("newscollects", "newsid", a.get("newsid"), user) != null ? 1 : 0);
        List<JSONObject> related = new ArrayList<>();
        for (JSONObject r : store.find("newsarticles", r -> Store.same(r.get("cateid"), a.get("cateid"))
                && !Store.same(r.get("newsid"), a.get("newsid")) && r.getIntValue("isnotice") != 1)) {
            if (related.size() < 3) related.add(article(r));
        }
        o.put("relatenews", related);
        return ok(List.of(o));
    }

    private JSONObject byUser(String kind, String key, Object value, JSONObject user) {
        return store.first(kind, r -> Store.same(r.get(key), value) && Store.same(r.get("userid"), user.get("id")));
    }

    /** {"newsid" or "albumid","pageindex","pagesize"} -> [GetCommentListResult] of the news (or atlas), newest first, with
     *  the replied comment; with "ishot":1 its (up to 5) most liked comments instead. */
    private JSONObject newsComments(JSONObject q, JSONObject user) {
        boolean atlas = !Store.blank(q.get("albumid")) && !"null".equals(q.getString("albumid")) && !"0".equals(q.getString("albumid"));
        List<JSONObject> found = store.find("newscomments", c -> atlas ? Store.same(c.get("albumid"), q.get("albumid"))
                : Store.same(c.get("newsid"), q.get("newsid")));
        found.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("id")).reversed());
        if (q.getIntValue("ishot") == 1) {
            found.removeIf(c -> supports(c) == 0);
            found.sort(Comparator.comparingInt(this::supports).reversed());
            found = found.subList(0, Math.min(5, found.size()));
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : q.getIntValue("ishot") == 1 ? found : Store.page(found, q.get("pageindex"), q.get("pagesize"), 10)) {
            JSONObject o = comment(c);
            o.put("support", supports(c));
            o.put("issupport", user != null && byUser("commentsupports", "commentid", c.get("id"), user) != null);
            JSONObject head = store.byId("newscomments", c.get("headid"));
            if (head != null) {
                o.put("hdlocke", comment(head).get("userlocke"));
                o.put("hdbodys", head.get("bodys"));
            }
            out.add(o);
        }
        return ok(out);
    }

    private JSONObject comment(JSONObject c) {
        JSONObject o = Store.pick(c, "userid", "bodys", "addtime");
        o.put("commentid", String.valueOf(c.get("id")));
        JSONObject m = members.byId(c.get("userid"));
        if (m != null) o.putAll(Store.pick(m, "locke", "headimg"));
        o.put("userlocke", o.remove("locke"));
        return o;
    }

    /** ReqAddComment{userid, newsid, albumid, headid, comment}: a member's comment on a news or, with albumid, an atlas,
     *  kept; data is [the new comment's id]. */
    private JSONObject addComment(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        if (Store.blank(q.get("comment"))) return fail("评论内容不能为空");
        boolean atlas = !Store.blank(q.get("albumid"));
        if (atlas ? atlas(q.get("albumid")) == null
                : store.first("newsarticles", n -> Store.same(n.get("newsid"), q.get("newsid"))) == null) return fail("新闻不存在");
        JSONObject c = new JSONObject(true);
        c.put("newsid", q.getString("newsid"));
        if (atlas) c.put("albumid", q.getString("albumid"));
        c.put("userid", user.get("id"));
        c.put("headid", q.get("headid"));
        c.put("bodys", q.getString("comment"));
        c.put("addtime", Store.now());
        store.add("newscomments", c);
        JSONObject r = ok(List.of(String.valueOf(c.get("id"))));
        r.put("msg", "评论成功");
        return r;
    }

    /** ReqComment{commentid, userid}: one like per member and comment. */
    private JSONObject commentSupport(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        if (store.byId("newscomments", q.get("commentid")) == null) return fail("评论不存在");
        if (byUser("commentsupports", "commentid", q.get("commentid"), user) != null) return fail("您已经点过赞了");
        JSONObject s = new JSONObject(true);
        s.put("commentid", q.get("commentid"));
        s.put("userid", user.get("id"));
        store.add("commentsupports", s);
        return ok(List.of());
    }

    /** {"newsid","userid"}: collects the news, or uncollects it when collected; iscollection is the new state. */
    private JSONObject newsCollect(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        JSONObject old = byUser("newscollects", "newsid", q.get("newsid"), user);
        if (old != null) {
            store.all("newscollects").remove(old);
        } else {
            JSONObject c = new JSONObject(true);
            c.put("newsid", q.getString("newsid"));
            c.put("userid", user.get("id"));
            c.put("addtime", Store.now());
            store.add("newscollects", c);
        }
        JSONObject r = ok(List.of());
        r.put("iscollection", old == null ? 1 : 0);
        return r;
    }

    /** {"newsid","userid"}: a like of the news; a member likes a news once, a guest's like is counted. */
    private JSONObject supportNews(JSONObject q, JSONObject user) {
        if (store.first("newsarticles", n -> Store.same(n.get("newsid"), q.get("newsid"))) == null) return fail("新闻不存在");
        if (user != null && byUser("newssupports", "newsid", q.get("newsid"), user) != null) return fail("您已经点过赞了");
        JSONObject s = new JSONObject(true);
        s.put("newsid", q.getString("newsid"));
        s.put("userid", user == null ? null : user.get("id"));
        store.add("newssupports", s);
        return ok(List.of());
    }

    private JSONObject atlas(Object atlasid) {
        return Store.blank(atlasid) ? null : store.first("atlases", a -> Store.same(a.get("atlasid"), atlasid));
    }

    /** {"atlasid","userid"} -> [GetAltasDetailsResult{title, shareurl, imgslist, commentnum, iscollection}]. */
    private JSONObject atlasDetails(JSONObject q, JSONObject user) {
        JSONObject a = atlas(q.get("atlasid"));
        if (a == null) return fail("图集不存在");
        JSONObject o = Store.pick(a, "title", "imgslist");
        o.put("shareurl", "http://api.newsapp.example/h5/atlas/" + a.get("atlasid") + ".html");
        o.put("commentnum", store.find("newscomments", c -> Store.same(c.get("albumid"), a.get("atlasid"))).size());
        o.put("iscollection", user != null && byUser("atlascollects", "atlasid", a.get("atlasid"), user) != null ? 1 : 0);
        return ok(List.of(o));
    }

    /** {"atlasid","userid"}: collects the atlas, or uncollects it when collected; iscollection is the new state. */
    private JSONObject atlasCollect(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        if (atlas(q.get("atlasid")) == null) return fail("图集不存在");
        JSONObject old = byUser("atlascollects", "atlasid", q.get("atlasid"), user);
        if (old != null) {
            store.all("atlascollects").remove(old);
        } else {
            JSONObject c = new JSONObject(true);
            c.put("atlasid", q.getString("atlasid"));
            c.put("userid", user.get("id"));
            c.put("addtime", Store.now());
            store.add("atlascollects", c);
        }
        JSONObject r = ok(List.of());
        r.put("iscollection", old == null ? 1 : 0);
        return r;
    }

    /** {"videoid","newsid","userid"} -> [GetVideoDetailsResult]: the stored video with its news's comment count and
     *  the user's collection of that news. */
    private JSONObject videoDetails(JSONObject q, JSONObject user) {
        JSONObject v = store.first("videos", r -> Store.same(r.get("videoid"), q.get("videoid"))
                || Store.blank(q.get("videoid")) && Store.same(r.get("newsid"), q.get("newsid")));
        if (v == null) return fail("视频不存在");
        JSONObject o = Store.pick(v, "videoid", "newsid", "title", "thumbnail", "videourl", "explain");
        o.put("createtime", v.get("updatetime"));
        o.put("shareurl", "http://api.newsapp.example/h5/video/" + v.get("videoid") + ".html");
        o.put("commentnum", store.find("newscomments", c -> Store.same(c.get("newsid"), v.get("newsid"))).size());
        o.put("iscollection", user != null && byUser("newscollects", "newsid", v.get("newsid"), user) != null ? 1 : 0);
        return ok(List.of(o));
    }

    private int supports(JSONObject comment) {
        return store.find("commentsupports", s -> Store.same(s.get("commentid"), comment.get("id"))).size();
    }

    /** ReqComment{commentid, userid}: a member deletes their own comment. */
    private JSONObject delComment(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        JSONObject c = store.byId("newscomments", q.get("commentid"));
        if (c == null) return fail("评论不存在");
        if (!Store.same(c.get("userid"), user.get("id"))) return fail("只能删除自己的评论");
        store.all("newscomments").remove(c);
        return ok(List.of());
    }

    /** ReqCommentReport{commentid, reporttype, reason, userid}: the report is kept. */
    private JSONObject reportComment(JSONObject q, JSONObject user) {
        if (store.byId("newscomments", q.get("commentid")) == null) return fail("评论不存在");
        JSONObject r = Store.pick(q, "commentid", "reporttype", "reason");
        r.put("userid", user == null ? null : user.get("id"));
        r.put("addtime", Store.now());
        store.add("commentreports", r);
        JSONObject res = ok(List.of());
        res.put("msg", "举报成功");
        return res;
    }

    /** {"projectid"} -> [GetSpecialDetailsResult]: the stored special topic, its columns' news by newsid. */
    private JSONObject specialDetail(JSONObject q) {
        JSONObject p = store.first("specials", r -> Store.same(r.get("projectid"), q.get("projectid")));
        if (p == null) return fail("专题不存在");
        JSONObject o = Store.pick(p, "projectname", "notes", "projectimage");
        o.put("shareurl", "http://api.newsapp.example/h5/special/" + p.get("projectid") + ".html");
        List<JSONObject> columns = new ArrayList<>();
        for (Object col : p.getJSONArray("column")) {
            JSONObject c = (JSONObject) col;
            List<JSONObject> news = new ArrayList<>();
            for (Object id : c.getJSONArray("newsids")) {
                JSONObject a = store.first("newsarticles", n -> Store.same(n.get("newsid"), id));
                if (a != null) news.add(article(a));
            }
            JSONObject column = new JSONObject(true);
            column.put("columnname", c.get("columnname"));
            column.put("news", news);
            columns.add(column);
        }
        o.put("column", columns);
        return ok(List.of(o));
    }
}
