/*
 * Sends network exceptions and non-success JSON responses to LogManager's development-error log,
 * tagged with the current AppState source. It also updates that source from each completed
 * request's URL. The last non-empty URL is kept in a field and reused when a request's URL is
 * empty. Exceptions from the chain are always rethrown after the optional report.
 */
package im.maka.wenzy.base.utils.http.interceptor;

import android.text.TextUtils;

import com.common.base.AppState;
import com.common.base.log.LogManager;

import im.maka.wenzy.base.SampleApplication;
import im.maka.wenzy.base.utils.system.NetworkUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NetLogInterceptor implements Interceptor {

    private String url = "";
    private String remark = "";

    public NetLogInterceptor(String tag) {
        this.tag = tag;
    }

    public static NetLogInterceptor create(String tag) {
        return new NetLogInterceptor(tag);
    }

    /**
     * Traces longer than 10000 characters are cut to their first 9999 characters.
     */
    private String stackTraceOf(Throwable t) {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        final PrintStream printStream = new PrintStream(stream);
        t.printStackTrace(printStream);
        if (stream.toString().length() > 10000) {
            return stream.toString().substring(0, 9999);
        }
        return stream.toString();
    }

    private String tag = "";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        System.nanoTime();

        Response response = null;
        String url = this.url;
        try {
            if (request != null && !TextUtils.isEmpty(request.url().toString())) {
                url = request.url()
                        .toString();
                this.url = url;
            }
            response = chain.proceed(request);

        } catch (Exception e) {
            // Errors are reported only while connected, and never for URLs containing "log" or
            // ending in "json". The same URL rule also exempts bodies below.
            if (NetworkUtils2.isConnected() && !url.contains("log") && !url.endsWith("json")) {
                String error = stackTraceOf(e);
                LogManager.getInstance(SampleApplication.getInstance())
                        .logDevelopmentError(AppState.INSTANCE
                                        .getSource(), url, "net_error",
                        error);
            }
            throw e;
        }

        System.nanoTime();

        // Runs before the body checks, so the source is updated for every request that completed,
        // whatever its body.
        reportApiEvent(url);

        // peekBody copies up to 1 GiB without consuming the real body, so the returned response is
        // still readable.
        String string = response.peekBody(1024 * 1024 * 1024).string();
        if (TextUtils.isEmpty(string)) {
            return response;
        }
        if (url.contains("log") || url.endsWith("json") || string.contains("<?xml")) {
            return response;
        }
        if (url.startsWith("https://img1.media.example")) {
            return response;
        }

        try {
            JSONObject jO = new JSONObject(string);
            // Logs when code is neither 200 nor 0. A missing code reads as 0 and is not logged, so
            // {"code":500} is reported while {"code":200} and {"data":1} are not.
            if ((!jO.has("code")
                    || jO.optInt("code") != 200)
                    && jO.optInt("code") != 0) {
                LogManager.getInstance(SampleApplication.getInstance())
                        .logDevelopmentError(AppState.INSTANCE
                                .getSource(), url,
                        "error",string);
            }
        } catch (JSONException e) {
            // Parse failures are reported with their stack trace unless the trace text mentions
            // xml.
            if (!stackTraceOf(e).contains("xml")) {
                LogManager.getInstance(SampleApplication.getInstance())
                        .logDevelopmentError(AppState.INSTANCE
                                .getSource(), url,
                        "error",stackTraceOf(e));
            }
        }

        return response;
    }

    /**
     * The first matching substring wins, e.g. a URL containing both "api/v1/users" and "order"
     * sets "reg_log". A URL that matches none leaves the source unchanged.
     */
    private void reportApiEvent(String url) {

        if (url.contains("api/v1/sessions") || url.contains("api/v1/users") || url.contains(
                "api/v1/verifycodes")) {
            AppState.INSTANCE
                    .setSource("reg_log");
        } else if (url.contains("search")) {
            AppState.INSTANCE
                    .setSource("search");
        } else if (url.contains("order")) {
            AppState.INSTANCE
                    .setSource("create_order");
        }

    }
}
