/*
 * Builds the GET for the share path of one work under the logged-in user's id, and names the
 * envelope type the response is read as.
 */
package im.maka.wenzy.base.common.mission;

import com.google.gson.reflect.TypeToken;

import im.maka.wenzy.base.utils.UserManager;
import im.maka.wenzy.base.utils.api.ApiUrl;
import im.maka.wenzy.bean.model.AppletsPathModel;
import im.maka.wenzy.bean.model.baseModel.BaseDataModel;

import java.lang.reflect.Type;

/**
 * Loads the WeChat mini-program path (page path, url, type) under which a work is shared.
 */
public class AppletsPathMission extends SimpleBaseDataMission<AppletsPathModel> {
    private static final String APPLETS_PATH_URL = "https://queryservice.studio.example/api/v1/users/%s/events/%s/applets_path";
    private final String mWorkId;

    public AppletsPathMission(String workId) {
        mWorkId = workId;
    }

    @Override
    protected String getUrl() {
        // The first placeholder takes the login uid and the second the work id, in that order.
        return ApiUrl.formatApiUrl(APPLETS_PATH_URL, UserManager.getInstance().getLoginUid2(), mWorkId);
    }

    @Override
    protected Type getDataType() {
        // The full envelope type, not just the model, since the response is read as BaseDataModel.
        return new TypeToken<BaseDataModel<AppletsPathModel>>() {
        }.getType();
    }
}
