/*
 * Callback that receives a BaseListDataModel.Result holding items of type T.
 */
package im.maka.wenzy.base.utils.http;

import im.maka.wenzy.bean.model.baseModel.BaseListDataModel;

public interface ListCallback<T> {
    void onResult(BaseListDataModel.Result<T> result);
}
