/*
 * Declares an ARouter provider for saving a material from an activity, in four variants that
 * differ by the identifiers they take; each reports through a Throwable callback and a callback
 * carrying a list of MaterialPurchase.
 */
package com.common.base.router.services.templates;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import com.garlanex.core.network.ResultCallback;

/**
 * 保存 provider
 */
public interface IEditorSavePresenterProvider extends IProvider {
    /**
     * Takes a save origin plus material id, name and version, and returns nothing; all results
     * arrive through the two callbacks.
     */
    void saveMaterial(Activity activity, String saveFrom, String materialId, String materialName, String version, ResultCallback<Throwable> localCallback, ResultCallback<List<MaterialPurchase>> remoteCallback);

    void saveMaterialWithFlag(Activity activity, String splitId, String splitType, String materialName, Boolean featuredOrNew, String version,
                              ResultCallback<Throwable> hello, ResultCallback<List<MaterialPurchase>> remote);

    void saveMaterialWithSource(Activity activity, String sourceId, String sourceType, String materialName, String fileId, String version,
                                ResultCallback<Throwable> hello, ResultCallback<List<MaterialPurchase>> remote);

    /**
     * Here version is a Boolean, unlike the String version of the other three variants.
     */
    void saveMaterialWithPublish(Activity activity, String fileId, String materialName, String fileType, Boolean version,
                                 ResultCallback<Throwable> onError, ResultCallback<List<MaterialPurchase>> onSuccess);
}
