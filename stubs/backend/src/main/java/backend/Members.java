// Stand-in for the news app's backend server, which can't be had: accounts shared by both
// programs (SMS codes, register, login, tokens), kept in the store.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;

/** Store kinds "smscodes" and "members". A member record: id, mobile, password, locke, headimg,
 *  sex (0 unknown, 1 male, 2 female), gold, glevel, registertime, token, lastlogintime. */
final class Members {
    /** A refusal with the state and message the callers show. */
    static final class Refused extends Exception {
        final int state;
        Refused(int state, String msg) { super(msg); this.state = state; }
    }

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    Members(Store store) { this.store = store; }

    JSONObject byMobile(String mobile) {
        return Store.blank(mobile) ? null : store.first("members", m -> Store.same(m.get("mobile"), mobile));
    }

    JSONObject byToken(String token) {
        return Store.blank(token) ? null : store.first("members", m -> Store.same(m.get("token"), token));
    }

    JSONObject byId(Object userid) { return store.byId("members", userid); }

    /** Makes and keeps a 6-digit code; type 0 (register) refuses a number already registered. */
    JSONObject sendCode(String mobile, int type) throws Refused {
        if (mobile == null || !mobile.trim().matches("1\\d{10}")) throw new Refused(0, "手机号格式不正确");
        if (type == 0 && byMobile(mobile.trim()) != null) throw new Refused(-1, "该手机号已注册");
        JSONObject sms = new JSONObject(true);
        sms.put("mobile", mobile.trim());
        sms.put("type", type);
        sms.put("code", String.valueOf(100000 + random.nextInt(900000)));
        sms.put("addtime", Store.now());
        sms.put("used", false);
        return store.add("smscodes", sms);
    }

    /** Needs the newest unused register code sent to this number (and its id as SN when given). */
    JSONObject register(String mobile, String code, String password, Object sn, Object referralcode) throws Refused {
        if (Store.blank(mobile) || Store.blank(password)) throw new Refused(0, "手机号和密码不能为空");
        if (byMobile(mobile) != null) throw new Refused(-1, "该手机号已注册");
        List<JSONObject> sent = store.find("smscodes", s -> Store.same(s.get("mobile"), mobile)
                && s.getIntValue("type") == 0 && !s.getBooleanValue("used"));
        JSONObject sms = sent.isEmpty() ? null : sent.get(sent.size() - 1);
        if (sms == null || !Store.same(sms.get("code"), code == null ? null : code.trim())
                || (!Store.blank(sn) && !Store.same(sms.get("id"), sn))) throw new Refused(0, "验证码错误");
        sms.put("used", true);
        JSONObject m = new JSONObject(true);
        m.put("mobile", mobile);
        m.put("password", password);
        m.put("locke", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        m.put("headimg", "");
        m.put("sex", 0);
        m.put("gold", 0);
        m.put("glevel", 1);
        m.put("referralcode", Store.blank(referralcode) ? "" : String.valueOf(referralcode));
        m.put("registertime", Store.now());
        m.put("token", "");
        return store.add("members", m);
    }

    /** Checks the password and issues a new token. */
    JSONObject login(String account, String password) throws Refused {
        if (Store.blank(account) || Store.blank(password)) throw new Refused(0, "请输入手机号和密码");
        JSONObject m = byMobile(account.trim());
        if (m == null) throw new Refused(0, "用户不存在");
        if (!Store.same(m.get("password"), password)) throw new Refused(0, "密码错误");
        m.put("token", UUID.randomUUID().toString().replace("-", ""));
        m.put("lastlogintime", Store.now());
        return m;
    }
}
