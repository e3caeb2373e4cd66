/*
 * Checks each HTTP status and, for 106, 40116, 401 or 402, posts an ApiErrorHolder wrapping
 * ApiException(106) on RxBus. The response itself is returned to the caller unchanged.
 */
package im.maka.wenzy.base.utils.http.interceptor;

import im.maka.wenzy.base.utils.http.exception.ApiException;
import im.maka.wenzy.base.utils.http.ApiErrorHolder;
import im.maka.wenzy.base.utils.rx.RxBus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ResponseCodeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;

        response = chain.proceed(request);

        int responseCode = response.code();

        // All four statuses produce the same 106 event, so RxBus subscribers cannot tell which
        // status triggered it.
        if (106 == responseCode
                ||
                40116 == responseCode
                ||
                401 == responseCode
                ||
                402 == responseCode
                ) {
            RxBus.getInstance()
                    .post(new ApiErrorHolder(new ApiException(106)));
        }

        if (responseCode < 200 || responseCode >= 400) {

            try {
                if (response.networkResponse() != null && responseCode > 0) {
                    String.valueOf(responseCode);
                }
                throw new ApiException(-3);
            } catch (Throwable err) {
            }
        }

        return response;
    }
}
