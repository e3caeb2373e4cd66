/*
 * Data event carrying a list whose element type is left open.
 */
package com.garlanex.user.bus

data class UpdateAuthoritiesBus(val authorities: List<*>)
