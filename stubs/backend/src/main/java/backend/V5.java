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
            case "getNewsAutoComplete": return newsAutoComplete(q);
            case "getSearchHotWordList": return ok(listOf("newshotwords", "name"));
            case "getSearchNewsList": return searchNews(q);
            case "getLiveDetails": return liveDetails(q, user);
            case "getLiveHostSpeakList": return liveHostSpeaks(q);
            case "getLiveDiscussList": return liveDiscussList(q);
            case "addLiveDiscuss": return addLiveDiscuss(q, user);
            case "delLiveDiscuss": return delLiveDiscuss(q, user);
            case "sendLiveFlower": return sendLiveFlower(q, user);
            case "getReportList": return reportList(q);
            case "getReportDetails": return reportDetails(q);
            case "getReportClassList": return ok(listOf("reportclasses", "cid", "name"));
            case "addReport": return addReport(q, user);
            case "getReportSearchHotWordList": return ok(listOf("reporthotwords", "searchkey"));
            case "getReportCommentList": return reportComments(q);
            case "addReportComment": return addReportComment(q, user);
            case "updateUserInfo": return mineUpdateUser(q, user);
            case "modifyPassword": return mineModifyPassword(q, user);
            case "getNewsCollect": return mineNewsCollects(q, user);
            case "batchUnCollect": return mineUnCollect(q, user);
            case "getSystemMessage": return mineSystemMessages(q, user);
            case "delSystemMessage": return mineDelSystemMessages(q, user);
            case "getUserCommentList": return mineCommentHistory(q, user, 1);
            case "getUserSupportList": return mineCommentHistory(q, user, 2);
            case "delUserCommentHistory": case "delUserSupportHistory": return mineDelCommentHistory(q, user);
            case "getScanHistory": return mineDayList("readhistories", "readtime", q, user);
            case "getPushList": return mineDayList("pushes", "sendtime", q, user);
            case "getUserSignLog": return mineSignLog(user);
            case "userSign": return mineSign(user);
            case "getUserDynamic": return mineDynamic(q, user);
            case "getUserQuestionList": return mineQuestions(q, user);
            case "getGoldGoodsList": return ok(Store.page(listOf("goldgoods", "goodsid", "goodsname", "listimg", "goldprice", "buytype", "groupprice"), q.get("pageindex"), q.get("pagesize"), 10));
            case "getGoldGoodsDetail": return mineGoldGoods(q);
            case "getMakeGoldLog": return mineMakeGoldLog(user);
            case "createGoldOrder": return mineCreateGoldOrder(q, user);
            case "getGoldOrderPayInfo": return mineGoldOrderPayInfo(q, user);
            case "getGoldOrderList": return mineGoldOrders(q, user);
            case "getGoldOrderDetail": return mineGoldOrderDetail(q, user);
            case "cancelGoldOrder": return mineGoldOrderChange(q, user, "cancel");
            case "delGoldOrder": return mineGoldOrderChange(q, user, "delete");
            case "refundGoldOrder": return mineGoldOrderChange(q, user, "refund");
            case "getAddressList": return mineAddresses(user);
            case "addOrEditAddress": case "setDefaultAddress": return mineSaveAddress(q, user);
            case "delAddress": return mineDelAddress(q, user);
            case "goOtherLogin": return mineOtherLogin(q);
            case "goOtherRegister": return mineOtherRegister(q);
            case "getInforelClassList": return ok(inforelClasses(0));
            case "getInforelClassScidList": return ok(inforelClasses(q.getIntValue("cid")));
            case "getInforelCityAreaList": return ok(listOf("inforelareas", "name"));
            case "getInforelFieldList": return inforelFields(q);
            case "getInforelList": return inforelList(q);
            case "getInforelDetails": return inforelDetails(q);
            case "addInforel": return addInforel(q, user);
            case "editInforel": return editInforel(q, user);
            case "getInforelMyList": return inforelMyList(q);
            case "delInforel": return delInforel(q, user);
            case "getInforelMyStatic": return inforelMyStatic(q);
            case "addInforelReport": return addInforelReport(q, user);
            case "getInforelAlipayurl": return inforelPay(q, user, "alipay");
            case "getInforelWeixinpayurl": return inforelPay(q, user, "weixin");
            case "getMallSpecialProductList": return mallSpecialProducts(q);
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
        o.put("account", m.get("mobile"));
        o.put("interal", m.getIntValue("interal"));
        o.put("minintegral", (m.getIntValue("glevel") - 1) * 100);
        o.put("maxintegral", m.getIntValue("glevel") * 100);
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
        boolean atlas = !Store.blank(q.get("albumid")) && !"0".equals(q.getString("albumid"));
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
        s.put("addtime", Store.now());
        store.add("commentsupports", s);
        return ok(List.of());
    }

    /** Collects q's key for the member in kind, or uncollects it when collected; iscollection is the new state. */
    private JSONObject toggleCollect(String kind, String key, JSONObject q, JSONObject user) {
        JSONObject old = byUser(kind, key, q.get(key), user);
        if (old != null) {
            store.all(kind).remove(old);
        } else {
            JSONObject c = new JSONObject(true);
            c.put(key, q.getString(key));
            c.put("userid", user.get("id"));
            c.put("addtime", Store.now());
            store.add(kind, c);
        }
        JSONObject r = ok(List.of());
        r.put("iscollection", old == null ? 1 : 0);
        return r;
    }

    /** {"newsid","userid"}: collects the news, or uncollects it when collected; iscollection is the new state. */
    private JSONObject newsCollect(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        return toggleCollect("newscollects", "newsid", q, user);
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
        return toggleCollect("atlascollects", "atlasid", q, user);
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

    // square: show topics, publishing, show comments, activities, lotteries (drawn here, never by the client)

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
        return user == null ? List.of() : store.find("lotteryplays", p -> Store.same(p.get("drawid"), drawid) && Store.same(p.get("userid"), user.get("id")));
    }

    /** {"userid","pageindex","pagesize"} -> [GetLotteryListResult]: the draws, newest first, with the user's used chances. */
    private JSONObject drawList(JSONObject q, JSONObject user) {
        List<JSONObject> found = new ArrayList<>(store.all("lotteries"));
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
        JSONObject d = store.byId("lotteries", q.get("drawid"));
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
        List<JSONObject> found = store.find("lotterywinners", w -> Store.same(w.get("drawid"), q.get("drawid")));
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
        List<JSONObject> found = store.find("lotterywinners", w -> Store.same(w.get("userid"), user.get("id")));
        found.sort(Comparator.comparing((JSONObject w) -> String.valueOf(w.get("winningtime"))).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : Store.page(found, q.get("pageindex"), q.get("pagesize"), 20)) out.add(prize(w));
        return ok(out);
    }

    /** {"userid","winnerid"} -> [GetMineLotteryDetailResult] of one of the user's own prizes. */
    private JSONObject mineDrawDetail(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        JSONObject w = store.byId("lotterywinners", q.get("winnerid"));
        if (w == null || !Store.same(w.get("userid"), user.get("id"))) return fail("奖品不存在");
        return ok(List.of(prize(w)));
    }

    /** {"userid","drawid"} -> [PostShakeResult]: one chance of the member is used and the server draws: with the draw's
     *  winrate (percent) one of the prizes still left, weighted by what is left, is won and kept with a fresh code.
     *  resulttype 1 won, 2 missed with chances left (count), 3 already won this draw, 4 missed and no chance left,
     *  5 no chance left. Not running: refused with the reason. */
    private JSONObject drawLucky(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        JSONObject d = store.byId("lotteries", q.get("drawid"));
        if (d == null) return fail("活动不存在");
        int state = timeState(d);
        if (state == 0) return fail("活动还未开始");
        if (state == 2) return fail("活动已结束");
        JSONObject o = new JSONObject(true);
        if (store.first("lotterywinners", w -> Store.same(w.get("drawid"), d.get("id")) && Store.same(w.get("userid"), user.get("id"))) != null) {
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
        store.add("lotteryplays", play);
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
        store.add("lotterywinners", w);
        o.put("resulttype", 1);
        o.put("grade", won.get("grade"));
        o.put("awardname", won.get("awardName"));
        o.put("shareurl", d.get("shareurl"));
        return ok(List.of(o));
    }

    // inforel (便民信息, com.valtemex) and the mall special list
    /** Classes under headid (0 = first level). */
    private List<JSONObject> inforelClasses(int headid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.find("inforelclasses", c -> c.getIntValue("headid") == headid))
            out.add(Store.pick(c, "cid", "name", "icon", "isneedpay", "serverprice"));
        return out;
    }

    private JSONObject inforelClass(Object cid) {
        return Store.blank(cid) ? null : store.first("inforelclasses", c -> Store.same(c.get("cid"), cid));
    }

    private JSONObject inforelFields(JSONObject q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : store.find("inforelfields", f -> Store.same(f.get("cid"), q.get("cid"))))
            out.add(Store.pick(f, "keyname", "fieldtype", "txttype", "timeformat", "txttooblbar", "uploadnumber", "txtminlength", "txtmaxlength", "keycontent"));
        return ok(out);
    }

    private static boolean inClass(JSONObject post, Object cid) {
        return Store.same(post.get("cid"), cid) || Store.same(post.get("scid"), cid);
    }

    /** Shown posts (release 3, not deleted), newest first; by class, keyword, or related to infoid (same class, not itself). */
    private JSONObject inforelList(JSONObject q) {
        JSONObject related = store.byId("inforels", q.get("infoid"));
        String keyword = q.getString("keyword");
        List<JSONObject> found = store.find("inforels", p -> p.getIntValue("release") == 3 && p.getIntValue("isdel") == 0
                && (Store.blank(q.get("cid")) || inClass(p, q.get("cid")))
                && (Store.blank(keyword) || p.getString("title").contains(keyword.trim()) || String.valueOf(p.get("notes")).contains(keyword.trim()))
                && (related == null || (!Store.same(p.get("id"), related.get("id")) && Store.same(p.get("cid"), related.get("cid")))));
        found.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("id")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : Store.page(found, q.get("pageindex"), q.get("pagesize"), 15)) {
            JSONObject o = Store.pick(p, "id", "title", "address", "prices");
            JSONObject c = inforelClass(p.get("cid"));
            o.put("cname", c == null ? "" : c.getString("name"));
            o.put("imgs", csv(p.getString("imgs")));
            out.add(o);
        }
        return ok(out);
    }

    private static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String part : s.split(",")) if (!part.isBlank()) out.add(part.trim());
        return out;
    }

    /** One post with its poster; each read counts as a view (state). */
    private JSONObject inforelDetails(JSONObject q) {
        JSONObject p = store.byId("inforels", q.get("infoid"));
        if (p == null || p.getIntValue("isdel") == 1) return fail("信息不存在");
        p.put("clicknum", p.getIntValue("clicknum") + 1);
        JSONObject o = Store.pick(p, "id", "userid", "cid", "scid", "title", "notes", "prices", "address", "addtime", "outday", "otherattr");
        JSONObject c = inforelClass(p.get("cid")), sc = inforelClass(p.get("scid"));
        o.put("cname", c == null ? "" : c.getString("name"));
        o.put("scname", sc == null ? "" : sc.getString("name"));
        o.put("isneedpay", c == null ? 0 : c.getIntValue("isneedpay"));
        o.put("serverprice", c == null ? "" : c.getString("serverprice"));
        o.put("imgs", csv(p.getString("imgs")));
        o.put("state", String.valueOf(p.getIntValue("clicknum")));
        o.put("shareurl", "http://api.newsapp.example/h5/inforel.html?id=" + p.get("id"));
        JSONObject m = members.byId(p.get("userid"));
        if (m != null) {
            o.put("locke", m.get("locke"));
            o.put("headimg", m.get("headimg"));
            o.put("account", m.get("mobile"));
            o.put("applytime", m.get("registertime"));
        }
        o.put("relnum", String.valueOf(store.find("inforels", r -> Store.same(r.get("userid"), p.get("userid")) && r.getIntValue("isdel") == 0).size()));
        return ok(List.of(o));
    }

    /** Copies the form onto the post; a class that needs payment leaves it unpaid (0), else it waits for review (2). */
    private JSONObject fillInforel(JSONObject post, JSONObject q, JSONObject cls) {
        for (String f : new String[]{"title", "address", "prices", "imgs", "otherattr"}) post.put(f, q.getString(f));
        post.put("notes", q.getString("details"));
        post.put("cid", cls.get("cid"));
        post.put("scid", q.getIntValue("scid"));
        post.put("release", cls.getIntValue("isneedpay") == 1 ? 0 : 2);
        return post;
    }

    private JSONObject addInforel(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        JSONObject cls = inforelClass(q.get("cid"));
        if (cls == null) return fail("请选择分类");
        if (Store.blank(q.get("title")) || Store.blank(q.get("details"))) return fail("请填写标题和内容");
        JSONObject post = fillInforel(new JSONObject(true), q, cls);
        post.put("userid", user.get("id"));
        post.put("isdel", 0);
        post.put("clicknum", 0);
        post.put("outday", "30");
        post.put("addtime", Store.now());
        store.add("inforels", post);
        JSONObject r = ok(List.of());
        r.put("state", post.getIntValue("id"));
        r.put("msg", "发布成功");
        return r;
    }

    private JSONObject ownPost(Object infoid, JSONObject user) {
        JSONObject p = store.byId("inforels", infoid);
        return p == null || user == null || !Store.same(p.get("userid"), user.get("id")) || p.getIntValue("isdel") == 1 ? null : p;
    }

    private JSONObject editInforel(JSONObject q, JSONObject user) {
        JSONObject p = ownPost(q.get("infoid"), user);
        if (p == null) return fail("只能修改自己发布的信息");
        JSONObject cls = inforelClass(q.get("cid"));
        if (cls == null) return fail("请选择分类");
        fillInforel(p, q, cls);
        JSONObject r = ok(List.of());
        r.put("msg", "修改成功");
        return r;
    }

    /** The user's posts; state -1 = all releases; isdel 0/1. */
    private JSONObject inforelMyList(JSONObject q) {
        int state = Store.blank(q.get("state")) ? -1 : q.getIntValue("state");
        List<JSONObject> found = store.find("inforels", p -> Store.same(p.get("userid"), q.get("userid"))
                && (state == -1 || p.getIntValue("release") == state) && p.getIntValue("isdel") == q.getIntValue("isdel"));
        found.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("id")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : Store.page(found, q.get("pageindex"), q.get("pagesize"), 15)) {
            JSONObject o = Store.pick(p, "title", "address", "prices", "addtime", "release", "imgs");
            o.put("id", String.valueOf(p.get("id")));
            JSONObject c = inforelClass(p.get("cid"));
            o.put("serverprice", c == null ? "" : c.getString("serverprice"));
            out.add(o);
        }
        return ok(out);
    }

    private JSONObject delInforel(JSONObject q, JSONObject user) {
        JSONObject p = ownPost(q.get("infoid"), user);
        if (p == null) return fail("只能删除自己发布的信息");
        p.put("isdel", 1);
        JSONObject r = ok(List.of());
        r.put("msg", "删除成功");
        return r;
    }

    private JSONObject inforelMyStatic(JSONObject q) {
        List<JSONObject> posts = store.find("inforels", p -> Store.same(p.get("userid"), q.get("userid")));
        JSONObject o = new JSONObject(true);
        o.put("relasenum", posts.size());
        o.put("delnum", posts.stream().filter(p -> p.getIntValue("isdel") == 1).count());
        o.put("reportnum", store.find("inforelreports", r -> posts.stream().anyMatch(p -> Store.same(p.get("id"), r.get("infoid")))).size());
        return ok(List.of(o));
    }

    /** A report needs a reason type 1-6 and a written reason. */
    private JSONObject addInforelReport(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        JSONObject p = store.byId("inforels", q.get("infoid"));
        if (p == null) return fail("信息不存在");
        int type = q.getIntValue("reasontype");
        if (type < 1 || type > 6 || Store.blank(q.get("notes"))) return fail("请填写举报理由");
        JSONObject rec = Store.pick(q, "infoid", "reasontype", "notes", "imgs");
        rec.put("userid", user.get("id"));
        rec.put("addtime", Store.now());
        store.add("inforelreports", rec);
        JSONObject r = ok(List.of());
        r.put("msg", "举报成功");
        return r;
    }

    /** Keeps an unpaid order for the user's unpaid post and answers what the pay SDK is started with. */
    private JSONObject inforelPay(JSONObject q, JSONObject user, String paytype) {
        JSONObject p = ownPost(q.get("infoid"), user);
        if (p == null) return fail("只能支付自己发布的信息");
        if (p.getIntValue("release") != 0) return fail("该信息无需支付");
        JSONObject order = new JSONObject(true);
        order.put("infoid", p.get("id"));
        order.put("userid", user.get("id"));
        order.put("payprices", q.getString("payprices"));
        order.put("source", q.getString("source"));
        order.put("paytype", paytype);
        order.put("paystate", "unpaid");
        order.put("addtime", Store.now());
        store.add("inforelpays", order);
        String tradeNo = "INFOREL" + order.get("id");
        JSONObject o = new JSONObject(true);
        if (paytype.equals("alipay")) {
            o.put("orderinfo", "out_trade_no=" + tradeNo + "&total_amount=" + order.get("payprices") + "&subject=" + p.getString("title"));
        } else {
            o.put("appid", "wx-inforel");
            o.put("partnerid", "inforel");
            o.put("prepayid", tradeNo);
            o.put("package", "Sign=WXPay");
            o.put("noncestr", Integer.toHexString(tradeNo.hashCode()));
            o.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.put("sign", Integer.toHexString((tradeNo + order.get("payprices")).hashCode()));
        }
        return ok(List.of(o));
    }

    /** Goods, 10 a page; isrecommend=1 answers the most bought four. */
    private JSONObject mallSpecialProducts(JSONObject q) {
        List<JSONObject> found = new ArrayList<>(store.all("goods"));
        if (q.getIntValue("isrecommend") == 1) {
            found.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("buypeople")).reversed());
            found = found.subList(0, Math.min(4, found.size()));
        } else {
            found = Store.page(found, q.get("pageindex"), q.get("pagesize"), 10);
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : found) {
            JSONObject o = Store.pick(g, "goodsname", "salePirce", "marketPrice", "buypeople", "scheme");
            o.put("goodsid", g.get("id"));
            o.put("pics", csv(g.getString("pics")).isEmpty() ? "" : csv(g.getString("pics")).get(0));
            out.add(o);
        }
        return ok(out);
    }


    // mine (5.0.3 app_mine): profile, messages, collections, history, sign-in, gold mall and orders, addresses, avatar upload

    /** ReqUpdateUserInfo{userid, headimage | locke | sex}: the member's record is changed. */
    private JSONObject mineUpdateUser(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        if (!Store.blank(q.get("headimage"))) user.put("headimg", q.getString("headimage"));
        if (q.containsKey("locke")) {
            if (Store.blank(q.get("locke"))) return fail("用户名不能为空");
            user.put("locke", q.getString("locke").trim());
        }
        if (!Store.blank(q.get("sex"))) user.put("sex", q.getIntValue("sex"));
        JSONObject r = ok(List.of(member(user)));
        r.put("msg", "修改成功");
        return r;
    }

    /** {userid, oldpwd, newpwd}: needs the current password. */
    private JSONObject mineModifyPassword(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        if (!Store.same(user.get("password"), q.getString("oldpwd"))) return fail("原密码错误");
        String pwd = q.getString("newpwd");
        if (pwd == null || pwd.length() < 6 || pwd.length() > 12) return fail("新密码长度应在6-12位");
        user.put("password", pwd);
        return ok(List.of());
    }

    /** ReqCommonOne -> [GetNewsCollectResult] of the member's collected news, newest first. */
    private JSONObject mineNewsCollects(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.find("newscollects", c -> Store.same(c.get("userid"), user.get("id")))) {
            JSONObject a = store.first("newsarticles", n -> Store.same(n.get("newsid"), c.get("newsid")));
            if (a == null) continue;
            JSONObject o = new JSONObject(true);
            o.put("collectid", c.get("id"));
            o.put("newsid", a.get("newsid"));
            o.put("connecttype", a.getIntValue("linktype"));
            o.put("connectid", a.get("connectid"));
            Object imgs = a.get("breviaryimges");
            o.put("listimg", imgs instanceof List<?> l ? (l.isEmpty() ? "" : String.valueOf(l.get(0))) : imgs);
            o.put("conntitle", a.get("title"));
            o.put("addtime", c.get("addtime"));
            out.add(0, o);
        }
        return ok(Store.page(out, q.get("pageindex"), q.get("pagesize"), 20));
    }

    /** ReqBatchUnCollect{userid, ids "1,2"}: the member's collections with those ids are removed. */
    private JSONObject mineUnCollect(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        List<String> ids = mineIds(q.getString("ids"));
        if (ids.isEmpty()) return fail("请选择要删除的收藏");
        store.all("newscollects").removeIf(c -> Store.same(c.get("userid"), user.get("id")) && ids.contains(String.valueOf(c.get("id"))));
        return ok(List.of());
    }

    private static List<String> mineIds(String ids) {
        List<String> out = new ArrayList<>();
        if (ids != null) for (String id : ids.split(",")) if (!id.isBlank()) out.add(id.trim());
        return out;
    }

    /** The system messages to the member (or to all) that the member has not deleted, newest first. */
    private List<JSONObject> mineMessages(JSONObject user) {
        List<JSONObject> found = store.find("systemmessages", m -> (Store.blank(m.get("userid")) || Store.same(m.get("userid"), user.get("id")))
                && store.first("systemmessagedels", d -> Store.same(d.get("userid"), user.get("id")) && Store.same(d.get("pid"), m.get("id"))) == null);
        found.sort(Comparator.comparing((JSONObject m) -> String.valueOf(m.get("addtime"))).reversed());
        return found;
    }

    /** ReqCommonOne -> [GetSystemMessageResult{pid, message, addtime}]; gift is the time read. */
    private JSONObject mineSystemMessages(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : mineMessages(user)) {
            JSONObject o = Store.pick(m, "message", "addtime");
            o.put("pid", m.get("id"));
            out.add(o);
        }
        JSONObject r = ok(Store.page(out, q.get("pageindex"), q.get("pagesize"), 10));
        r.put("gift", Store.now());
        return r;
    }

    /** ReqDelSystemMsg{userid, isdelall, ids}: deleted for this member only. */
    private JSONObject mineDelSystemMessages(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        List<String> ids = mineIds(q.getString("ids"));
        for (JSONObject m : mineMessages(user)) {
            if (q.getIntValue("isdelall") != 1 && !ids.contains(String.valueOf(m.get("id")))) continue;
            JSONObject d = new JSONObject(true);
            d.put("userid", user.get("id"));
            d.put("pid", m.get("id"));
            store.add("systemmessagedels", d);
        }
        return ok(List.of());
    }

    /** ReqCommonOne -> [GetUserCommentSupportResult]: ctype 1 replies to the member's news comments, 2 likes of them,
     *  by others, newest first, without the ones the member deleted; gift is the time read. */
    private JSONObject mineCommentHistory(JSONObject q, JSONObject user, int ctype) {
        if (user == null) return fail("请先登录");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject mine : store.find("newscomments", c -> Store.same(c.get("userid"), user.get("id")))) {
            List<JSONObject> found = ctype == 1
                    ? store.find("newscomments", c -> Store.same(c.get("headid"), mine.get("id")) && !Store.same(c.get("userid"), user.get("id")))
                    : store.find("commentsupports", s -> Store.same(s.get("commentid"), mine.get("id")) && !Store.same(s.get("userid"), user.get("id")));
            for (JSONObject f : found) {
                if (store.first("commenthistorydels", d -> Store.same(d.get("userid"), user.get("id"))
                        && Store.same(d.get("cid"), f.get("id")) && Store.same(d.get("ctype"), ctype)) != null) continue;
                JSONObject m = members.byId(f.get("userid"));
                JSONObject o = new JSONObject(true);
                o.put("cid", String.valueOf(f.get("id")));
                o.put("ctype", ctype);
                o.put("headimg", m == null ? "" : m.get("headimg"));
                o.put("userlocke", m == null ? "" : m.get("locke"));
                o.put("cname", ctype == 1 ? " 回复了你的评论" : " 赞了你的评论");
                o.put("bodys", ctype == 1 ? f.get("bodys") : mine.get("bodys"));
                o.put("imgs", "");
                o.put("addtime", f.containsKey("addtime") ? f.get("addtime") : mine.get("addtime"));
                out.add(o);
            }
        }
        out.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.get("addtime"))).reversed());
        JSONObject r = ok(Store.page(out, q.get("pageindex"), q.get("pagesize"), 10));
        r.put("gift", Store.now());
        return r;
    }

    /** ReqDelCommentSupHistory{userid, cid, ctype}: hidden from the member's list. */
    private JSONObject mineDelCommentHistory(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        JSONObject d = new JSONObject(true);
        d.put("userid", user.get("id"));
        d.put("cid", q.getString("cid"));
        d.put("ctype", q.getIntValue("ctype"));
        store.add("commenthistorydels", d);
        return ok(List.of());
    }

    /** ReqCommonOne -> records of the kind for the member (or for all), newest first, each day headed by a row of
     *  itemType 2 {time, number, title}; the rows themselves are itemType 1 (GetScanHistoryResult / GetPushListResult). */
    private JSONObject mineDayList(String kind, String timeKey, JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        List<JSONObject> found = store.find(kind, r -> Store.blank(r.get("userid")) || Store.same(r.get("userid"), user.get("id")));
        found.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.get(timeKey))).reversed());
        List<JSONObject> rows = Store.page(found, q.get("pageindex"), q.get("pagesize"), 20);
        List<JSONObject> out = new ArrayList<>();
        JSONObject head = null;
        for (JSONObject r : rows) {
            String day = String.valueOf(r.get(timeKey)).substring(0, 10);
            if (head == null || !day.equals(head.getString("time"))) {
                head = new JSONObject(true);
                head.put("itemType", 2);
                head.put("time", day);
                head.put("readtime", day);
                head.put("number", 0);
                out.add(head);
            }
            head.put("number", head.getIntValue("number") + 1);
            JSONObject a = store.first("newsarticles", n -> Store.same(n.get("newsid"), r.get("newsid")));
            JSONObject o = new JSONObject(true);
            o.put("itemType", 1);
            o.put("title", a == null ? r.get("sendcontent") : a.get("title"));
            o.put("sendcontent", r.containsKey("sendcontent") ? r.get("sendcontent") : o.get("title"));
            o.put("time", r.get(timeKey));
            o.put("readtime", r.get(timeKey));
            o.put("newsid", r.get("newsid"));
            o.put("connid", a == null ? r.get("newsid") : a.get("newsid"));
            o.put("conntype", a == null ? 0 : a.getIntValue("linktype"));
            o.put("connecttype", o.get("conntype"));
            o.put("schemepath", a == null ? null : a.get("schemepath"));
            out.add(o);
        }
        for (JSONObject o : out) if (o.getIntValue("itemType") == 2) o.put("title", o.getString("time"));
        return ok(out);
    }

    private static final int MINE_SIGN_GOLD = 5;
    private static final int MINE_SERIAL_SIGN_GOLD = 20;

    private List<String> mineSignDays(JSONObject user) {
        List<String> days = new ArrayList<>();
        for (JSONObject r : store.find("signs", r -> Store.same(r.get("userid"), user.get("id")))) days.add(r.getString("signdate"));
        return days;
    }

    /** Days signed in a row up to today (or yesterday when today is not signed yet). */
    private int mineSerialDays(List<String> days) {
        java.time.LocalDate d = java.time.LocalDate.now();
        if (!days.contains(d.toString())) d = d.minusDays(1);
        int n = 0;
        while (days.contains(d.toString())) { n++; d = d.minusDays(1); }
        return n;
    }

    /** {userid} -> [GetUserSignLog] of this month (leading blanks for the first weekday, add=true), with usergold,
     *  signgold (gold for a sign), serialsigngold (gold on the 7th day in a row), signcount (days in a row), todaysigned. */
    private JSONObject mineSignLog(JSONObject user) {
        if (user == null) return fail("请先登录");
        List<String> days = mineSignDays(user);
        java.time.LocalDate first = java.time.LocalDate.now().withDayOfMonth(1);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < first.getDayOfWeek().getValue() % 7; i++) {
            JSONObject blank = new JSONObject(true);
            blank.put("add", true);
            blank.put("mouthday", 0);
            out.add(blank);
        }
        for (int d = 1; d <= first.lengthOfMonth(); d++) {
            JSONObject o = new JSONObject(true);
            o.put("mouthday", d);
            o.put("issign", days.contains(first.withDayOfMonth(d).toString()) ? 1 : 0);
            o.put("add", false);
            out.add(o);
        }
        JSONObject r = ok(out);
        r.put("usergold", user.getIntValue("gold"));
        r.put("signgold", MINE_SIGN_GOLD);
        r.put("serialsigngold", MINE_SERIAL_SIGN_GOLD);
        r.put("signcount", mineSerialDays(days));
        r.put("todaysigned", days.contains(java.time.LocalDate.now().toString()) ? 1 : 0);
        return r;
    }

    /** {userid}: once a day; the 7th day in a row earns serialsigngold, other days signgold, added to the member's gold. */
    private JSONObject mineSign(JSONObject user) {
        if (user == null) return fail("请先登录");
        List<String> days = mineSignDays(user);
        String today = java.time.LocalDate.now().toString();
        if (days.contains(today)) return fail("今天已经签到过了");
        int gold = (mineSerialDays(days) + 1) % 7 == 0 ? MINE_SERIAL_SIGN_GOLD : MINE_SIGN_GOLD;
        JSONObject sign = new JSONObject(true);
        sign.put("userid", user.get("id"));
        sign.put("signdate", today);
        sign.put("gold", gold);
        store.add("signs", sign);
        user.put("gold", user.getIntValue("gold") + gold);
        JSONObject r = ok(List.of());
        r.put("signgold", gold);
        r.put("usergold", user.getIntValue("gold"));
        r.put("msg", "签到成功");
        return r;
    }

    /** {userid, type 1 activities | 2 comments | 3 likes, pageindex, pagesize} -> [GetUserDynamicResult], newest first. */
    private JSONObject mineDynamic(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        int type = q.getIntValue("type");
        List<JSONObject> out = new ArrayList<>();
        if (type == 2 || type == 3) {
            for (JSONObject r : store.find(type == 2 ? "newscomments" : "newssupports", r -> Store.same(r.get("userid"), user.get("id")))) {
                JSONObject a = store.first("newsarticles", n -> Store.same(n.get("newsid"), r.get("newsid")));
                if (a == null) continue;
                JSONObject o = new JSONObject(true);
                o.put("conntype", type == 2 ? 1 : 0);
                o.put("listid", a.get("newsid"));
                o.put("connid", a.get("connectid"));
                o.put("title", a.get("title"));
                o.put("bodys", r.get("bodys"));
                o.put("dowhat", type == 2 ? "评论了新闻" : "赞了新闻");
                o.put("dotime", r.containsKey("addtime") ? r.get("addtime") : a.get("releasetime"));
                out.add(o);
            }
            out.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.get("dotime"))).reversed());
        }
        return ok(Store.page(out, q.get("pageindex"), q.get("pagesize"), 10));
    }

    /** ReqCommonOne -> [GetGovernInsQuestionResult] of the member's questions to government, newest first. */
    private JSONObject mineQuestions(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : store.find("questions", r -> Store.same(r.get("userid"), user.get("id")))) {
            JSONObject o = Store.pick(r, "title", "classname", "state", "stateinfo");
            o.put("qid", r.get("id"));
            o.put("fieldname", r.containsKey("filedname") ? r.get("filedname") : r.get("classname"));
            o.put("createtime", r.containsKey("releasetime") ? r.get("releasetime") : r.get("addtime"));
            out.add(0, o);
        }
        return ok(Store.page(out, q.get("pageindex"), q.get("pagesize"), 10));
    }

    private JSONObject mineGoods(Object goodsid) {
        return store.first("goldgoods", g -> Store.same(g.get("goodsid"), goodsid));
    }

    /** {goodsid} -> [GetGoldMallDetailResult]. */
    private JSONObject mineGoldGoods(JSONObject q) {
        JSONObject g = mineGoods(q.get("goodsid"));
        if (g == null) return fail("商品不存在");
        return ok(List.of(mineRename(Store.pick(g, "detailimg", "purchaseinfo", "buytype", "goldprice", "groupprice", "receivetype", "detail"), "name", g.get("goodsname"))));
    }

    private static JSONObject mineRename(JSONObject o, String key, Object value) {
        o.put(key, value);
        return o;
    }

    /** {userid} -> [GetMakeGoldLogResult] of the gold tasks, with today's count (sign-ins counted from the signs kept). */
    private JSONObject mineMakeGoldLog(JSONObject user) {
        if (user == null) return fail("请先登录");
        String today = java.time.LocalDate.now().toString();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : store.all("goldtasks")) {
            JSONObject o = Store.pick(t, "title", "money", "limit");
            o.put("count", "sign".equals(t.getString("kind"))
                    ? store.find("signs", s -> Store.same(s.get("userid"), user.get("id")) && today.equals(s.getString("signdate"))).size()
                    : store.find("goldlogs", l -> Store.same(l.get("userid"), user.get("id")) && Store.same(l.get("kind"), t.get("kind"))
                    && String.valueOf(l.get("addtime")).startsWith(today)).size());
            out.add(o);
        }
        return ok(out);
    }

    private JSONObject mineOrderView(JSONObject o) {
        JSONObject v = Store.pick(o, "orderid", "image", "title", "number", "buytype", "goldprice", "orderprice", "statusid", "ordertime",
                "limitpaytime", "receivename", "receivemobile", "receiveaddress", "paycode", "paybookid", "paytime", "goodsid", "sn", "isuse");
        return v;
    }

    /** ReqCreateGoldMallOrder: a gold-only good is settled at once from the member's gold (statusid 1, paycode gold);
     *  a good with a cash part is kept unpaid (statusid 0, 2 hours to pay) and nothing is taken until it is paid. */
    private JSONObject mineCreateGoldOrder(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        JSONObject g = mineGoods(q.get("goodsid"));
        if (g == null) return fail("商品不存在");
        int price = g.getIntValue("goldprice");
        if (user.getIntValue("gold") < price) return fail("金币不足");
        if (g.getIntValue("receivetype") != 0 && Store.blank(q.get("address"))) return fail("请添加配送地址");
        JSONObject o = new JSONObject(true);
        o.put("orderid", "G" + System.currentTimeMillis() + store.all("goldorders").size());
        o.put("userid", user.get("id"));
        o.put("goodsid", g.get("goodsid"));
        o.put("image", g.get("listimg"));
        o.put("title", g.get("goodsname"));
        o.put("number", 1);
        o.put("buytype", g.getIntValue("buytype"));
        o.put("goldprice", price);
        o.put("orderprice", g.getIntValue("buytype") == 0 ? 0 : g.get("groupprice"));
        o.put("ordertime", Store.now());
        o.put("limitpaytime", 2);
        o.put("receivename", q.get("name"));
        o.put("receivemobile", q.get("mobile"));
        o.put("receiveaddress", Store.blank(q.get("address")) ? "" : q.getString("provide") + q.getString("city") + q.getString("area") + q.getString("address"));
        o.put("isuse", 0);
        if (g.getIntValue("buytype") == 0) {
            user.put("gold", user.getIntValue("gold") - price);
            o.put("statusid", 1);
            o.put("paycode", "gold");
            o.put("paytime", Store.now());
            o.put("sn", String.valueOf(10000000 + new java.util.Random().nextInt(90000000)));
        } else {
            o.put("statusid", 0);
            o.put("paycode", "weixinpay".equals(q.getString("paycode")) ? "weixin" : "alipay");
        }
        store.add("goldorders", o);
        return ok(List.of(mineOrderView(o)));
    }

    private JSONObject mineOrder(JSONObject q, JSONObject user) {
        return user == null ? null : store.first("goldorders", o -> Store.same(o.get("orderid"), q.get("orderid"))
                && Store.same(o.get("userid"), user.get("id")) && !o.getBooleanValue("deleted"));
    }

    /** {userid, orderid, paycode} -> the parameters the payment app needs for an unpaid order (not paid here). */
    private JSONObject mineGoldOrderPayInfo(JSONObject q, JSONObject user) {
        JSONObject o = mineOrder(q, user);
        if (o == null) return fail("订单不存在");
        if (o.getIntValue("statusid") != 0) return fail("订单不是待支付状态");
        JSONObject p = new JSONObject(true);
        if ("appalipay".equals(q.getString("paycode"))) {
            p.put("orderinfo", "out_trade_no=" + o.get("orderid") + "&subject=" + o.get("title") + "&total_fee=" + o.get("orderprice"));
        } else {
            p.put("appid", "wx-newsapp");
            p.put("partnerid", "newsapp");
            p.put("prepayid", o.get("orderid"));
            p.put("package", "Sign=WXPay");
            p.put("noncestr", String.valueOf(o.get("orderid")));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("sign", "");
        }
        return ok(List.of(p));
    }

    /** ReqCommonOne -> [GetGoldOrderListResult] of the member's orders not deleted, newest first. */
    private JSONObject mineGoldOrders(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : store.find("goldorders", o -> Store.same(o.get("userid"), user.get("id")) && !o.getBooleanValue("deleted")))
            out.add(0, mineOrderView(o));
        return ok(Store.page(out, q.get("pageindex"), q.get("pagesize"), 20));
    }

    /** ReqOrederCommon{userid, orderid} -> [GetGoldOrderDetailResult]. */
    private JSONObject mineGoldOrderDetail(JSONObject q, JSONObject user) {
        JSONObject o = mineOrder(q, user);
        return o == null ? fail("订单不存在") : ok(List.of(mineOrderView(o)));
    }

    /** cancel: an unpaid order becomes cancelled (-1); delete: hidden from the lists; refund: a settled order (1 or 2)
     *  is refunded (-4) and its gold goes back to the member. */
    private JSONObject mineGoldOrderChange(JSONObject q, JSONObject user, String what) {
        JSONObject o = mineOrder(q, user);
        if (o == null) return fail("订单不存在");
        int status = o.getIntValue("statusid");
        JSONObject r = ok(List.of());
        switch (what) {
            case "cancel":
                if (status != 0) return fail("只能取消待支付的订单");
                o.put("statusid", -1);
                r.put("msg", "订单已取消");
                break;
            case "delete":
                if (status == 0 || status == 2) return fail("该订单不能删除");
                o.put("deleted", true);
                r.put("msg", "订单已删除");
                break;
            default:
                if (status != 1 && status != 2) return fail("该订单不能退款");
                if (Store.blank(q.get("remark"))) return fail("请选择退款原因");
                o.put("statusid", -4);
                o.put("refundremark", q.get("remark"));
                user.put("gold", user.getIntValue("gold") + o.getIntValue("goldprice"));
                r.put("msg", "退款成功，金币已退回");
        }
        return r;
    }

    /** {userid} -> [GetAddressDetailsResult] of the member, the default first. */
    private JSONObject mineAddresses(JSONObject user) {
        if (user == null) return fail("请先登录");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : store.find("addresses", a -> Store.same(a.get("userid"), user.get("id")))) {
            JSONObject o = Store.pick(a, "receivename", "mobilephone", "province", "city", "county", "address", "isdefault");
            o.put("addressid", a.get("id"));
            if (a.getIntValue("isdefault") == 1) out.add(0, o); else out.add(o);
        }
        return ok(out);
    }

    /** ReqAddOrEidtAddress: addressid 0 adds, else changes the member's address (setDefault sends only addressid and
     *  isdefault); a default address makes the others not default. */
    private JSONObject mineSaveAddress(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        JSONObject a;
        if (q.getIntValue("addressid") > 0) {
            a = store.first("addresses", r -> Store.same(r.get("id"), q.get("addressid")) && Store.same(r.get("userid"), user.get("id")));
            if (a == null) return fail("地址不存在");
        } else {
            for (String k : new String[] {"receivename", "mobilephone", "province", "address"}) if (Store.blank(q.get(k))) return fail("请填写完整的地址");
            a = new JSONObject(true);
            a.put("userid", user.get("id"));
            store.add("addresses", a);
        }
        for (String k : new String[] {"receivename", "mobilephone", "province", "city", "county", "address"}) if (!Store.blank(q.get(k))) a.put(k, q.getString(k));
        a.put("isdefault", q.getIntValue("isdefault") == 1 ? 1 : 0);
        if (a.getIntValue("isdefault") == 1)
            for (JSONObject other : store.find("addresses", r -> Store.same(r.get("userid"), user.get("id")) && r != a)) other.put("isdefault", 0);
        JSONObject o = Store.pick(a, "receivename", "mobilephone", "province", "city", "county", "address", "isdefault");
        o.put("addressid", a.get("id"));
        return ok(List.of(o));
    }

    /** {userid, addressid}. */
    private JSONObject mineDelAddress(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        boolean removed = store.all("addresses").removeIf(a -> Store.same(a.get("id"), q.get("addressid")) && Store.same(a.get("userid"), user.get("id")));
        return removed ? ok(List.of()) : fail("地址不存在");
    }

    /** ReqOtherLogin{app, openid} -> [member] bound to that account, with a new token; else refused (the app then binds a phone). */
    private JSONObject mineOtherLogin(JSONObject q) {
        JSONObject m = Store.blank(q.get("openid")) ? null : store.first("members", r -> Store.same(r.get(q.getString("app") + "openid"), q.get("openid")));
        if (m == null) return fail("该账号未绑定手机号");
        m.put("token", java.util.UUID.randomUUID().toString().replace("-", ""));
        m.put("lastlogintime", Store.now());
        return ok(List.of(member(m)));
    }

    /** ReqOtherRegister{app, openid, realname, icon, code, usermobile}: needs the newest unused bind code (type 5) sent to
     *  the number; binds the account to the member of that number, or makes a member for it. */
    private JSONObject mineOtherRegister(JSONObject q) {
        String mobile = q.getString("usermobile");
        if (Store.blank(mobile) || Store.blank(q.get("openid"))) return fail("手机号不能为空");
        List<JSONObject> sent = store.find("smscodes", c -> Store.same(c.get("mobile"), mobile) && c.getIntValue("type") == 5 && !c.getBooleanValue("used"));
        JSONObject sms = sent.isEmpty() ? null : sent.get(sent.size() - 1);
        if (sms == null || !Store.same(sms.get("code"), q.getString("code"))) return fail("验证码错误");
        sms.put("used", true);
        JSONObject m = members.byMobile(mobile);
        if (m == null) {
            m = new JSONObject(true);
            m.put("mobile", mobile);
            m.put("locke", Store.blank(q.get("realname")) ? "用户" + mobile.substring(mobile.length() - 4) : q.getString("realname"));
            m.put("headimg", Store.blank(q.get("icon")) ? "" : q.getString("icon"));
            m.put("sex", 0);
            m.put("gold", 0);
            m.put("glevel", 1);
            m.put("registertime", Store.now());
            store.add("members", m);
        }
        m.put(q.getString("app") + "openid", q.getString("openid"));
        m.put("token", java.util.UUID.randomUUID().toString().replace("-", ""));
        return ok(List.of(member(m)));
    }

    /** POST api/uploadImage (multipart "file"): the image is kept and served at /files/<name>; msg is its address. */
    JSONObject uploadImage(List<Server.Part> parts) {
        for (Server.Part p : parts) {
            if (p.filename() == null || p.data().length == 0) continue;
            String name = "upload-" + (store.all("uploads").size() + 1) + "-" + p.filename().replaceAll("[^A-Za-z0-9._-]", "_");
            store.putBlob(name, p.data());
            JSONObject u = new JSONObject(true);
            u.put("name", name);
            u.put("addtime", Store.now());
            store.add("uploads", u);
            JSONObject r = new JSONObject(true);
            r.put("state", 1);
            r.put("msg", "http://api.newsapp.example/files/" + name);
            return r;
        }
        return fail("请选择图片");
    }

    // News area: search, live details with its message socket, citizen reports
    /** {"searchkey"} -> [GetNewsAutoComplete{keyworld}]: titles of up to 10 news holding the key, newest first. */
    private JSONObject newsAutoComplete(JSONObject q) {
        String key = q.getString("searchkey");
        if (Store.blank(key)) return ok(List.of());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : searchedNews(key)) {
            if (out.size() == 10) break;
            JSONObject o = new JSONObject(true);
            o.put("keyworld", a.get("title"));
            out.add(o);
        }
        return ok(out);
    }

    private List<JSONObject> searchedNews(String key) {
        List<JSONObject> found = store.find("newsarticles", a -> a.getIntValue("isnotice") != 1 && a.getString("title") != null && a.getString("title").contains(key));
        found.sort(Comparator.comparing((JSONObject a) -> String.valueOf(a.get("releasetime"))).reversed());
        return found;
    }

    /** {"searchkey","pageindex","pagesize"} -> [GetNewsListResult] of the news whose title holds the key, newest first. */
    private JSONObject searchNews(JSONObject q) {
        if (Store.blank(q.get("searchkey"))) return fail("请输入关键字");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : searchedNews(q.getString("searchkey"))) out.add(article(a));
        return ok(Store.page(out, q.get("pageindex"), q.get("pagesize"), 10));
    }

    private JSONObject live(Object liveid) {
        return store.first("lives", l -> Store.same(l.get("liveid"), liveid));
    }

    /** {"liveid","userid"} -> [GetLiveDetailsResult]: the live with its "livedetails" record, its discussion count, the
     *  member's flowers left and, while it is live (state 1), the host and port of this stand-in's message socket. */
    private JSONObject liveDetails(JSONObject q, JSONObject user) {
        JSONObject l = live(q.get("liveid"));
        if (l == null) return fail("直播不存在");
        JSONObject d = store.first("livedetails", r -> Store.same(r.get("liveid"), l.get("liveid")));
        JSONObject o = Store.pick(l, "liveid", "title", "bannerimg", "livestate");
        if (d != null) o.putAll(Store.pick(d, "livetype", "notes", "begintime", "videourl", "replayurl"));
        o.put("shareurl", "http://api.newsapp.example/h5/live/" + l.get("liveid") + ".html");
        o.put("commentcount", store.find("livediscuss", r -> Store.same(r.get("liveid"), l.get("liveid"))).size());
        o.put("userflower", user == null || d == null ? 0 : Math.max(0, d.getIntValue("flowers") - flowersSent(l.get("liveid"), user)));
        if (l.getIntValue("livestate") == 1) {
            LiveSocket socket = liveSocket();
            o.put("serverip", socket.host());
            o.put("serverport", socket.port());
        }
        return ok(List.of(o));
    }

    private int flowersSent(Object liveid, JSONObject user) {
        int n = 0;
        for (JSONObject f : store.find("liveflowers", r -> Store.same(r.get("liveid"), liveid) && Store.same(r.get("userid"), user.get("id"))))
            n += f.getIntValue("number");
        return n;
    }

    /** {"liveid","pageindex","pagesize"} -> [GetLiveHostSpeakResult]: the host posts, pinned first, then newest first. */
    private JSONObject liveHostSpeaks(JSONObject q) {
        List<JSONObject> found = store.find("livehostspeaks", r -> Store.same(r.get("liveid"), q.get("liveid")));
        found.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("istop")).reversed()
                .thenComparing(Comparator.comparing((JSONObject r) -> String.valueOf(r.get("speaktime"))).reversed()));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : Store.page(found, q.get("pageindex"), q.get("pagesize"), 10)) {
            JSONObject o = Store.pick(r, "speakcontent", "speaktime", "istop", "locke", "headimg", "quoteuserlocke", "quoteuserspeak");
            o.put("speakid", String.valueOf(r.get("id")));
            out.add(o);
        }
        return ok(out);
    }

    private JSONObject discuss(JSONObject r) {
        JSONObject o = Store.pick(r, "userid", "speakcontent", "speaktime");
        o.put("speakid", String.valueOf(r.get("id")));
        JSONObject m = members.byId(r.get("userid"));
        if (m != null) o.putAll(Store.pick(m, "locke", "headimg"));
        return o;
    }

    /** {"liveid","pageindex","pagesize"} -> [GetLiveDiscussResult], newest first. */
    private JSONObject liveDiscussList(JSONObject q) {
        List<JSONObject> found = store.find("livediscuss", r -> Store.same(r.get("liveid"), q.get("liveid")));
        found.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("id")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : Store.page(found, q.get("pageindex"), q.get("pagesize"), 10)) out.add(discuss(r));
        return ok(out);
    }

    /** ReqAddLiveDiscuss{userid, liveid, content}: a member's message, kept and pushed (dotype 3) to the live's sockets. */
    private JSONObject addLiveDiscuss(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        if (Store.blank(q.get("content"))) return fail("评论内容不能为空");
        JSONObject l = live(q.get("liveid"));
        if (l == null) return fail("直播不存在");
        if (l.getIntValue("livestate") == 2) return fail("直播已结束");
        JSONObject r = new JSONObject(true);
        r.put("liveid", l.getString("liveid"));
        r.put("userid", user.get("id"));
        r.put("speakcontent", q.getString("content"));
        r.put("speaktime", Store.now());
        store.add("livediscuss", r);
        JSONObject msg = new JSONObject(true);
        msg.put("dotype", 3);
        msg.put("msgobj", discuss(r));
        liveSocket().push(l.getString("liveid"), msg.toJSONString());
        JSONObject answer = ok(List.of(String.valueOf(r.get("id"))));
        answer.put("msg", "发表成功");
        return answer;
    }

    /** ReqDelLiveDiscuss{liveid, speakid, userid}: removes the member's own message. */
    private JSONObject delLiveDiscuss(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        JSONObject r = store.byId("livediscuss", q.get("speakid"));
        if (r == null || !Store.same(r.get("liveid"), q.get("liveid"))) return fail("评论不存在");
        if (!Store.same(r.get("userid"), user.get("id"))) return fail("只能删除自己的评论");
        store.all("livediscuss").remove(r);
        return ok(List.of());
    }

    /** {"liveid","userid","number"}: the member sends flowers out of those the live gives each member. */
    private JSONObject sendLiveFlower(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        JSONObject d = store.first("livedetails", r -> Store.same(r.get("liveid"), q.get("liveid")));
        int number = Math.max(1, q.getIntValue("number"));
        if (d == null || d.getIntValue("flowers") - flowersSent(q.get("liveid"), user) < number) return fail("鲜花已送完");
        JSONObject f = new JSONObject(true);
        f.put("liveid", q.get("liveid"));
        f.put("userid", user.get("id"));
        f.put("number", number);
        f.put("addtime", Store.now());
        store.add("liveflowers", f);
        return ok(List.of());
    }

    private LiveSocket liveSocket;

    private LiveSocket liveSocket() {
        if (liveSocket == null) liveSocket = new LiveSocket(store);
        return liveSocket;
    }

    /** The live message server: plain TCP on this machine's loopback address. A client signs in with a JSON
     *  {"liveid",...} (kept as a "livesignins" record) and then reads each pushed message as one JSON text that ends
     *  with its closing brace; the client reads 1024 characters at a time, so a message is padded in front to that
     *  length. */
    static final class LiveSocket {
        private final java.net.ServerSocket server;
        private final Map<java.net.Socket, String> clients = new java.util.concurrent.ConcurrentHashMap<>();

        LiveSocket(Store store) {
            try {
                server = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            Thread accept = new Thread(() -> {
                while (!server.isClosed()) {
                    try {
                        java.net.Socket s = server.accept();
                        Thread t = new Thread(() -> serve(store, s), "live-socket-client");
                        t.setDaemon(true);
                        t.start();
                    } catch (java.io.IOException e) {
                        return;
                    }
                }
            }, "live-socket");
            accept.setDaemon(true);
            accept.start();
        }

        String host() { return server.getInetAddress().getHostAddress(); }

        int port() { return server.getLocalPort(); }

        private void serve(Store store, java.net.Socket s) {
            try (java.io.Reader in = new java.io.InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)) {
                StringBuilder text = new StringBuilder();
                char[] buf = new char[1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    text.append(buf, 0, n);
                    if (text.toString().trim().endsWith("}")) {
                        JSONObject sign = JSON.parseObject(text.toString().trim());
                        text.setLength(0);
                        if (!clients.containsKey(s)) {
                            clients.put(s, String.valueOf(sign.get("liveid")));
                            JSONObject r = Store.pick(sign, "liveid", "userid", "source");
                            r.put("signtime", Store.now());
                            synchronized (store) { store.add("livesignins", r); }
                        }
                    }
                }
            } catch (java.io.IOException | RuntimeException e) {
                // a closed or broken connection ends its subscription
            } finally {
                clients.remove(s);
                try { s.close(); } catch (java.io.IOException ignored) { }
            }
        }

        void push(String liveid, String message) {
            StringBuilder text = new StringBuilder();
            while (text.length() + message.length() < 1024) text.append(' ');
            byte[] data = text.append(message).toString().getBytes(StandardCharsets.UTF_8);
            for (Map.Entry<java.net.Socket, String> c : clients.entrySet()) {
                if (!liveid.equals(c.getValue())) continue;
                try {
                    java.io.OutputStream out = c.getKey().getOutputStream();
                    out.write(data);
                    out.flush();
                } catch (java.io.IOException e) {
                    clients.remove(c.getKey());
                }
            }
        }
    }

    private JSONObject reportRow(JSONObject r) {
        JSONObject o = Store.pick(r, "clueid", "title", "addtime", "cluetype", "listimg");
        JSONObject c = store.first("reportclasses", k -> Store.same(k.get("cid"), r.get("classid")));
        if (c != null) o.put("cluetype", c.get("name"));
        return o;
    }

    /** {"searchkey","pageindex","pagesize"} -> [GetReportListResult] of the published reports (whose title holds the
     *  key, when given), newest first. */
    private JSONObject reportList(JSONObject q) {
        String key = q.getString("searchkey");
        List<JSONObject> found = store.find("reports", r -> r.getIntValue("state") == 1
                && (Store.blank(key) || (r.getString("title") != null && r.getString("title").contains(key))));
        found.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.get("addtime"))).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : found) out.add(reportRow(r));
        return ok(Store.page(out, q.get("pageindex"), q.get("pagesize"), 10));
    }

    private JSONObject report(Object clueid) {
        return store.first("reports", r -> Store.same(r.get("clueid"), clueid));
    }

    /** {"clueid"} -> [GetReportDetailsResult]: the stored report (the list shows only published ones) with its
     *  follow-ups and comment count. */
    private JSONObject reportDetails(JSONObject q) {
        JSONObject r = report(q.get("clueid"));
        if (r == null) return fail("爆料不存在");
        JSONObject o = reportRow(r);
        o.putAll(Store.pick(r, "cluesource", "imgs", "bodys", "followreport"));
        o.put("commentnum", store.find("reportcomments", c -> Store.same(c.get("clueid"), r.get("clueid"))).size());
        return ok(List.of(o));
    }

    /** ReqAddReport{userid, realname, mobile, title, bodys, classid, images}: kept unpublished (state 0) for review. */
    private JSONObject addReport(JSONObject q, JSONObject user) {
        for (String f : new String[]{"realname", "mobile", "title", "bodys", "classid"})
            if (Store.blank(q.get(f))) return fail("报料信息不完整");
        if (!q.getString("mobile").matches("1\\d{10}")) return fail("请输入合法的手机号");
        if (store.first("reportclasses", c -> Store.same(c.get("cid"), q.get("classid"))) == null) return fail("报料类型不存在");
        int next = 1;
        for (JSONObject r : store.all("reports")) next = Math.max(next, r.getIntValue("clueid") + 1);
        JSONObject r = Store.pick(q, "realname", "mobile", "title", "bodys", "classid");
        r.put("clueid", String.valueOf(next));
        r.put("userid", user == null ? "" : user.get("id"));
        r.put("imgs", q.getString("images") == null ? "" : q.getString("images"));
        r.put("listimg", r.getString("imgs").split(",")[0]);
        r.put("cluesource", "网友报料");
        r.put("addtime", Store.now());
        r.put("state", 0);
        store.add("reports", r);
        JSONObject answer = ok(List.of(r.getString("clueid")));
        answer.put("msg", "报料发表成功，等待审核");
        return answer;
    }

    /** {"clueid","pageindex","pagesize"} -> [GetCommentListResult] of the report, newest first. */
    private JSONObject reportComments(JSONObject q) {
        List<JSONObject> found = store.find("reportcomments", c -> Store.same(c.get("clueid"), q.get("clueid")));
        found.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("id")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Store.page(found, q.get("pageindex"), q.get("pagesize"), 15)) {
            JSONObject o = comment(c);
            JSONObject head = store.byId("reportcomments", c.get("headid"));
            if (head != null) {
                o.put("hdlocke", comment(head).get("userlocke"));
                o.put("hdbodys", head.get("bodys"));
            }
            out.add(o);
        }
        return ok(out);
    }

    /** ReqAddComment{userid, clueid, headid, comment}: a member's comment on a published report, kept. */
    private JSONObject addReportComment(JSONObject q, JSONObject user) {
        if (user == null) return fail("请先登录");
        if (Store.blank(q.get("comment"))) return fail("评论内容不能为空");
        if (report(q.get("clueid")) == null) return fail("爆料不存在");
        JSONObject c = new JSONObject(true);
        c.put("clueid", q.getString("clueid"));
        c.put("userid", user.get("id"));
        c.put("headid", q.get("headid"));
        c.put("bodys", q.getString("comment"));
        c.put("addtime", Store.now());
        store.add("reportcomments", c);
        JSONObject answer = ok(List.of(String.valueOf(c.get("id"))));
        answer.put("msg", "评论成功");
        return answer;
    }
}
