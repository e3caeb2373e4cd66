/*
 * Status filter values that getMembers and getPendingApprovalMembers send.
 */
package com.garlanex.user.data.user

internal const val MEMBER_STATUS_NORMAL = "normal"

internal const val MEMBER_STATUS_APPROVING = "reviewing"
