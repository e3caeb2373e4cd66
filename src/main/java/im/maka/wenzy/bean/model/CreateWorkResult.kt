/*
 * Holds one WorkUrl value named url, with data-class equality and copy.
 */
package im.maka.wenzy.bean.model

data class CreateWorkResult(
        val url: WorkUrl)
