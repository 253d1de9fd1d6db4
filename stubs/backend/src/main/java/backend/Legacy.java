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
        if (q == null) q = new JSONObject();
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
            default:
                System.err.println("[backend] unknown legacy method " + method + " on " + host + " params " + q);
                return refuse(null, method, "unknown method " + method);
        }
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
}
