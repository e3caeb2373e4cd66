/*
 * Event carrying a single integer position.
 */
package com.garlanex.user.bus

class PositionBus(val position: Int) {
}
