/*
 * Holds a work's title, first image and content as nullable strings, each null by default.
 */
package im.maka.wenzy.bean.model

data class SimpleWorkResult(
    var works_title: String? = null,
    var first_img: String? = null,
    var content: String? = null
)
