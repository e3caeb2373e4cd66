/*
 * Maps a response whose advertisements object holds, under wechat_qrcode, a WeChat QR code with
 * id, name, jump URL and image URL.
 */
package com.garlanex.user.data.user

import com.google.gson.annotations.SerializedName

data class CustomerServiceCodeUrlModel(val advertisements: QrCode) {
    data class QrCode(@SerializedName("wechat_qrcode")
                      val weChatQrCode: WeChatQrCode)

    data class WeChatQrCode(val id: Int,
                            val name: String,
                            val jumpUrl: String,
                            val imageUrl: String)
}
