/*
 * Watches each request and response without changing them. When the response JSON signals an
 * application-level failure, it writes one Timber debug line under the tag "UploadTag". The
 * request body is written into a separate buffer for the log text. The response body is fully
 * buffered and read through clones, so the caller can still read it afterwards. Three JSON
 * envelope shapes are recognised: a success flag, a resultCode field, or a bare code field.
 */
package im.maka.wenzy.base.utils.http.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import timber.log.Timber;

public class LoggingInterceptor implements Interceptor {

    /**
     * A missing header or "identity" returns false; any other encoding value is treated as
     * compressed and handed to readGzip.
     */
    private boolean hasGzipEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Reads in 4 KB chunks until read returns zero or less, then decodes the bytes with the
     * platform default charset.
     */
    public static String readGzip(InputStream is) throws IOException {
        GZIPInputStream gstream = new GZIPInputStream(is);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] data = new byte[4096];
        int read;
        while ((read = gstream.read(data)) > 0) {
            out.write(data, 0, read);
        }
        return new String(out.toByteArray());
    }

    /**
     * Decodes at most 16 code points from the first 64 bytes of a copy, so the source buffer is
     * not consumed. For example, "{\"a\":1}" passes, while a body starting with byte 0x00 fails as
     * a control character.
     */
    static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // Hitting the end of the 64-byte copy inside a multi-byte character also counts as
            // binary.
            return false; // Truncated UTF-8 sequence.
        }
    }

    private static final Charset charsetUtf8 = Charset.forName("UTF-8");

    @NotNull
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        String requestUrl = request.url().toString();
        String requestParams = "";

        final RequestBody requestBody = request.body();
        if (requestBody != null) {
            final Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            // The charset from the Content-Type wins when present; otherwise UTF-8 is used.
            Charset charset = charsetUtf8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            // Binary bodies are replaced by a placeholder that reports contentLength, which may be
            // -1 when the length is unknown.
            if (!isPlainText(buffer)) {
                requestParams = " (binary "
                        + requestBody.contentLength()
                        + "-byte body omitted)";
            } else {
                try {
                    requestParams = buffer.readString(charset);
                } catch (Exception e) {
                    requestParams = "";
                }
            }
        }

        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            e.getLocalizedMessage();
            throw e;
        }

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();

        Headers headers = response.headers();

        String code = "";
        String errMsg = "";
        boolean error = false;
        // OkHttp's helper returns false for HEAD requests and for 204 or 304 responses, so those
        // are never parsed.
        if (okhttp3.internal.http.HttpHeaders.hasBody(response)) {
            try {
                BufferedSource source = responseBody.source();
                // Loads the whole body into the source's buffer; reading only from clones leaves
                // those bytes for downstream consumers.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = charsetUtf8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charsetUtf8);
                }

                String responseParams = "";
                if (hasGzipEncoding(headers)) {
                    responseParams = readGzip(buffer.clone().inputStream());
                } else if (isPlainText(buffer)) {
                    // A declared length of zero leaves the text empty, so the JSON parse below
                    // throws and the exception is swallowed without logging.
                    if (contentLength != 0) {
                        responseParams = buffer.clone().readString(charset);
                    }
                }

                // json判断
                JSONObject response2 = new JSONObject(responseParams);
                if (response2.has("success")) {
                    // Both numeric 1 and boolean true count as success, since optInt ignores
                    // booleans and optBoolean ignores numbers.
                    int success = response2.optInt("success", -1);
                    boolean successJson = response2.optBoolean("success", false);
                    if (success == (1) || successJson) {
                        ;
                    } else {
                        int errno = response2.optInt("errno", -1);
                        int codeInt = response2.optInt("code", -1);
                        String error1 = response2.optString("error", "");
                        String error2 = response2.optString("message", "");
                        // The message comes from "error" if non-empty, otherwise from "message".
                        // The code is "code" unless that is -1, in which case errno is used. For
                        // example, {"success":0,"errno":5,"message":"x"} gives code "5" and
                        // message "x".
                        errMsg = !TextUtils.isEmpty(error1) ? error1 : error2;
                        code = String.valueOf(codeInt != -1 ? codeInt : errno);
                        error = true;
                    }
                } else if (response2.has("resultCode")) {
                    int resultCode = response2.optInt("resultCode", -1);
                    // Only resultCode 0 is success; a non-numeric resultCode reads as -1 and is
                    // reported.
                    if (resultCode != 0) {
                        errMsg = response2.optString("error", "");
                        code = String.valueOf(resultCode);
                        error = true;
                    }
                } else {
                    int codeWithoutSuccess = response2.optInt("code", -1);
                    // Without success or resultCode, only code 200 is success. A body such as
                    // {"data":1} has no code, reads as -1, and is reported with code "-1".
                    if (codeWithoutSuccess != 200) {
                        errMsg = response2.optString("message", "");
                        code = String.valueOf(codeWithoutSuccess);
                        error = true;
                    }
                }
            } catch (Exception e) {
            }
        }

        if (error) {
            // Only the URL is percent-encoded; the request text and the error message are inserted
            // as they are.
            String errJson = "{\"url\":\"" + Uri.encode(requestUrl);
            errJson += "\", \"params\":\"" + requestParams;
            errJson += "\", \"info\":\"" + errMsg + "\"}";
            Timber.tag("UploadTag").d("&$event=log"
                    + "&status=failed"
                    + "&code=" + code
                    + "&msg=" + errJson);
        }

        return response;
    }
}
