/*
 * Holds a mission's callback and cancel state and turns the server envelope into a success or an
 * error. load clears the cancelled flag, so a mission can run again after cancel.
 */
package im.maka.wenzy.base.common.mission;

import im.maka.wenzy.R;
import im.maka.wenzy.base.MakaApplicationLike;
import im.maka.wenzy.bean.model.baseModel.BaseDataModel;

import java.util.Map;

/**
 * One request for server data, reported to a Callback. load() keeps the callback and starts
 * loadData(); the subclass hands the envelope it got to notifyDataLoaded. A cancelled mission
 * reports nothing.
 */
public abstract class BaseDataMission<T> {
    /**
     * The one envelope code reported as success; any other is an error carrying the server's
     * message.
     */
    private static final int SUCCESS_CODE = 200;

    public interface Callback<T> {
        void onLoadSuccess(T data);

        void onLoadError(int code, String msg);
    }

    private Callback<T> mCallback;
    /**
     * Volatile because cancel may run on a different thread from the one that delivers the result.
     */
    private volatile boolean mCancelled;

    public void load(Callback<T> callback) {
        mCallback = callback;
        mCancelled = false;
        loadData();
    }

    public void cancel() {
        mCancelled = true;
        mCallback = null;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    /**
     * Code 200 hands on the data; another code its code and message; no envelope at all (the
     * request failed) -1 with the app's "no data" message.
     */
    protected void notifyDataLoaded(BaseDataModel<T> model) {
        // Read once, so a cancel between the check and the call can't leave a null callback to be
        // called.
        Callback<T> callback = mCallback;
        if (mCancelled || callback == null) {
            return;
        }
        if (model == null) {
            callback.onLoadError(-1, MakaApplicationLike.getAppContext().getString(R.string.text_get_data_fail));
        } else if (model.getCode() == SUCCESS_CODE) {
            callback.onLoadSuccess(model.getData());
        } else {
            callback.onLoadError(model.getCode(), model.getMessage());
        }
    }

    protected abstract Map<String, String> getParams();

    protected abstract void loadData();
}
