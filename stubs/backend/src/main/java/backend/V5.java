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
            case "getUserNotice": return userNotice(q, user);
            case "findPassword": return findPassword(q);
            case "addFeedback": return record("feedbacks", q, user, "");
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
            case "getSquareChannelList": return ok(listOf("squarechannels", "title", "icon", "jumpurl", "isshowhead"));
            case "getServiceList": return ok(listOf("squareservices", "title", "icon", "jumpurl", "isshowhead"));
            case "getRecommentNewsList": return recommentNews();
            case "getShowList": return showList(q, user);
            case "getShowDetail": return showDetail(q, user);
            case "getShowTopicDetail": return showTopicDetail(q);
            case "delShow": return delShow(q, user);
            case "addShowSupport": return showSupport(q, user);
            case "reportShow": return reportShow(q, user);
            case "getGovernInsList": return governInsList(q, user);
            case "getGovernInfoList": return governInfoList(q, user);
            case "getGovernUserInfoList": return governUserInfoList(q, user);
            case "addGovernInsOrder": return governInsOrder(q, user);
            case "getGovernUserInsList": return governUserInsList(user);
            case "getGovernPersonList": return ok(Store.page(governors(), q.get("pageindex"), q.get("pagesize"), 20));
            case "getGovernPersonRecordList": return governPersonRecords(q);
            case "getGovernPersonNewsList": return governPersonNews(q);
            case "getGovernInsClassList": return ok(governInsClasses());
            case "getGovernInsDetail": return governInsDetail(q, user);
            case "getGovernQuestionList": return governQuestionList(q);
            case "getGovernQuestionDetail": return governQuestionDetail(q);
            case "getGovernQuestionClassList": return ok(listOf("questionclasses", "id", "cid", "classname"));
            case "addGovernQuestion": return addGovernQuestion(q, user);
            case "getGovernQuestionCommentList": return governComments("questioncomments", "qid", q);
            case "addGovernQuestionComment": return addGovernComment("questioncomments", "qid", store.byId("questions", q.get("qid")), q, user);
            case "getGovernInfoDetail": return governInfoDetail(q, user);
            case "getGovernInfoCommentList": return governComments("infocomments", "infoid", q);
            case "addGovernInfoComment": return addGovernComment("infocomments", "infoid", store.byId("infos", q.get("infoid")), q, user);
            case "getShowTopicList": return showTopicList(q);
            case "addShow": return addShow(q, user);
            case "getShowCommentList": return showComments(q, user);
            case "addShowComment": return addShowComment(q, user);
            case "reportShowComment": return reportShowComment(q, user);
            case "supportShowComment": return supportShowComment(q, user);
            case "getActiveList": return activeList(q);
            case "getDrawList": return drawList(q, user);
            case "getDrawDetail": return drawDetail(q);
            case "getDrawWinnerList": return drawWinners(q);
            case "getMineDrawList": return mineDraws(q, user);
            case "getMineDrawDetail": return mineDrawDetail(q, user);
            case "addDrawLucky": return drawLucky(q, user);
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

    /** ReqGetUserNoticeNum{userid, notifylasttime, commentlasttime, supportlasttime} -> [GetUserNoticeNumResult]:
     *  system messages to the member (or to all), replies to and likes of the member's comments, each counted after
     *  its last-read time (a record without addtime counts only when no time is given); contactus is the service tel. */
    private JSONObject userNotice(JSONObject q, JSONObject user) {
        JSONObject o = new JSONObject(true);
        Object uid = user == null ? null : user.get("id");
        List<Object> mine = new ArrayList<>();
        if (user != null) for (JSONObject c : store.find("newscomments", c -> Store.same(c.get("userid"), uid))) mine.add(String.valueOf(c.get("id")));
        o.put("newnotify", user == null ? 0 : store.find("systemmessages", m -> (Store.blank(m.get("userid")) || Store.same(m.get("userid"), uid))
                && after(m, q.getString("notifylasttime"))).size());
        o.put("newaboutmycmt", store.find("newscomments", c -> !Store.blank(c.get("headid")) && mine.contains(String.valueOf(c.get("headid")))
                && !Store.same(c.get("userid"), uid) && after(c, q.getString("commentlasttime"))).size());
        o.put("newaboutmysupt", store.find("commentsupports", s -> mine.contains(String.valueOf(s.get("commentid")))
                && !Store.same(s.get("userid"), uid) && after(s, q.getString("supportlasttime"))).size());
        o.put("contactus", store.all("settings").isEmpty() ? "" : store.all("settings").get(0).getString("severtel"));
        return ok(List.of(o));
    }

    /** ReqFindPassword{mobile, code, newpwd}: needs the newest unused reset code (type 2) sent to the member's number. */
    private JSONObject findPassword(JSONObject q) {
        JSONObject m = members.byMobile(q.getString("mobile"));
        if (m == null) return fail("用户不存在");
        if (Store.blank(q.get("newpwd"))) return fail("密码不能为空");
        List<JSONObject> sent = store.find("smscodes", c -> Store.same(c.get("mobile"), m.get("mobile"))
                && c.getIntValue("type") == 2 && !c.getBooleanValue("used"));
        JSONObject sms = sent.isEmpty() ? null : sent.get(sent.size() - 1);
        if (sms == null || !Store.same(sms.get("code"), q.getString("code"))) return fail("验证码错误");
        sms.put("used", true);
        m.put("password", q.getString("newpwd"));
        JSONObject r = ok(List.of());
        r.put("msg", "密码已重置");
        return r;
    }

    private static boolean after(JSONObject r, String lastTime) {
        if (Store.blank(lastTime)) return true;
        return !Store.blank(r.get("addtime")) && r.getString("addtime").compareTo(lastTime) > 0;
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

    /** [[GetNewsListResult]]: each square recommendation group's news, by newsid. */
    private JSONObject recommentNews() {
        List<List<JSONObject>> out = new ArrayList<>();
        for (JSONObject g : store.all("squarerecomments")) {
            List<JSONObject> news = new ArrayList<>();
            for (Object id : g.getJSONArray("newsids")) {
                JSONObject a = store.first("newsarticles", n -> Store.same(n.get("newsid"), id));
                if (a != null) news.add(article(a));
            }
            out.add(news);
        }
        return ok(out);
    }

    /** GetShowListResult of a stored show: its author's name and head, its topics, likes (and the user's), comments. */
    private JSONObject show(JSONObject r, JSONObject user) {
        JSONObject o = Store.pick(r, "showid", "notes", "addtime", "imgs");
        o.put("userid", String.valueOf(r.get("userid")));
        JSONObject author = members.byId(r.get("userid"));
        if (author != null) o.putAll(Store.pick(author, "locke", "headimg"));
        List<JSONObject> topics = new ArrayList<>();
        for (JSONObject t : store.find("showtopics", t -> Store.same(t.get("topicid"), r.get("topicid")))) {
            JSONObject topic = new JSONObject(true);
            topic.put("id", t.get("topicid"));
            topic.put("title", t.get("title"));
            topics.add(topic);
        }
        o.put("topics", topics);
        o.put("praisenum", store.find("showsupports", s -> Store.same(s.get("showid"), r.get("showid"))).size());
        o.put("isparised", user != null && byUser("showsupports", "showid", r.get("showid"), user) != null ? 1 : 0);
        o.put("commentnum", store.find("showcomments", c -> Store.same(c.get("showid"), r.get("showid"))).size());
        o.put("sharecount", r.getIntValue("sharecount"));
        return o;
    }

    private JSONObject storedShow(Object showid) {
        return Store.blank(showid) ? null : store.first("shows", r -> Store.same(r.get("showid"), showid));
    }

    /** {"userid","pageindex","pagesize"[,"topicid"]} -> [GetShowListResult], newest first, of the topic when given. */
    private JSONObject showList(JSONObject q, JSONObject user) {
        List<JSONObject> found = store.find("shows", r -> Store.blank(q.get("topicid")) || Store.same(r.get("topicid"), q.get("topicid")));
        found.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.get("addtime"))).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : Store.page(found, q.get("pageindex"), q.get("pagesize"), 10)) out.add(show(r, user));
        return ok(out);
    }

    /** {"userid","showid"} -> [GetShowListResult]. */
    private JSONObject showDetail(JSONObject q, JSONObject user) {
        JSONObject r = storedShow(q.get("showid"));
        return r == null ? fail("内容不存在") : ok(List.of(show(r, user)));
    }

    /** {"topicid"} -> [GetShowTopicListResult] with the number of shows under it. */
    private JSONObject showTopicDetail(JSONObject q) {
        JSONObject t = store.first("showtopics", r -> Store.same(r.get("topicid"), q.get("topicid")));
        if (t == null) return fail("话题不存在");
        JSONObject o = Store.pick(t, "topicid", "title", "details", "images", "username", "addtime");
        o.put("discusscount", store.find("shows", r -> Store.same(r.get("topicid"), t.get("topicid"))).size());
        return ok(List.of(o));
    }

    /** ReqShowDel{showid, userid}: only the author removes a show. */
    private JSONObject delShow(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        JSONObject r = storedShow(q.get("showid"));
        if (r == null) return fail("内容不存在");
        if (!Store.same(r.get("userid"), user.get("id"))) return fail("只能删除自己发布的内容");
        store.all("shows").remove(r);
        return ok(List.of());
    }

    /** {"userid","showid"}: one like per member is kept. */
    private JSONObject showSupport(JSONObject q, JSONObject user) {
        if (storedShow(q.get("showid")) == null) return fail("内容不存在");
        if (user != null && byUser("showsupports", "showid", q.get("showid"), user) != null) return fail("您已经点过赞了");
        JSONObject s = new JSONObject(true);
        s.put("showid", q.getString("showid"));
        s.put("userid", user == null ? null : user.get("id"));
        store.add("showsupports", s);
        return ok(List.of());
    }

    /** ReqShowReport{showid, reason, userid}: the report is kept. */
    private JSONObject reportShow(JSONObject q, JSONObject user) {
        if (storedShow(q.get("showid")) == null) return fail("内容不存在");
        JSONObject r = Store.pick(q, "showid", "reason");
        r.put("userid", user == null ? null : user.get("id"));
        r.put("addtime", Store.now());
        store.add("showreports", r);
        JSONObject res = ok(List.of());
        res.put("msg", "举报成功");
        return res;
    }

    /** Whether the user follows the institution: the latest "insorders" record of the pair says so. */
    private boolean follows(JSONObject user, Object agid) {
        if (user == null) return false;
        JSONObject o = store.first("insorders", r -> Store.same(r.get("agid"), agid) && Store.same(r.get("userid"), user.get("id")));
        return o != null && o.getIntValue("isorder") == 1;
    }

    private int followers(Object agid) {
        return store.find("insorders", r -> Store.same(r.get("agid"), agid) && r.getIntValue("isorder") == 1).size();
    }

    /** {"userid","cid","pageindex","pagesize"} -> [GetGovernInsResult]: the institutions of the class, or with cid 0
     *  the featured (ishot) ones, with their follower count and whether the user follows them. */
    private JSONObject governInsList(JSONObject q, JSONObject user) {
        int cid = q.getIntValue("cid");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject i : store.find("institutions", i -> cid == 0 ? i.getIntValue("ishot") == 1 : i.getIntValue("cid") == cid)) {
            JSONObject o = new JSONObject(true);
            o.put("ayid", i.get("id"));
            o.put("ayname", i.get("name"));
            o.put("icon", i.get("icon"));
            o.put("ordernum", followers(i.get("id")));
            o.put("isorder", follows(user, i.get("id")) ? 1 : 0);
            out.add(o);
        }
        return ok(Store.page(out, q.get("pageindex"), q.get("pagesize"), 20));
    }

    /** [GetGovernInsInfoListResult] of the stored infos that pass, newest first. */
    private List<JSONObject> governInfos(Predicate<JSONObject> p, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject i : store.find("infos", p)) {
            JSONObject inst = store.byId("institutions", i.get("institutionid"));
            JSONObject o = new JSONObject(true);
            o.put("infoid", i.get("id"));
            o.put("agencyid", i.get("institutionid"));
            o.put("agname", inst == null ? "" : inst.get("name"));
            o.put("icon", inst == null ? "" : inst.get("icon"));
            o.put("title", i.get("title"));
            o.put("indeximg", i.get("indeximg"));
            o.put("createtime", i.get("releasetime"));
            o.put("isorder", follows(user, i.get("institutionid")) ? 1 : 0);
            out.add(o);
        }
        out.sort(Comparator.comparing((JSONObject o) -> o.getString("createtime")).reversed());
        return out;
    }

    /** {"userid","agid","pageindex","pagesize"} -> the institution's infos, or with agid 0 the recommended ones. */
    private JSONObject governInfoList(JSONObject q, JSONObject user) {
        int agid = q.getIntValue("agid");
        return ok(Store.page(governInfos(i -> agid == 0 ? i.getIntValue("isrecommend") == 1 : i.getIntValue("institutionid") == agid, user),
                q.get("pageindex"), q.get("pagesize"), 20));
    }

    /** {"userid","pageindex","pagesize"} -> the infos of the institutions the user follows. */
    private JSONObject governUserInfoList(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        return ok(Store.page(governInfos(i -> follows(user, i.get("institutionid")), user), q.get("pageindex"), q.get("pagesize"), 20));
    }

    /** {"userid","agid"}: follows the institution, or unfollows it when followed. */
    private JSONObject governInsOrder(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        if (store.byId("institutions", q.get("agid")) == null) return fail("机构不存在");
        JSONObject o = store.first("insorders", r -> Store.same(r.get("agid"), q.get("agid")) && Store.same(r.get("userid"), user.get("id")));
        if (o == null) {
            o = new JSONObject(true);
            o.put("agid", q.get("agid"));
            o.put("userid", user.get("id"));
            store.add("insorders", o);
        }
        o.put("isorder", o.getIntValue("isorder") == 1 ? 0 : 1);
        o.put("addtime", Store.now());
        return ok(List.of());
    }

    /** {"userid"} -> [GetGovernInsUserListResult]: the followed institutions with their newest info. */
    private JSONObject governUserInsList(JSONObject user) {
        if (user == null) return fail("请先登录");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject i : store.find("institutions", i -> follows(user, i.get("id")))) {
            JSONObject o = new JSONObject(true);
            o.put("agid", i.get("id"));
            o.put("name", i.get("name"));
            o.put("icon", i.get("icon"));
            o.put("ordernum", followers(i.get("id")));
            o.put("isShowDot", 0);
            List<JSONObject> messages = new ArrayList<>();
            for (JSONObject info : governInfos(f -> Store.same(f.get("institutionid"), i.get("id")), user)) {
                JSONObject m = new JSONObject(true);
                m.put("title", info.get("title"));
                m.put("times", info.get("createtime"));
                messages.add(m);
                break;
            }
            o.put("messagesinfo", messages);
            out.add(o);
        }
        return ok(out);
    }

    /** [GovernPersonListResult] of the stored governors. */
    private List<JSONObject> governors() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : store.all("governors")) {
            JSONObject o = Store.pick(g, "realname", "nowposition", "hdimg", "intro");
            o.put("governorid", g.get("id"));
            out.add(o);
        }
        return out;
    }

    /** {"governorid"} -> [GetGovernPersonRecordResult]: the governor's career, as stored. */
    private JSONObject governPersonRecords(JSONObject q) {
        JSONObject g = store.byId("governors", q.get("governorid"));
        if (g == null) return fail("人物不存在");
        List<JSONObject> out = new ArrayList<>();
        for (Object r : g.getJSONArray("records")) out.add(Store.pick((JSONObject) r, "starttime", "positions"));
        return ok(out);
    }

    /** [GetGovernInsClassResult] of the stored institution classes. */
    private List<JSONObject> governInsClasses() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.all("insclasses")) {
            JSONObject o = new JSONObject(true);
            o.put("cid", c.get("id"));
            o.put("classname", c.get("classname"));
            out.add(o);
        }
        return out;
    }

    /** {"userid","agid"} -> [GetGovernInsDetailResult] of the stored institution. */
    private JSONObject governInsDetail(JSONObject q, JSONObject user) {
        JSONObject i = store.byId("institutions", q.get("agid"));
        if (i == null) return fail("机构不存在");
        JSONObject o = new JSONObject(true);
        o.put("ayid", i.get("id"));
        o.put("ayname", i.get("name"));
        o.put("icon", i.get("icon"));
        o.put("notes", i.get("notes"));
        o.put("ordernum", followers(i.get("id")));
        o.put("isorder", follows(user, i.get("id")) ? 1 : 0);
        return ok(List.of(o));
    }

    /** {"agid","pageindex","pagesize"} -> [GetGovernInsQuestionResult]: the checked questions (to the institution
     *  when agid is not 0), newest first. */
    private JSONObject governQuestionList(JSONObject q) {
        int agid = q.getIntValue("agid");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : store.find("questions", r -> r.getIntValue("ischecked") == 1 && (agid == 0 || r.getIntValue("institutionid") == agid))) {
            JSONObject o = Store.pick(r, "title", "classname", "state", "stateinfo");
            o.put("qid", r.get("id"));
            o.put("createtime", r.get("releasetime"));
            out.add(o);
        }
        out.sort(Comparator.comparing((JSONObject o) -> o.getString("createtime")).reversed());
        return ok(Store.page(out, q.get("pageindex"), q.get("pagesize"), 20));
    }

    /** {"qid"} -> [GetGovernQuestionResult]: the question, its images, the institution's answer when it has one and
     *  the number of stored comments. */
    private JSONObject governQuestionDetail(JSONObject q) {
        JSONObject r = store.byId("questions", q.get("qid"));
        if (r == null) return fail("问政不存在");
        JSONObject o = Store.pick(r, "title", "classname", "state", "stateinfo");
        o.put("qid", r.get("id"));
        o.put("createtime", r.get("releasetime"));
        o.put("description", r.get("notes"));
        o.put("images", Store.blank(r.get("images")) ? List.of() : List.of(r.getString("images").split(",")));
        List<JSONObject> answers = new ArrayList<>();
        if (!Store.blank(r.get("answer"))) {
            JSONObject inst = store.byId("institutions", r.get("institutionid"));
            JSONObject a = new JSONObject(true);
            a.put("xendomu", inst == null ? "" : inst.get("name"));
            a.put("createtime", r.get("answertime"));
            a.put("notes", r.get("answer"));
            answers.add(a);
        }
        o.put("answerdata", answers);
        o.put("commentnum", store.find("questioncomments", c -> Store.same(c.get("qid"), r.get("id"))).size());
        return ok(List.of(o));
    }

    /** ReqGovernAddQuestion{userid, userphone, agid, cid, title, notes, images}: kept unchecked until reviewed. */
    private JSONObject addGovernQuestion(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        JSONObject inst = store.byId("institutions", q.get("agid"));
        if (inst == null) return fail("请选择提问部门");
        JSONObject c = store.byId("questionclasses", q.get("cid"));
        JSONObject r = Store.pick(q, "userphone", "title", "notes", "images");
        r.put("institutionid", inst.get("id"));
        r.put("userid", user.get("id"));
        r.put("ischecked", 0);
        r.put("isrecommend", 0);
        r.put("classname", c == null ? "" : c.get("classname"));
        r.put("releasetime", Store.now());
        r.put("state", 0);
        r.put("stateinfo", "待审核");
        store.add("questions", r);
        return ok(List.of());
    }

    /** {key,"pageindex","pagesize"} -> the stored comments of that record, newest first, with their writers. */
    private JSONObject governComments(String kind, String key, JSONObject q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.find(kind, c -> Store.same(c.get(key), q.get(key)))) {
            JSONObject m = members.byId(c.get("userid"));
            JSONObject o = Store.pick(c, "addtime", "bodys");
            o.put("userhdimg", m == null ? "" : m.get("headimg"));
            o.put("userlocke", m == null ? "" : m.get("locke"));
            out.add(0, o);
        }
        return ok(Store.page(out, q.get("pageindex"), q.get("pagesize"), 20));
    }

    /** {userid, key, comment}: the member's comment on the record is kept. */
    private JSONObject addGovernComment(String kind, String key, JSONObject target, JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        if (target == null) return fail("内容不存在");
        if (Store.blank(q.get("comment"))) return fail("评论内容不能为空");
        JSONObject c = new JSONObject(true);
        c.put(key, target.get("id"));
        c.put("userid", user.get("id"));
        c.put("bodys", q.getString("comment"));
        c.put("addtime", Store.now());
        store.add(kind, c);
        return ok(List.of());
    }

    /** {"userid","infoid"} -> [GetGovernInfoDetailResult] of the stored info, with its institution. */
    private JSONObject governInfoDetail(JSONObject q, JSONObject user) {
        JSONObject i = store.byId("infos", q.get("infoid"));
        if (i == null) return fail("资讯不存在");
        JSONObject inst = store.byId("institutions", i.get("institutionid"));
        JSONObject o = Store.pick(i, "title", "bodys");
        o.put("infoid", i.get("id"));
        o.put("agencyid", i.get("institutionid"));
        o.put("name", inst == null ? "" : inst.get("name"));
        o.put("icon", inst == null ? "" : inst.get("icon"));
        o.put("shareurl", "http://api.newsapp.example/share/governinfo?infoid=" + i.get("id"));
        o.put("createtime", i.get("releasetime"));
        o.put("isorder", follows(user, i.get("institutionid")) ? 1 : 0);
        o.put("commentnum", store.find("infocomments", c -> Store.same(c.get("infoid"), i.get("id"))).size());
        return ok(List.of(o));
    }

    /** {"governorid","pageindex","pagesize"} -> [GetNewsListResult] of the news the governor's record names, newest first. */
    private JSONObject governPersonNews(JSONObject q) {
        JSONObject g = store.byId("governors", q.get("governorid"));
        if (g == null) return fail("人物不存在");
        List<Object> ids = g.getJSONArray("newsids");
        List<JSONObject> found = store.find("newsarticles", a -> ids.stream().anyMatch(id -> Store.same(id, a.get("newsid"))));
        found.sort(Comparator.comparing((JSONObject a) -> String.valueOf(a.get("releasetime"))).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : found) out.add(article(a));
        return ok(Store.page(out, q.get("pageindex"), q.get("pagesize"), 20));
    }

    // square (issue 12): show topics, publishing, show comments, activities, lotteries (drawn here, never by the client)

    /** [GetShowTopicListResult] of the stored topics, newest first, with the number of shows under each. */
    private JSONObject showTopicList(JSONObject q) {
        List<JSONObject> found = new ArrayList<>(store.all("showtopics"));
        found.sort(Comparator.comparing((JSONObject t) -> String.valueOf(t.get("addtime"))).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : Store.page(found, q.get("pageindex"), q.get("pagesize"), 20)) {
            JSONObject o = Store.pick(t, "topicid", "title", "details", "images", "username", "addtime");
            o.put("discusscount", store.find("shows", r -> Store.same(r.get("topicid"), t.get("topicid"))).size());
            out.add(o);
        }
        return ok(out);
    }

    /** {"userid","notes","imgs" (comma-joined urls),"topicid"}: a member's show is kept; text or pictures are needed. */
    private JSONObject addShow(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        String notes = q.getString("notes") == null ? "" : q.getString("notes").trim();
        List<String> imgs = new ArrayList<>();
        for (String u : (q.getString("imgs") == null ? "" : q.getString("imgs")).split(",")) if (!u.isBlank()) imgs.add(u.trim());
        if (notes.isEmpty() && imgs.isEmpty()) return fail("内容不能为空");
        if (notes.length() > 140) return fail("内容不能超过140字");
        if (q.getIntValue("topicid") != 0 && store.first("showtopics", t -> Store.same(t.get("topicid"), q.get("topicid"))) == null) return fail("话题不存在");
        int max = 0;
        for (JSONObject r : store.all("shows")) max = Math.max(max, r.getIntValue("showid"));
        JSONObject r = new JSONObject(true);
        r.put("showid", max + 1);
        r.put("userid", user.get("id"));
        if (q.getIntValue("topicid") != 0) r.put("topicid", q.getIntValue("topicid"));
        r.put("notes", notes);
        r.put("imgs", imgs);
        r.put("addtime", Store.now());
        store.add("shows", r);
        JSONObject res = ok(List.of(String.valueOf(r.get("showid"))));
        res.put("msg", "发表成功");
        return res;
    }

    /** {"showid","pageindex","pagesize"} -> [GetCommentListResult] of the show, newest first, with the replied comment. */
    private JSONObject showComments(JSONObject q, JSONObject user) {
        List<JSONObject> found = store.find("showcomments", c -> Store.same(c.get("showid"), q.get("showid")));
        found.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("id")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Store.page(found, q.get("pageindex"), q.get("pagesize"), 10)) {
            JSONObject o = comment(c);
            o.put("support", store.find("showcommentsupports", s -> Store.same(s.get("commentid"), c.get("id"))).size());
            o.put("issupport", user != null && byUser("showcommentsupports", "commentid", c.get("id"), user) != null);
            JSONObject head = store.byId("showcomments", c.get("headid"));
            if (head != null) {
                o.put("hdlocke", comment(head).get("userlocke"));
                o.put("hdbodys", head.get("bodys"));
                o.put("hdcommentid", String.valueOf(head.get("id")));
            }
            out.add(o);
        }
        return ok(out);
    }

    /** ReqAddComment{userid, showid, headid, comment}: a member's comment (or reply) on a show is kept. */
    private JSONObject addShowComment(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        if (Store.blank(q.get("comment"))) return fail("评论内容不能为空");
        if (storedShow(q.get("showid")) == null) return fail("内容不存在");
        if (!Store.blank(q.get("headid")) && store.byId("showcomments", q.get("headid")) == null) return fail("评论不存在");
        JSONObject c = new JSONObject(true);
        c.put("showid", q.getString("showid"));
        c.put("userid", user.get("id"));
        c.put("headid", q.get("headid"));
        c.put("bodys", q.getString("comment"));
        c.put("addtime", Store.now());
        store.add("showcomments", c);
        JSONObject r = ok(List.of(String.valueOf(c.get("id"))));
        r.put("msg", "评论成功");
        return r;
    }

    /** ReqCommentReport{commentid, reporttype, reason, userid}: the report of a show comment is kept. */
    private JSONObject reportShowComment(JSONObject q, JSONObject user) {
        if (store.byId("showcomments", q.get("commentid")) == null) return fail("评论不存在");
        JSONObject r = Store.pick(q, "commentid", "reporttype", "reason");
        r.put("userid", user == null ? null : user.get("id"));
        r.put("addtime", Store.now());
        store.add("showcommentreports", r);
        JSONObject res = ok(List.of());
        res.put("msg", "举报成功");
        return res;
    }

    /** ReqComment{commentid, userid}: one like per member and show comment. */
    private JSONObject supportShowComment(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        if (store.byId("showcomments", q.get("commentid")) == null) return fail("评论不存在");
        if (byUser("showcommentsupports", "commentid", q.get("commentid"), user) != null) return fail("您已经点过赞了");
        JSONObject s = new JSONObject(true);
        s.put("commentid", q.get("commentid"));
        s.put("userid", user.get("id"));
        store.add("showcommentsupports", s);
        return ok(List.of());
    }

    /** 0 before begintime, 1 until endtime, 2 after. */
    private static int timeState(JSONObject r) {
        String now = Store.now();
        if (now.compareTo(r.getString("begintime")) < 0) return 0;
        return now.compareTo(r.getString("endtime")) <= 0 ? 1 : 2;
    }

    /** {"pageindex","pagesize"} -> [GetActiveResult], newest first, its state named from its dates. */
    private JSONObject activeList(JSONObject q) {
        List<JSONObject> found = new ArrayList<>(store.all("actives"));
        found.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.get("begintime"))).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : Store.page(found, q.get("pageindex"), q.get("pagesize"), 10)) {
            JSONObject o = Store.pick(r, "name", "img", "begintime", "endtime", "url", "schemepath");
            o.put("activeid", String.valueOf(r.get("id")));
            o.put("activestate", new String[] {"未开始", "进行中", "已结束"}[timeState(r)]);
            out.add(o);
        }
        return ok(out);
    }

    private List<JSONObject> drawPlays(Object drawid, JSONObject user) {
        return user == null ? List.of() : store.find("drawplays", p -> Store.same(p.get("drawid"), drawid) && Store.same(p.get("userid"), user.get("id")));
    }

    /** {"userid","pageindex","pagesize"} -> [GetLotteryListResult]: the draws, newest first, with the user's used chances. */
    private JSONObject drawList(JSONObject q, JSONObject user) {
        List<JSONObject> found = new ArrayList<>(store.all("draws"));
        found.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.get("begintime"))).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : Store.page(found, q.get("pageindex"), q.get("pagesize"), 20)) {
            JSONObject o = Store.pick(d, "title", "listimg", "totalcount", "begintime", "endtime");
            o.put("drawid", String.valueOf(d.get("id")));
            o.put("usecount", drawPlays(d.get("id"), user).size());
            o.put("state", timeState(d));
            o.put("nowtime", Store.now());
            out.add(o);
        }
        return ok(out);
    }

    /** {"drawid"} -> [GetLotteryDetailResult] of the stored draw, its prizes with what is left of them. */
    private JSONObject drawDetail(JSONObject q) {
        JSONObject d = store.byId("draws", q.get("drawid"));
        if (d == null) return fail("活动不存在");
        JSONObject o = Store.pick(d, "title", "detailimg", "introduce", "shopdetail", "begintime", "endtime", "shareurl");
        o.put("drawid", String.valueOf(d.get("id")));
        List<JSONObject> awards = new ArrayList<>();
        for (int i = 0; i < d.getJSONArray("awardlist").size(); i++) {
            JSONObject a = d.getJSONArray("awardlist").getJSONObject(i);
            awards.add(Store.pick(a, "grade", "awardName", "count", "surplus"));
        }
        o.put("awardlist", awards);
        o.put("state", timeState(d));
        return ok(List.of(o));
    }

    /** {"drawid"} -> [GetWinLotteryListResult] of the draw's winners, newest first. */
    private JSONObject drawWinners(JSONObject q) {
        List<JSONObject> found = store.find("drawwinners", w -> Store.same(w.get("drawid"), q.get("drawid")));
        found.sort(Comparator.comparing((JSONObject w) -> String.valueOf(w.get("winningtime"))).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : found) {
            JSONObject o = Store.pick(w, "winnernumber", "winningtime");
            o.put("winnertype", w.get("grade"));
            JSONObject m = members.byId(w.get("userid"));
            o.put("username", m == null ? "" : m.getString("locke"));
            o.put("userheadimg", m == null ? "" : m.getString("headimg"));
            out.add(o);
        }
        return ok(out);
    }

    private JSONObject prize(JSONObject w) {
        JSONObject o = Store.pick(w, "awardname", "winnernumber", "validperiod", "getaddress", "intro", "winissue");
        o.put("winnerid", String.valueOf(w.get("id")));
        o.put("isouttime", Store.now().compareTo(w.getString("validperiod")) > 0 ? 1 : 0);
        return o;
    }

    /** {"userid","pageindex","pagesize"} -> [GetMineLotteryListResult]: the user's prizes, newest first. */
    private JSONObject mineDraws(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        List<JSONObject> found = store.find("drawwinners", w -> Store.same(w.get("userid"), user.get("id")));
        found.sort(Comparator.comparing((JSONObject w) -> String.valueOf(w.get("winningtime"))).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : Store.page(found, q.get("pageindex"), q.get("pagesize"), 20)) out.add(prize(w));
        return ok(out);
    }

    /** {"userid","winnerid"} -> [GetMineLotteryDetailResult] of one of the user's own prizes. */
    private JSONObject mineDrawDetail(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        JSONObject w = store.byId("drawwinners", q.get("winnerid"));
        if (w == null || !Store.same(w.get("userid"), user.get("id"))) return fail("奖品不存在");
        return ok(List.of(prize(w)));
    }

    /** {"userid","drawid"} -> [PostShakeResult]: one chance of the member is used and the server draws: with the draw's
     *  winrate (percent) one of the prizes still left, weighted by what is left, is won and kept with a fresh code.
     *  resulttype 1 won, 2 missed with chances left (count), 3 already won this draw, 4 missed and no chance left,
     *  5 no chance left. Not running: refused with the reason. */
    private JSONObject drawLucky(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        JSONObject d = store.byId("draws", q.get("drawid"));
        if (d == null) return fail("活动不存在");
        int state = timeState(d);
        if (state == 0) return fail("活动还未开始");
        if (state == 2) return fail("活动已结束");
        JSONObject o = new JSONObject(true);
        if (store.first("drawwinners", w -> Store.same(w.get("drawid"), d.get("id")) && Store.same(w.get("userid"), user.get("id"))) != null) {
            o.put("resulttype", 3);
            return ok(List.of(o));
        }
        int used = drawPlays(d.get("id"), user).size();
        if (used >= d.getIntValue("totalcount")) {
            o.put("resulttype", 5);
            return ok(List.of(o));
        }
        JSONObject play = new JSONObject(true);
        play.put("drawid", d.get("id"));
        play.put("userid", user.get("id"));
        play.put("addtime", Store.now());
        store.add("drawplays", play);
        java.util.Random random = new java.util.Random();
        List<JSONObject> left = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < d.getJSONArray("awardlist").size(); i++) {
            JSONObject a = d.getJSONArray("awardlist").getJSONObject(i);
            if (a.getIntValue("surplus") > 0) { left.add(a); total += a.getIntValue("surplus"); }
        }
        JSONObject won = null;
        if (total > 0 && random.nextInt(100) < d.getIntValue("winrate")) {
            int pick = random.nextInt(total);
            for (JSONObject a : left) {
                pick -= a.getIntValue("surplus");
                if (pick < 0) { won = a; break; }
            }
        }
        if (won == null) {
            int chances = d.getIntValue("totalcount") - used - 1;
            o.put("resulttype", chances > 0 ? 2 : 4);
            o.put("count", chances);
            return ok(List.of(o));
        }
        won.put("surplus", won.getIntValue("surplus") - 1);
        JSONObject w = new JSONObject(true);
        w.put("drawid", d.get("id"));
        w.put("userid", user.get("id"));
        w.put("grade", won.get("grade"));
        w.put("awardname", won.get("awardName"));
        w.put("winnernumber", String.format("%08d", random.nextInt(100000000)));
        w.put("winningtime", Store.now());
        w.put("validperiod", d.get("validperiod"));
        w.put("getaddress", d.getJSONArray("shopdetail").isEmpty() ? "" : d.getJSONArray("shopdetail").getJSONObject(0).getString("address"));
        w.put("intro", won.get("intro"));
        w.put("winissue", 1);
        store.add("drawwinners", w);
        o.put("resulttype", 1);
        o.put("grade", won.get("grade"));
        o.put("awardname", won.get("awardName"));
        o.put("shareurl", d.get("shareurl"));
        return ok(List.of(o));
    }

    /** multipart api/uploadImage: the first file part is kept; msg (and data) is its URL. */
    JSONObject uploadImage(List<Server.Part> parts) {
        for (Server.Part p : parts) {
            if (p.filename() == null) continue;
            String ext = p.filename().contains(".") ? p.filename().substring(p.filename().lastIndexOf('.')) : ".jpg";
            String name = "v5-upload-" + (store.all("uploads").size() + 1) + ext;
            store.putBlob(name, p.data());
            JSONObject u = new JSONObject(true);
            u.put("name", name);
            u.put("addtime", Store.now());
            store.add("uploads", u);
            JSONObject r = new JSONObject(true);
            r.put("state", 1);
            r.put("msg", "http://api.newsapp.example/files/" + name);
            r.put("data", r.getString("msg"));
            return r;
        }
        return fail("没有上传文件");
    }
}
