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
}
