/*
 * Event carrying either a delay or a TYPE. Each constructor sets one value and leaves the other at
 * its default, NONE or 0.
 */
package com.garlanex.user.bus

class LogoutBus {

    var type = TYPE.NONE
        private set

    var delay = 0L
        private set

    constructor(delay: Long = 0L) {
        this.delay = delay
    }

    constructor(type: TYPE) {
        this.type = type
    }

    enum class TYPE {
        NONE,
        //重启流程
        RESTART
    }
}
