/*
 * Data event carrying one User instance.
 */
package com.garlanex.user.bus

import com.garlanex.user.db.bean.User

data class UpdateUserBus(val user: User) {
}
