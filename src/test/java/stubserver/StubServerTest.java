package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Drives the stand-in backend over plain HTTP, every host name resolved to this machine. */
public class StubServerTest {

    private static final MediaType JSON = MediaType.parse("application/json");
    private StubServer server;
    private OkHttpClient client;
    private int port;

    @Before
    public void start() throws IOException {
        server = new StubServer();
        port = server.startHttp(0);
        client = new OkHttpClient.Builder()
                .dns(host -> Collections.singletonList(InetAddress.getLoopbackAddress()))
                .build();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void signInTakesTheCodeSentToThePhoneOnceAndRefusesAWrongOne() throws IOException {
        call("POST", "apiv10.app.example/verify-code/v2/send", "{\"mobile\":\"13800138000\",\"type\":\"login\"}", null, 200);
        String code = server.lastSmsCode("13800138000");
        String wrong = code.equals("000000") ? "111111" : "000000";

        call("POST", "apiv10.app.example/auths/sessions", signIn("13800138000", wrong), null, 400);
        JsonObject login = call("POST", "apiv10.app.example/auths/sessions", signIn("13800138000", code), null, 200);
        assertEquals(true, login.get("isReg").getAsBoolean());
        call("POST", "apiv10.app.example/auths/sessions", signIn("13800138000", code), null, 400);
    }

    @Test
    public void anOrderStaysUnpaidUntilMarkedPaidAndThenGrantsItsVip() throws IOException {
        JsonObject login = signedIn("13800138001");
        String uid = login.get("uid").getAsString();
        String token = login.get("token").getAsString();
        String orderId = call("POST", "apiv5.app.example/api/v1/users/" + uid + "/orders/customer_vips/186?customer_vip_package_id=18602",
                "", token, 200).getAsJsonObject("data").get("order_id").getAsString();

        call("POST", "www.app.example/wechat/api/v1/pays", new FormBody.Builder().add("order_id", orderId).add("uid", uid).build(), token, 200);
        assertEquals(0, status(uid, orderId, token));
        assertEquals(402, call("POST", "www.app.example/mk-api-services-v7/pay/v1/google/iap",
                "{\"orderId\":\"" + orderId + "\",\"receipt\":\"{}\"}", token, 200).get("code").getAsInt());

        server.markPaid(orderId);
        assertEquals(1, status(uid, orderId, token));
        assertEquals("senior", JsonParser.parseString(get("queryservice.app.example/api/v1/users/" + uid + "/customer_vips", token))
                .getAsJsonArray().get(0).getAsJsonObject().get("alias").getAsString());
        assertEquals(true, call("GET", "apiv8.app.example/wenzy/user-profile/v1/getVipDisplayInfo/" + uid, null, token, 200)
                .get("isVip").getAsBoolean());
    }

    @Test
    public void aVipsThirdSignInEndsTheOldestSessionWith40117() throws IOException {
        JsonObject first = signedIn("13800138002");
        String uid = first.get("uid").getAsString();
        String orderId = call("POST", "apiv5.app.example/api/v1/users/" + uid + "/orders/customer_vips/186?customer_vip_package_id=18601",
                "", first.get("token").getAsString(), 200).getAsJsonObject("data").get("order_id").getAsString();
        server.markPaid(orderId);
        signedIn("13800138002");
        signedIn("13800138002");

        assertEquals(40117, tokenStatus(uid, first.get("token").getAsString()));
        assertEquals(40116, tokenStatus(uid, "not-a-token"));
    }

    @Test
    public void theUserEndpointsReadBackWhatWasWritten() throws IOException {
        JsonObject login = signedIn("13800138003");
        String uid = login.get("uid").getAsString();
        String token = login.get("token").getAsString();
        String user = "www.app.example/mk-api-services-v7/user/v1/" + uid;

        call("PUT", user, new FormBody.Builder().add("nickname", "写作的人").add("city", "杭州").build(), token, 200);
        call("POST", "apiv10.app.example/verify-code/v2/send", "{\"mobile\":\"13900139000\",\"type\":\"bind\"}", null, 200);
        call("POST", user + "/auth", "{\"regType\":\"phone\",\"verifyCode\":\"" + server.lastSmsCode("13900139000")
                + "\",\"loginid\":\"13900139000\"}", token, 200);
        JsonObject profile = call("GET", user + "?auth=true&vip=true", null, token, 200);
        assertEquals("写作的人", profile.get("nickname").getAsString());
        assertEquals("杭州", profile.get("city").getAsString());
        assertEquals("13900139000", profile.getAsJsonObject("auths").getAsJsonObject("phone").get("loginid").getAsString());

        call("DELETE", user, null, token, 200);
        call("GET", user, null, null, 404);
        assertEquals(40116, tokenStatus(uid, token));
    }

    // ---- helpers -----------------------------------------------------------------------------

    private JsonObject signedIn(String phone) throws IOException {
        call("POST", "apiv10.app.example/verify-code/v2/send", "{\"mobile\":\"" + phone + "\",\"type\":\"login\"}", null, 200);
        return call("POST", "apiv10.app.example/auths/sessions", signIn(phone, server.lastSmsCode(phone)), null, 200);
    }

    private static String signIn(String phone, String code) {
        return "{\"loginType\":\"verifycode\",\"loginid\":\"" + phone + "\",\"verifyCode\":\"" + code + "\"}";
    }

    private int status(String uid, String orderId, String token) throws IOException {
        return call("GET", "queryservice.app.example/api/v1/users/" + uid + "/orders/" + orderId, null, token, 200)
                .getAsJsonObject("data").get("status").getAsInt();
    }

    private int tokenStatus(String uid, String token) throws IOException {
        return call("GET", "apiv5.app.example/users/" + uid + "/tokens/" + token + "/status", null, null, 200).get("code").getAsInt();
    }

    private String get(String hostAndPath, String token) throws IOException {
        try (Response r = client.newCall(request("GET", hostAndPath, null, token)).execute()) {
            assertEquals(200, r.code());
            return r.body().string();
        }
    }

    private JsonObject call(String method, String hostAndPath, Object body, String token, int expected) throws IOException {
        RequestBody requestBody = body instanceof RequestBody ? (RequestBody) body
                : body == null ? null : RequestBody.create(JSON, (String) body);
        try (Response r = client.newCall(request(method, hostAndPath, requestBody, token)).execute()) {
            String text = r.body().string();
            assertEquals(text, expected, r.code());
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            assertNotNull(json);
            return json;
        }
    }

    private Request request(String method, String hostAndPath, RequestBody body, String token) {
        int slash = hostAndPath.indexOf('/');
        Request.Builder b = new Request.Builder()
                .url("http://" + hostAndPath.substring(0, slash) + ":" + port + hostAndPath.substring(slash))
                .method(method, body);
        if (token != null) {
            b.header("token", token);
        }
        return b.build();
    }
}
