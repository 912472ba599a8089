/*
 * Stand-in for the app's backend server (URLConstant.URL_BASE), which can't be had here: an
 * okhttp MockWebServer on 127.0.0.1 with its logic in memory. Accounts by phone and password, SMS
 * codes (written to the log in place of a text message), login tokens, uploaded files, the app
 * version endpoint, the H5 pages under /dist/ and the weather service's weather/now. Answers in the app's
 * {"result":0,"errmsg":"ok","data":...} shape.
 * The fixed hosts the code names (*.example) reach it through the host's proxy setting (AppHost):
 * http as a plain proxy, https through a CONNECT tunnel to a second, TLS server. There it plays
 * the older server's CoreService.ashx methods (accounts, SMS codes, heating cards, company phone
 * numbers, orders) and the payment checks, which as a billing stand-in answer unpaid, and only
 * over https.
 */
package com.ralsavo.refutong.host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public class Backend extends Dispatcher {
    private static Backend instance;

    private final MockWebServer server = new MockWebServer();
    // https 的固定主机经 CONNECT 隧道到这里
    private final MockWebServer tlsServer = new MockWebServer();
    private final HeldCertificate certificate = new HeldCertificate.Builder()
            .addSubjectAlternativeName("*.example").addSubjectAlternativeName("*.billing.example").build();
    private final Gson gson = new Gson();
    private final Random random = new Random();
    // phone -> password, phone -> reguserid
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    // phone -> the last SMS code sent
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    // token -> phone
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile String latestVersion = "5.6";
    private volatile byte[] apk = new byte[64 * 1024];
    // the weather the weather/now endpoint answers; a null city answers "unknown location"
    private volatile String[] weather = {"哈尔滨", "晴", "-12"};
    // 旧版服务器：验证过验证码、可改密码的手机号；手机号 -> 绑定的热卡
    private final Set<String> verified = ConcurrentHashMap.newKeySet();
    private final Map<String, List<Map<String, String>>> cards = new ConcurrentHashMap<>();
    // 供热公司 -> 电话；"公司|卡号" -> 热卡档案（住址），已绑定的 "公司|卡号"
    private final Map<String, String> companies = new ConcurrentHashMap<>();
    private final Map<String, String> heatingCards = new ConcurrentHashMap<>();
    private final Set<String> boundCards = ConcurrentHashMap.newKeySet();
    // 订单号 -> 订单（金额、住址、可用支付方式）
    private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    /** Orders paid. As a billing stand-in nothing here adds to it: the checks answer unpaid. */
    public final Set<String> paidOrders = ConcurrentHashMap.newKeySet();

    private Backend() {
        companies.put("哈尔滨热力", "0451-86661234");
        companies.put("大庆热力", "0459-46662345");
    }

    /** Starts the server once (per class loader) and returns it. */
    public static synchronized Backend start() {
        if (instance == null) {
            instance = new Backend();
            instance.server.setDispatcher(instance);
            HandshakeCertificates tls = new HandshakeCertificates.Builder().heldCertificate(instance.certificate).build();
            instance.tlsServer.useHttps(tls.sslSocketFactory(), true);
            instance.tlsServer.setDispatcher(instance.new Tunnel());
            try {
                instance.server.start(InetAddress.getByName("127.0.0.1"), 0);
                instance.tlsServer.start(InetAddress.getByName("127.0.0.1"), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** The address for URLConstant.URL_BASE, without a trailing slash. */
    public String url() {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    /** Where a proxy sends the fixed hosts' http (plain) or https (tunnel) requests. */
    public InetSocketAddress proxyAddress(boolean https) {
        MockWebServer target = https ? tlsServer : server;
        return new InetSocketAddress(target.getHostName(), target.getPort());
    }

    /** The certificate the TLS server shows for *.example, for the client's trust store. */
    public X509Certificate certificate() {
        return certificate.certificate();
    }

    /** A heating card in the company's records, which an account can then bind. */
    public void addHeatingCard(String company, String cardNum, String address) {
        heatingCards.put(company + "|" + cardNum, address);
    }

    /** An order that the H5 bill pages made, with the pay modes its company offers. */
    public void addOrder(String orderId, double total, String address, String... payModes) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("OrderId", orderId);
        order.put("Total", total);
        order.put("Address", address);
        List<Map<String, String>> modes = new ArrayList<>();
        for (String mode : payModes) {
            modes.add(Collections.singletonMap("Name", mode));
        }
        order.put("PayModeList", modes);
        orders.put(orderId, order);
    }

    /** An account that registered before. */
    public void addUser(String phone, String password) {
        passwords.put(phone, password);
        userIds.put(phone, String.valueOf(1000 + userIds.size() + 1));
    }

    /** The last SMS code sent to the phone: what the user reads on the phone. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The version the version endpoint answers, and the APK it serves for it. */
    public void setLatestVersion(String version, byte[] apkBytes) {
        latestVersion = version;
        apk = apkBytes;
    }

    /** The current weather the weather endpoint answers (HeWeather's format); null city: none. */
    public void setWeather(String city, String text, String tmp) {
        weather = new String[]{city, text, tmp};
    }

    // 隧道服务器：先答 CONNECT 再升级为 TLS，其后的请求同样由这里处理
    private class Tunnel extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            return "CONNECT".equals(request.getMethod()) ? peek() : Backend.this.dispatch(request);
        }

        @Override
        public MockResponse peek() {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // 经代理的 http 请求在请求行里带着完整地址
        String target = request.getRequestLine().split(" ")[1];
        HttpUrl url = target.startsWith("http://") ? HttpUrl.get(target) : request.getRequestUrl();
        String path = url.encodedPath();
        String body = request.getBody().clone().readUtf8();
        if (path.contains(".ashx") || path.equals("/payment/QueryWxOrder")) {
            // 支付结果只经 https 查询
            if (request.getHandshake() == null && (path.contains("QueryWxOrder") || path.contains("tradequery") || path.startsWith("/weixin/"))) {
                return new MockResponse().setResponseCode(403);
            }
            return fixedHost(path, url, form(body));
        }
        switch (path) {
            case "/heatingpay/website/Login":
                return login(json(body));
            case "/heatingpay/website/Register":
                JsonObject req = json(body);
                return register(str(req, "usercode"), str(req, "smsverifycode"), str(req, "password"));
            case "/heatingpay/payment/SendSmsVerifyCode":
                return sendCode(url.queryParameter("Tel"));
            case "/heatingpay/website/FindPass":
                return findPassword(json(body));
            case "/heatingpay/website/ChangePass":
                return changePassword(request.getHeader("token"), json(body));
            case "/heatingpay/attachment/upload":
                return upload(request);
            case "/heatingpay/website/GetAppVersion":
                Map<String, Object> version = new LinkedHashMap<>();
                version.put("version", latestVersion);
                version.put("content", "修复已知问题");
                version.put("url", url() + "/download/refutong.apk");
                return ok("ok", version);
            case "/weather/now":
                return weatherNow();
            case "/download/refutong.apk":
                return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                        .setBody(new Buffer().write(apk));
            default:
                if (path.startsWith("/heatingpay/attachment/") && files.containsKey(path)) {
                    return new MockResponse().setBody(new Buffer().write(files.get(path)));
                }
                if (path.startsWith("/dist/")) {
                    return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                            .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>热付通</title></head>"
                                    + "<body><div id=\"app\">热付通</div></body></html>");
                }
                return new MockResponse().setResponseCode(404);
        }
    }

    /**
     * The stored weather is answered whatever the location, lang and unit query parameters ask,
     * unlike the HeWeather weather/now service, which answers for the asked location in the asked
     * language and units.
     */
    private MockResponse weatherNow() {
        String[] now = weather;
        Map<String, Object> place = new LinkedHashMap<>();
        if (now[0] == null) {
            place.put("status", "unknown location");
        } else {
            place.put("basic", Collections.singletonMap("parent_city", now[0]));
            Map<String, Object> current = new LinkedHashMap<>();
            current.put("cond_txt", now[1]);
            current.put("tmp", now[2]);
            place.put("now", current);
            place.put("status", "ok");
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(Collections.singletonMap("HeWeather6", Collections.singletonList(place))));
    }

    private MockResponse login(JsonObject req) {
        String phone = str(req, "account");
        String password = passwords.get(phone);
        if (password == null || !password.equals(str(req, "password"))) {
            return fail(1, "账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("reguserid", userIds.get(phone));
        return ok("ok", data);
    }

    private MockResponse sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(1, "手机号不合法");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[SMS] " + phone + " 验证码 " + code);
        return ok("ok", "验证码已发送");
    }

    private boolean takeCode(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone)) && smsCodes.remove(phone, code);
    }

    private MockResponse register(String phone, String code, String password) {
        if (passwords.containsKey(phone)) {
            return fail(1, "该手机号已注册");
        }
        if (!takeCode(phone, code)) {
            return fail(1, "验证码错误");
        }
        addUser(phone, password);
        return ok("注册成功", null);
    }

    // 旧版服务器的 CoreService.ashx 方法与支付结果查询
    private MockResponse fixedHost(String path, HttpUrl url, Map<String, String> form) {
        String orderId = form.getOrDefault("orderid", url.queryParameter(path.endsWith("QueryWxOrder") ? "OrderID" : "orderid"));
        boolean paid = orderId != null && paidOrders.contains(orderId);
        if (path.equals("/payment/QueryWxOrder")) {
            return ok("ok", Collections.singletonMap("trade_state", paid ? "SUCCESS" : "NOTPAY"));
        }
        if (path.startsWith("/weixin/request.ashx")) {
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("trade_state", paid ? "SUCCESS" : "NOTPAY");
            msg.put("trade_state_desc", paid ? "支付成功" : "订单未支付");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("pay_result", paid ? "0" : "1");
            answer.put("msg", gson.toJson(msg));
            return reply(answer);
        }
        if (path.startsWith("/handler/alipaytradequery.ashx") || path.startsWith("/handler/unionpaytradequery.ashx")) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("result", 0);
            answer.put("errmsg", "ok");
            answer.put("trade_status", paid ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY");
            return reply(answer);
        }
        String tel = form.get("tel");
        switch (String.valueOf(form.get("method")).toLowerCase()) {
            case "createtelverifycode":
                return sendCode(tel);
            case "verifytelcode":
                if (!takeCode(tel, form.get("verifycode"))) {
                    return fail(1, "验证码错误");
                }
                verified.add(tel);
                return ok("ok", null);
            case "reguser":
                return register(tel, form.get("verifycode"), form.get("password"));
            case "modifyreguserpwd":
                if (!passwords.containsKey(tel) || !verified.remove(tel)) {
                    return fail(1, "请先验证手机号");
                }
                passwords.put(tel, form.get("password"));
                return ok("ok", null);
            case "getuseraccount":
                String password = passwords.get(String.valueOf(tel));
                if (password == null || !password.equals(form.get("password"))) {
                    return new MockResponse().setBody("null");
                }
                Map<String, Object> account = new LinkedHashMap<>();
                account.put("RegUserID", userIds.get(tel));
                account.put("WarmUserInfo", cards.getOrDefault(tel, new ArrayList<>()));
                return reply(account);
            case "bindingwarmcard":
                return bindCard(tel, form.get("companyname"), form.get("cardnum"), form.get("alias"));
            case "getcompanytel":
                return reply(Collections.singletonMap("result", companies.getOrDefault(String.valueOf(form.get("companyname")), "")));
            case "queryorder":
                Map<String, Object> order = orderId == null ? null : orders.get(orderId);
                if (order == null) {
                    return fail(1, "订单不存在");
                }
                Map<String, Object> answer = new LinkedHashMap<>(order);
                answer.put("result", 0);
                answer.put("errmsg", "ok");
                return reply(answer);
            default:
                return fail(1, "未知方法");
        }
    }

    /** bindingwarmcard: binds a card of the company's records to the account. */
    public MockResponse bindCard(String tel, String company, String cardNum, String alias) {
        String key = company + "|" + cardNum;
        if (!passwords.containsKey(String.valueOf(tel))) {
            return fail(1, "用户不存在");
        }
        if (!heatingCards.containsKey(key)) {
            return fail(1, "该供热公司没有此卡号");
        }
        if (!boundCards.add(key)) {
            return fail(1, "该热卡已被绑定");
        }
        Map<String, String> card = new LinkedHashMap<>();
        card.put("Alias", alias);
        card.put("CardNum", cardNum);
        card.put("Address", heatingCards.get(key));
        cards.computeIfAbsent(tel, t -> Collections.synchronizedList(new ArrayList<>())).add(card);
        return ok("添加成功", null);
    }

    private MockResponse findPassword(JsonObject req) {
        String phone = str(req, "Tel");
        if (!passwords.containsKey(phone)) {
            return fail(1, "该手机号未注册");
        }
        if (!takeCode(phone, str(req, "smsverifycode"))) {
            return fail(1, "验证码错误");
        }
        passwords.put(phone, str(req, "NewPWD"));
        return ok("ok", null);
    }

    private MockResponse changePassword(String token, JsonObject req) {
        String phone = tokens.get(String.valueOf(token));
        if (phone == null || !userIds.get(phone).equals(str(req, "UserID"))) {
            return fail(501, "登录已失效");
        }
        if (!passwords.get(phone).equals(str(req, "OldPWD"))) {
            return fail(1, "旧密码错误");
        }
        passwords.put(phone, str(req, "NewPWD"));
        return ok("ok", null);
    }

    // multipart/form-data with one file part: the file is kept and served under the answered path
    private MockResponse upload(RecordedRequest request) {
        String type = String.valueOf(request.getHeader("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return fail(1, "没有文件");
        }
        String boundary = "--" + type.substring(b + "boundary=".length());
        String raw = request.getBody().clone().readString(StandardCharsets.ISO_8859_1);
        int start = raw.indexOf(boundary);
        int headerEnd = raw.indexOf("\r\n\r\n", start);
        int end = raw.indexOf("\r\n" + boundary, headerEnd);
        if (start < 0 || headerEnd < 0 || end < 0) {
            return fail(1, "没有文件");
        }
        String headers = raw.substring(start, headerEnd);
        int f = headers.indexOf("filename=\"");
        String fileName = f < 0 ? "file" : headers.substring(f + 10, headers.indexOf('"', f + 10));
        String mediaId = String.valueOf(files.size() + 1);
        String path = "/heatingpay/attachment/" + mediaId + "_" + fileName;
        files.put(path, raw.substring(headerEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mediaid", mediaId);
        data.put("path", url() + path);
        return ok("ok", data);
    }

    private JsonObject json(String body) {
        try {
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    // application/x-www-form-urlencoded
    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return form;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private MockResponse ok(String errmsg, Object data) {
        return answer(0, errmsg, data);
    }

    private MockResponse fail(int result, String errmsg) {
        return answer(result, errmsg, null);
    }

    private MockResponse answer(int result, String errmsg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", result);
        answer.put("errmsg", errmsg);
        answer.put("data", data);
        return reply(answer);
    }

    private MockResponse reply(Object answer) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(answer));
    }
}
