/*
 * Runs a mission's request on the shared HTTP client with Retrofit's enqueue and hands the result
 * to notifyDataLoaded, which is always posted to the main looper. cancel marks the mission
 * cancelled and also cancels the call. The failure that follows still posts null, and
 * notifyDataLoaded drops it.
 */
package im.maka.wenzy.base.common.mission;

import android.os.Handler;
import android.os.Looper;

import com.common.core.gson.GsonProvider;

import im.maka.wenzy.base.MakaApplicationLike;
import im.maka.wenzy.base.utils.http.MakaApi;
import im.maka.wenzy.bean.model.baseModel.BaseDataModel;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends getParams() to getUrl() as a GET query or, when getMethod() is "POST", as form fields,
 * in the background. The subclass parses the raw response; the result is reported on the main
 * thread, a failed request as null.
 */
public abstract class AsyncBaseDataMission<T> extends BaseDataMission<T> {
    /**
     * Bound to the main looper, so notifyDataLoaded runs on the main thread whatever thread the
     * Retrofit callbacks use.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Call<ResponseBody> mCall;

    @Override
    protected void loadData() {
        String url = getUrl();
        // A null url sends nothing and never calls back.
        if (url == null) {
            return;
        }
        MakaApi api = MakaApplicationLike.getHttpClient();
        // Any method other than "POST" is sent as a GET.
        mCall = "POST".equals(getMethod()) ? api.postFormFieldsCall(url, getParams()) : api.getWithParamsCall(url, getParams());
        mCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // When the subclass can't read the body, this is null and is reported like a
                // failed request.
                BaseDataModel<T> model = parseResponse(response);
                mMainHandler.post(() -> notifyDataLoaded(model));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mMainHandler.post(() -> notifyDataLoaded(null));
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();
        if (mCall != null) {
            mCall.cancel();
        }
    }

    protected abstract String getUrl();

    /** "GET" or "POST". */
    protected abstract String getMethod();

    /** Returns null when the response holds no envelope. */
    protected abstract BaseDataModel<T> parseResponse(Response<ResponseBody> response);

    /**
     * Reads the body as responseType, the full BaseDataModel type; null when there is no body or
     * it is not that JSON.
     */
    protected BaseDataModel<T> parseBody(Response<ResponseBody> response, Type responseType) {
        ResponseBody body = response == null ? null : response.body();
        if (body == null) {
            return null;
        }
        try {
            // body.string() reads and closes the body, so it can be parsed only once; a body that
            // is not valid JSON lands in the catch and gives null.
            return GsonProvider.getInstance().getGson().fromJson(body.string(), responseType);
        } catch (Exception e) {
            return null;
        }
    }
}
