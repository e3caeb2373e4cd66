/*
 * Wraps an optional FirstDialog; Java serialization of a non-null modal requires FirstDialog to be
 * Serializable.
 */
package im.maka.wenzy.bean.model

import java.io.Serializable

data class VipPaySuccess(
    val modal: FirstDialog?
) : Serializable
