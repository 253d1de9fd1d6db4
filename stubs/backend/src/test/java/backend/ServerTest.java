// Stand-in for the news app's backend server, which can't be had: its checks, driven the way the
// apps reach it (HttpURLConnection through an HTTP proxy pointing at the stand-in).
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ServerTest {
    private static final String KEY = "MAIN_KEY";
    private Server server;

    @Before
    public void start() throws Exception {
        server = Server.start(0, Path.of("data.json"));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void legacyCallWithValidSignGetsData() throws Exception {
        JSONObject rsp = legacy("get.ad.list", "{\"adtype\":\"AppWelcomeAD\"}", false);
        assertTrue(rsp.getBooleanValue("verification"));
        assertEquals(2, rsp.getJSONArray("data").size());
        assertTrue(rsp.getJSONArray("data").getJSONObject(0).getString("imgurl").startsWith("http://"));
    }

    @Test
    public void legacyCallWithBadSignIsRefused() throws Exception {
        JSONObject rsp = legacy("get.ad.list", "{\"adtype\":\"AppWelcomeAD\"}", true);
        assertFalse(rsp.getBooleanValue("verification"));
        assertEquals(0, rsp.getJSONArray("data").getJSONObject(0).getIntValue("state"));
    }

    @Test
    public void v5LoginReadsBackWhatRegisterStored() throws Exception {
        JSONObject sms = v5("sendSmsCode", "{\"mobile\":\"13800138000\",\"type\":0}", null);
        assertEquals(1, sms.getIntValue("state"));
        String code = sms.getJSONArray("data").getJSONObject(0).getString("code");
        assertEquals(0, v5("goRegister", "{\"mobile\":\"13800138000\",\"code\":\"000\",\"password\":\"pw1\"}", null).getIntValue("state"));
        JSONObject reg = v5("goRegister", "{\"mobile\":\"13800138000\",\"code\":\"" + code + "\",\"password\":\"pw1\"}", null);
        assertEquals(1, reg.getIntValue("state"));
        assertEquals(0, v5("goLogin", "{\"mobile\":\"13800138000\",\"password\":\"wrong\"}", null).getIntValue("state"));
        JSONObject user = v5("goLogin", "{\"mobile\":\"13800138000\",\"password\":\"pw1\"}", null).getJSONArray("data").getJSONObject(0);
        assertEquals(reg.getJSONArray("data").getJSONObject(0).getString("userid"), user.getString("userid"));
        assertEquals("13800138000", user.getString("mobile"));
        JSONObject byToken = v5("getUserData", "{}", "per=" + user.getString("token") + ";AppType=app;uuid=;");
        assertEquals(user.getString("userid"), byToken.getJSONArray("data").getJSONObject(0).getString("userid"));
    }

    @Test
    public void postedCommentIsListedBack() throws Exception {
        JSONObject add = legacy("set.discuss.list", "{\"newsid\":1003,\"username\":\"读者\",\"comment\":\"修路辛苦了\"}", false);
        assertEquals(1, add.getJSONArray("data").getJSONObject(0).getIntValue("state"));
        JSONArray list = legacy("get.discuss.list", "{\"newsid\":1003,\"pageIndex\":1,\"pageSize\":10}", false).getJSONArray("data");
        assertEquals(1, list.size());
        assertEquals("修路辛苦了", list.getJSONObject(0).getString("comment"));
    }

    /** As GetData.requestUrl: Params = DES(json) upper-case hex, Sign = md5(KEY+"Method"+m+"Params"+p+KEY, GBK). */
    private JSONObject legacy(String method, String json, boolean badSign) throws Exception {
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        String params = HexFormat.of().withUpperCase().formatHex(des.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        String sign = HexFormat.of().formatHex(MessageDigest.getInstance("MD5")
                .digest((KEY + "Method" + method + "Params" + params + KEY).getBytes("GBK")));
        if (badSign) sign = sign.replace(sign.charAt(0), sign.charAt(0) == 'a' ? 'b' : 'a');
        return call("http://api.news-portal.example/?Method=" + method + "&Params=" + params + "&Sign=" + sign, null, null);
    }

    private JSONObject v5(String method, String body, String cookie) throws Exception {
        return call("http://api.newsapp.example/api/" + method, body, cookie);
    }

    private JSONObject call(String url, String body, String cookie) throws Exception {
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port()));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(proxy);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
