/*
 * Issues a GET request through the application's HTTP client and hands the parsed result to
 * notifyDataLoaded. loadData reads the subclass URL, skips everything when it is null, and sends
 * the accumulated params. The transformer parses the body using the type from getDataType. The
 * observer stores its Disposable so that cancel, after the base cancel, can dispose the request
 * that is still running.
 */
package im.maka.wenzy.base.common.mission;

import im.maka.wenzy.base.MakaApplicationLike;
import im.maka.wenzy.base.utils.http.transformer.ResponseBodyTransformer;
import im.maka.wenzy.base.utils.rx.RxUtils;
import im.maka.wenzy.bean.model.baseModel.BaseDataModel;
import im.maka.wenzy.util.http.subscriber.HttpObserver;

import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import com.common.core.Logger;

import org.jetbrains.annotations.NotNull;

public abstract class SimpleBaseDataMission<T> extends BaseDataMission<T> {
    private static final String TAG = "SimpleBaseDataMission";

    /**
     * Assigned in the observer's subscribe callback, which runs before any result arrives; cancel
     * reads it to stop that request.
     */
    private Disposable mDisposable;
    /**
     * One map for the mission's lifetime: setParam writes into it and getParams returns this same
     * instance, so values set before loadData are sent. A repeated key keeps its last value.
     */
    private Map<String, String> mParams;

    public SimpleBaseDataMission() {
        mParams = new HashMap<>();
    }

    private void loadDefault(final String url, Map<String, String> params) {
        MakaApplicationLike.getHttpClient()
                .getWithParams(url, params)
                .compose(new ResponseBodyTransformer<ResponseBody, T>(getDataType()))
                .subscribe(new HttpObserver<BaseDataModel<T>>() {
                    @Override
                    public void error(Throwable e) {
                        Logger.error(TAG, "request data error, url = " + url, e);
                        // After cancel the failure is still logged but nobody is notified. Without
                        // cancel, notifyDataLoaded(null) signals a finished load with no data.
                        if (isCancelled()) {
                            return;
                        }
                        notifyDataLoaded(null);
                    }

                    @Override
                    public void next(BaseDataModel<T> data) {
                        // A result that arrives after cancel is dropped, so listeners never see
                        // data they gave up on.
                        if (isCancelled()) {
                            return;
                        }
                        notifyDataLoaded(data);
                    }

                    @Override
                    public void completed() {

                    }

                    @Override
                    public void subscribe(@NotNull Disposable d) {
                        mDisposable = d;
                    }
                });
    }

    @Override
    public void cancel() {
        super.cancel();
        RxUtils.disposeIfActive(mDisposable);
    }

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected void loadData() {
        String url = getUrl();
        // With a null URL no request is made and notifyDataLoaded is never called, so callers get
        // no result at all.
        if (url == null) {
            return;
        }
        loadDefault(url, getParams());
    }

    public void setParam(String key, String value) {
        mParams.put(key, value);
    }

    protected abstract String getUrl();

    /**
     * Supplies the type the transformer parses the body into; UserInfoMission, for example,
     * returns the BaseDataModel<UserModel> wrapper type.
     */
    protected abstract Type getDataType();

}
