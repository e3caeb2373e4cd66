/*
 * Declares an ARouter provider whose one method returns an RxJava Observable emitting the hot
 * search model.
 */
package com.common.base.search;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.common.base.search.bean.HotSearchModel;

import io.reactivex.Observable;

public interface HotSearchKeywordsUseCase extends IProvider {
    Observable<HotSearchModel> fetchHotSearchKeywords();
}
