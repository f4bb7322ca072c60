/*
 * Rewrites every outgoing request and decodes its reply. It adds token, platform, channel and
 * content-type headers, points the URL at the configured base host, and replaces the parameters
 * with AES-encrypted "parameter" values. The request leaves intercept already encrypted and is
 * retried while it is unsuccessful. Only a successful response goes to decryptResponse, which
 * replaces an encrypted "data" string with the decrypted JSON. URLs containing serverHost keep
 * their host and skip decryption, but their parameters are still encrypted.
 */
package com.seldanex.kangeqiu.net;

import android.text.TextUtils;

import com.renleria.base.encrypt.EncryUtil;
import com.renleria.base.helper.SPHelper;
import com.renleria.base.net.HttpClient;
import com.seldanex.kangeqiu.base.App;
import com.google.gson.Gson;

import app.log.util.DebugLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParamInterceptor implements Interceptor {
    /**
     * Mutable and shared by all instances. Any URL whose text contains this value is sent to its
     * own host, and its response is returned without decryption.
     */
    public static String serverHost = "203.0.113.1:8080";

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // Read on every call, so a newly stored value applies from the next request on.
        String token = SPHelper.getString(App.getInstance(), "token", "");
        String channel = SPHelper.getString(App.getInstance(), "channel");

        Request.Builder requestBuilder = request.newBuilder();
        // addHeader appends, so a header of the same name already on the request is sent alongside
        // these rather than replaced.
        requestBuilder
                .addHeader("token", token)
                .addHeader("user-platform", "1")
                .addHeader("client-channel", channel)
                .addHeader("Content-Type", "application/json");

        // requestBuilder carries the new headers, and encryptRequest finishes it with the
        // rewritten URL and body. The header step must therefore come first.
        request = encryptRequest(request, requestBuilder);

        Response response = chain.proceed(request);
        if (!response.isSuccessful()) {
            // Unsuccessful responses are retried up to 5 times per request. A response that is
            // still unsuccessful is returned without decryption.
            int retryCount = 0;
            for (; retryCount <5 && !response.isSuccessful(); ) {
                retryCount += 1;
                // Closing frees the failed response before the same request is sent again. Each
                // retry resends identical ciphertext.
                response.close();
                response = chain.proceed(request);
            }
        }
        if (response.isSuccessful()) {
            response = decryptResponse(request, response);
        }
        return response;
    }

    private Request encryptRequest(Request request, Request.Builder newBuilder) {
        // HttpUrl.parse gives null for an unparsable base URL, and then every request stays on its
        // own host.
        HttpUrl baseUrl = HttpUrl.parse(HttpClient.getBaseUrl(App.getInstance()));

        HttpUrl oldHttpUrl = request.url();
        HttpUrl.Builder builder = oldHttpUrl.newBuilder();

        HttpUrl httpUrl;
        String queryString;
        if (baseUrl != null && !request.url().toString().contains(serverHost) && !request.url().toString().contains("raw.githubusercontent.com")) {//非3方接口替换地址
            // Only scheme, host and port change; path and query stay. For example, path
            // /api/list?x=1 on host a, with an https base on host b port 8443, keeps /api/list?x=1
            // on b:8443.
            httpUrl = builder.scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build();

            // encodedQuery is null when the URL has no query, and TextUtils.isEmpty treats that as
            // empty below.
            queryString = httpUrl.encodedQuery();
        } else {
            httpUrl = builder.build();
            queryString = httpUrl.encodedQuery();
        }

        HttpUrl.Builder newHttpUrlBuilder = httpUrl.newBuilder();

        switch (request.method()) {
            case "GET":
                break;
            case "POST":
                // This path returns the rewritten URL with the original body and query, neither
                // one encrypted. Its response also skips decryption.
                if (request.url().toString().contains("member/setUserInfo")) { //特例
                    return newBuilder
                            .url(newHttpUrlBuilder.build())
                            .build();
                }
                FormBody.Builder bodyBuilder = new FormBody.Builder();

                String tempParam;

                if (request.body() instanceof FormBody) {
                    FormBody formBodyOrig = (FormBody) request.body();
                    TreeMap<String, String> paramMap = new TreeMap<>();//按照字母升序排序(key)
                    // FormBody.name and value return decoded text. A repeated name keeps only its
                    // last value in the map.
                    for (int i = 0; i < formBodyOrig.size(); i++) {
                        paramMap.put(formBodyOrig.name(i), formBodyOrig.value(i));
                    }
                    DebugLog.log("Http[" + request.method() + "].body = " + "--> begin " + request.url().toString());
                    DebugLog.log("Http[" + request.method() + "].body = " + new Gson().toJson(paramMap));
                    tempParam = EncryUtil.encryptAes(paramMap);
                } else {
                    // Any non-form body, or no body, is replaced by a form carrying only the
                    // encryption of the literal "key". The original content is not sent.
                    tempParam = EncryUtil.encryptAes("key");
                }
                bodyBuilder.add("parameter", tempParam);
                // The new form body keeps the request's method.
                newBuilder.method(request.method(), bodyBuilder.build());
                break;
            default:
                // other methods keep their query unencrypted
                return newBuilder
                        .url(newHttpUrlBuilder.build())
                        .build();
        }

        // GET and POST both reach this point, so a POST query is encrypted too. A non-empty query
        // becomes one parameter holding the URL-encoded ciphertext of its sorted pairs. An empty
        // or absent query becomes parameter=key.
        if (!TextUtils.isEmpty(queryString)) {
            TreeMap<String, String> map = parseQuery(queryString);
            DebugLog.log("Http[GET].body = --> begin " + request.url().toString());
            DebugLog.log("Http[GET].body = --> " + map.toString());
            try {
                newHttpUrlBuilder.encodedQuery("parameter" + "=" + URLEncoder.encode(EncryUtil.encryptAes(map), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            newHttpUrlBuilder.encodedQuery("parameter" + "=" + "key");
        }


        return newBuilder
                .url(newHttpUrlBuilder.build())
                .build();
    }


    private Response decryptResponse(Request request, Response response) throws IOException {
        // Only code 200 is processed. Other 2xx codes, setUserInfo calls and serverHost URLs are
        // returned untouched.
        if (response != null && response.code() == 200 && !request.url().toString().contains("member/setUserInfo") && !request.url().toString().contains(serverHost)) {
            ResponseBody responseBody = response.body();
            // string() reads the body once, so it is rebuilt from its text; an answer without
            // "data" (or not JSON) is passed on as it came.
            String responseString = responseBody.string();
            responseBody = ResponseBody.create(responseBody.contentType(), responseString);
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                if (jsonObject.has("data")) {
                    String tempData = jsonObject.getString("data");
                    String dycData = EncryUtil.decryptAes(tempData);

                    // If the decrypted value starts with neither a brace nor a bracket, the
                    // ciphertext stays in "data". The body is still rebuilt from the reserialised
                    // object.
                    if (dycData.startsWith("{")) {
                        jsonObject.put("data", new JSONObject(dycData));
                    } else if (dycData.startsWith("[")) {
                        jsonObject.put("data", new JSONArray(dycData));
                    }

                    responseBody = ResponseBody.create(responseBody.contentType(), jsonObject.toString());
                }
            } catch (JSONException e) {
                // Either exception leaves responseBody as the copy of the original text made
                // above.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            Response.Builder newBuilder = response.newBuilder();
            newBuilder.body(responseBody);
            return newBuilder.build();
        }
        return response;
    }

    /**
     * 解析参数 a=1&b=2？
     */
    private TreeMap<String, String> parseQuery(String query) {
        TreeMap<String, String> parameters = new TreeMap<>();
        // Walks pairs separated by '&'. A pair without '=' maps to null, and values are
        // URL-decoded but keys are not. Example: a=1&b=x%20y&c gives {a=1, b=x y, c=null}. Because
        // the loop runs while i <= length, a trailing '&' adds an empty key with null.
        for (int i = 0, length = query.length(); i <= length; ) {
            int semicolon = query.indexOf('&', i);
            if (semicolon == -1) {
                semicolon = query.length();
            }
            int equals = query.indexOf('=', i);
            if (equals == -1 || equals > semicolon) {
                parameters.put(query.substring(i, semicolon), null);
            } else {
                try {
                    parameters.put(query.substring(i, equals), URLDecoder.decode(query.substring(equals + 1, semicolon), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Stepping past the separator pushes i beyond length after the last pair, which ends
            // the loop.
            i = semicolon + 1;
        }
        return parameters;
    }
}
