package com.garlanex.user.data.team

/**
 * The invitation code of this team.
 * Returned by [TeamService.generateInvitationCode].
 */
data class TeamInvitationCode(val code: String)
