/*
 * Declares an empty final class that has no fields or methods.
 */
package com.garlanex.user.data.user;

public final class UserDataPlaceholder {
}
