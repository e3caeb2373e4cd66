/*
 * Declares a class with no fields or methods.
 */
package com.garlanex.user.bus

class PersistentCookieStore {

}
