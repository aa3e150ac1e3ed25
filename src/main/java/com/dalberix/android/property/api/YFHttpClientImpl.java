/*
 * Sends each API call as a UTF-8 form POST on a pooled thread and delivers the parsed answer on
 * the main thread. Every public method only names its call and lists the fields as name/value
 * pairs for post. post encodes them, writes the body and reads the JSON envelope into Result. It
 * then picks onReceiveData or onReceiveError by the code. Any exception during the exchange
 * becomes code -1 with a network-failure message, so a failed exchange still reaches
 * onReceiveError.
 */
package com.dalberix.android.property.api;

import android.os.Handler;
import android.os.Looper;

import com.dalberix.android.property.BuildConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the property office's API server. Every call posts its form to
 * http://{server.url}/{call} on a worker thread; the server answers
 * {"code":0,"msg":"...","data":[...]}, and code 0 is success.
 */
public class YFHttpClientImpl {

    /**
     * Created on the first getInstance; the synchronized method keeps two threads from making two
     * clients.
     */
    private static YFHttpClientImpl instance;

    /**
     * A cached pool gives each call an idle or new thread, so calls running at once don't wait on
     * one another.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();

    public static synchronized YFHttpClientImpl getInstance() {
        if (instance == null) {
            instance = new YFHttpClientImpl();
        }
        return instance;
    }

    /** The API host: the system property server.url, else the build's. */
    public static String getServerUrl() {
        // Read on every request, so setting the property at run time redirects later calls without
        // a restart.
        return System.getProperty("server.url", BuildConfig.SERVER_URL);
    }

    /** The image host: the system property res.url, else the build's. */
    public static String getResUrl() {
        return System.getProperty("res.url", BuildConfig.RES_URL);
    }

    public void login(String tel, String password, YFAjaxCallBack callBack) {
        // Fields pass as alternating names and values, here tel and then password.
        post("login", callBack, "tel", tel, "password", password);
    }

    public void getHouseTag(String houseInfo, YFAjaxCallBack callBack) {
        post("getHouseTag", callBack, "houseInfo", houseInfo);
    }

    public void noteRead(String userId, String noticeId, YFAjaxCallBack callBack) {
        post("noteRead", callBack, "userId", userId, "noticeId", noticeId);
    }

    public void getExpressInfo(String userId, String state, YFAjaxCallBack callBack) {
        post("getExpressInfo", callBack, "userId", userId, "state", state);
    }

    public void getRepairing(String userId, String status, YFAjaxCallBack callBack) {
        post("getRepairing", callBack, "userId", userId, "status", status);
    }

    public void addRepair(String userId, String title, String content, YFAjaxCallBack callBack) {
        post("addRepair", callBack, "userId", userId, "title", title, "content", content);
    }

    public void getCode(String mobile, YFAjaxCallBack callBack) {
        post("getCode", callBack, "mobile", mobile);
    }

    public void checkCode(String mobile, String code, YFAjaxCallBack callBack) {
        post("checkCode", callBack, "mobile", mobile, "code", code);
    }

    public void checkTel(String mobile, YFAjaxCallBack callBack) {
        post("checkTel", callBack, "mobile", mobile);
    }

    /** type "1": the owner of record id sets a password; "2": a tenant account under record id. */
    public void setPassword(String phone, String password, String id, String type, String code,
            YFAjaxCallBack callBack) {
        // All five fields are always sent; a null value goes out as an empty one.
        post("setPassword", callBack, "phone", phone, "password", password, "id", id, "type", type,
                "code", code);
    }

    public void getIndexMenuList(YFAjaxCallBack callBack) {
        post("getIndexMenuList", callBack);
    }

    public void getNoticeList(String areaid, String userId, String type, YFAjaxCallBack callBack) {
        post("getNoticeList", callBack, "areaid", areaid, "userId", userId, "type", type);
    }

    public void getTopBanner(String areaid, YFAjaxCallBack callBack) {
        post("getTopBanner", callBack, "areaid", areaid);
    }

    /**
     * Takes the user id as an int and sends its decimal text, where the other calls take it as a
     * string.
     */
    public void getSuggestionByNote(int userId, String noticeId, String type, YFAjaxCallBack callBack) {
        post("getSuggestionByNote", callBack, "userId", String.valueOf(userId), "noticeId", noticeId,
                "type", type);
    }

    public void getSuggestionList(String userId, YFAjaxCallBack callBack) {
        post("getSuggestionList", callBack, "userId", userId);
    }

    public void addSuggestion(String userId, String noticeId, String title, String content,
            YFAjaxCallBack callBack) {
        post("addSuggestion", callBack, "userId", userId, "noticeId", noticeId, "title", title,
                "content", content);
    }

    /**
     * params must hold name/value pairs in order; an empty list sends an empty body.
     */
    private void post(final String call, final YFAjaxCallBack callBack, final String... params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Result result;
                try {
                    StringBuilder form = new StringBuilder();
                    // Steps by two, with params[i] a name and params[i+1] its value. Only values
                    // are encoded: {"tel","138","password","a b"} gives tel=138&password=a+b.
                    for (int i = 0; i < params.length; i += 2) {
                        form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                                .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
                    }
                    // The host string comes without a scheme, and the call name becomes the path.
                    HttpURLConnection connection = (HttpURLConnection) new URL(
                            "http://" + getServerUrl() + "/" + call).openConnection();
                    // Enabling the request body makes HttpURLConnection send a POST.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    // getInputStream also throws on an HTTP error status, so that case lands in
                    // the catch below.
                    result = gson.fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"),
                            Result.class);
                } catch (Exception e) {
                    // Every failure, from encoding to parsing, is reported the same way, with code
                    // -1.
                    result = new Result();
                    result.code = -1;
                    result.msg = "网络连接失败，请检查网络！";
                }
                // Copied to a final local so the main-thread Runnable can capture it.
                final Result answer = result;
                // Posts to the main looper so callbacks may touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 0 is success. data is passed as its JSON text, so [{"id":1}]
                        // arrives as that string, and a missing data field gives the text null.
                        if (answer.code == 0) {
                            callBack.onReceiveData(String.valueOf(answer.data), answer.msg, answer.code);
                        } else {
                            callBack.onReceiveError(answer.msg, answer.code);
                        }
                    }
                });
            }
        });
    }

    /**
     * Gson fills these by field name from the answer's code, msg and data.
     */
    private static class Result {
        int code;
        String msg;
        JsonElement data;
    }
}
