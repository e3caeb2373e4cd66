/*
 * Declares an event class with no fields.
 */
package com.garlanex.user.bus

class LoginBus {
}
