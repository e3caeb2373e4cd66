/*
 * Event carrying a single on or off flag.
 */
package com.garlanex.user.bus

class EnableBus(val enable: Boolean)
