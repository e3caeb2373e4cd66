/*
 * Loads the logged-in user's profile by pointing the generic GET mission at the user URL built
 * from the current login uid, parsed as a UserModel wrapper.
 */
package im.maka.wenzy.base.common.mission;

import com.google.gson.reflect.TypeToken;
import com.garlanex.user.data.user.UserModel;

import im.maka.wenzy.base.utils.api.ApiUrl;
import im.maka.wenzy.base.utils.UserManager;
import im.maka.wenzy.base.utils.http.HostConfig;
import im.maka.wenzy.bean.model.baseModel.BaseDataModel;

import java.lang.reflect.Type;

public class UserInfoMission extends SimpleBaseDataMission<UserModel> {

    @Override
    protected Type getDataType() {
        // The anonymous TypeToken subclass keeps the generic arguments at runtime, so parsing sees
        // BaseDataModel<UserModel> and not a raw type.
        return new TypeToken<BaseDataModel<UserModel>>() {
        }.getType();
    }

    @Override
    protected String getUrl() {
        return ApiUrl.formatApiUrl(HostConfig.userUrl, UserManager.getInstance().getLoginUid2());
    }
}
