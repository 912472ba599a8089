/*
 * Stand-in for the app's backend server (URLConstant.URL_BASE), which can't be had here: an
 * okhttp MockWebServer on 127.0.0.1 with its logic in memory. Accounts by phone and password, SMS
 * codes (written to the log in place of a text message), login tokens, uploaded files, the app
 * version endpoint, the H5 pages under /dist/ and the weather service's weather/now. Answers in the app's
 * {"result":0,"errmsg":"ok","data":...} shape.
 */
package com.ralsavo.refutong.host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class Backend extends Dispatcher {
    private static Backend instance;

    private final MockWebServer server = new MockWebServer();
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

    /** Starts the server once (per class loader) and returns it. */
    public static synchronized Backend start() {
        if (instance == null) {
            instance = new Backend();
            instance.server.setDispatcher(instance);
            try {
                instance.server.start(InetAddress.getByName("127.0.0.1"), 0);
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

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        String body = request.getBody().clone().readUtf8();
        switch (path) {
            case "/heatingpay/website/Login":
                return login(json(body));
            case "/heatingpay/website/Register":
                return register(json(body));
            case "/heatingpay/payment/SendSmsVerifyCode":
                return sendCode(url.queryParameter("Tel"));
            case "/heatingpay/website/FindPass":
                return findPassword(json(body));
            case "/heatingpay/website/ChangePass":
                return changePassword(request.getHeader("token"), json(body));
            case "/apis/heatingpay/website/AttentionCompany":
                return tokens.containsKey(String.valueOf(request.getHeader("token"))) ? ok("关注成功", null) : fail(501, "登录已失效");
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

    private MockResponse register(JsonObject req) {
        String phone = str(req, "usercode");
        if (passwords.containsKey(phone)) {
            return fail(1, "该手机号已注册");
        }
        if (!takeCode(phone, str(req, "smsverifycode"))) {
            return fail(1, "验证码错误");
        }
        addUser(phone, str(req, "password"));
        return ok("注册成功", null);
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
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(answer));
    }
}
