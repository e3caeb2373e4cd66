/*
 * Describes a team member's role; select is mutable, and Parcelize generates its Parcelable
 * implementation.
 */
package com.garlanex.user.data.team

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MemberRole(
    val id: Int,
    val name: String,
    val role: String,
    val desc: String,
    var select :Boolean
) : Parcelable
