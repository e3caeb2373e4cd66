/*
 * Mutable user record of token, uid, VipEntrance and phone; every field defaults to null.
 */
package im.maka.wenzy.bean.model

import com.garlanex.user.data.user.VipEntrance

data class UserInfo(
    var token: String? = null,
    var uid: String? = null,
    var vipInfo: VipEntrance? = null,
    var phone: String? = null
)
