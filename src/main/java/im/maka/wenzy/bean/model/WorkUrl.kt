/*
 * Groups a work's editor and viewer URLs; only mEditorUrl can be reassigned.
 */
package im.maka.wenzy.bean.model

data class WorkUrl(
    val pcEditorUrl: String,
    var mEditorUrl: String,
    val viewerUrl: String
)
