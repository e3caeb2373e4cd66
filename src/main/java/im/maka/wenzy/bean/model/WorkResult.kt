/*
 * Work record built on MyProjectModel that adds editor URLs, marketing data and view, submit and
 * share counts; Parcelize generates parcel code from the constructor properties.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.common.base.template.bean.MyProjectModel

/**
 * 作品信息
 */
@Parcelize
data class WorkResult(
    var mEditorUrl: String? = null,
    var marketing: Marketing? = null,
    var pcEditorUrl: String? = null,
    var works_title: String? = null,
    var views: Int = 0,
    var submitCount: Int = 0,
    var shared: Int = 0
) : MyProjectModel(), Parcelable, Cloneable {
    /**
     * Made public so callers outside the hierarchy can copy a work; returns whatever the
     * superclass clone produces.
     */
    public override fun clone(): Any {
        return super.clone()
    }
}
