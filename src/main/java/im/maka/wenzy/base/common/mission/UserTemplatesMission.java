/*
 * Loads templates page by page: loadData resets to page 0 and loadMoreData advances the page. Both
 * go through getData with a flag choosing which callback method receives the result. loadError
 * reports null to the matching method and steps the page back, so a failed page is requested again
 * next time. cancel also disposes the stored request.
 */
package im.maka.wenzy.base.common.mission;

import com.common.base.template.bean.TemplateModel;
import com.garlanex.user.data.user.DefaultUserRepo;

import im.maka.wenzy.base.MakaApplicationLike;
import im.maka.wenzy.base.utils.http.MakaApi;
import im.maka.wenzy.base.utils.rx.RxUtils;

import io.reactivex.disposables.Disposable;

public class UserTemplatesMission extends AbsListMission<TemplateModel> {
    private static final String TAG = "UserTemplatesMission";
    private final MakaApi mHttpApi;
    /**
     * Zero-based page index. loadError decrements it but never below zero.
     */
    private int mPage = 0;
    private String mCategoryId = "";
    private Disposable mDisposable;
    private String mType;
    private boolean isVip = false;

    public UserTemplatesMission(String type, Callback<TemplateModel> callback, String categoryId) {
        super(callback);
        this.mType = type;
        mHttpApi = MakaApplicationLike.getHttpClient();
        mCategoryId = categoryId;
    }

    public UserTemplatesMission(String type, Callback<TemplateModel> callback) {
        super(callback);
        this.mType = type;
        mHttpApi = MakaApplicationLike.getHttpClient();
    }

    private void loadError(boolean isLoadMore) {
        Callback<TemplateModel> callback = getCallback();
        if (callback == null) {
            return;
        }
        if (isLoadMore) {
            callback.onLoadMoreData(null);
        } else {
            callback.onLoadData(null);
        }
        // Example: on page 2 a load-more fails, so mPage drops to 1 and the next loadMoreData asks
        // for page 2 again. After a failed first load mPage stays 0.
        if (mPage > 0) {
            mPage--;
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        RxUtils.disposeIfActive(mDisposable);
    }

    @Override
    public void loadData() {
        // When nobody is logged in there is no request and no callback, and mPage keeps its old
        // value.
        if (!DefaultUserRepo.getInstance().isLogin()) {
            return;
        }
        mPage = 0;
        getData(false);
    }

    @Override
    public void loadMoreData() {
        mPage++;
        getData(true);
    }

    public void setVip(boolean is_vip) {
        isVip = is_vip;
    }

    private void getData(final boolean isLoadMore) {
    }
}
