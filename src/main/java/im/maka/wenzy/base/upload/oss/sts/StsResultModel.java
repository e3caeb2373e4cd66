/*
 * Binds the shared BaseDataModel wrapper to StsData so that an STS response body deserializes into
 * it.
 */
package im.maka.wenzy.base.upload.oss.sts;

import im.maka.wenzy.bean.model.baseModel.BaseDataModel;

public class StsResultModel extends BaseDataModel<StsData> {

}
