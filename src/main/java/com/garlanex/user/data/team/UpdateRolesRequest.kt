/*
 * Carries the member uids that TeamService.updateRoles posts as its body.
 */
package com.garlanex.user.data.team

class UpdateRolesRequest(val uids: List<String>)
