/*
 * Data event carrying one team id string.
 */
package com.garlanex.user.bus

data class ExchangeTeamBus(val yourTeamId: String)
