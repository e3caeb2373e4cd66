/*
 * Callback receiving a loaded BaseDataModel that wraps a payload of type T.
 */
package im.maka.wenzy.base.utils.http;

import im.maka.wenzy.bean.model.baseModel.BaseDataModel;

public interface DataCallback<T> {
    void onLoadSuccess(BaseDataModel<T> result);
}
