/*
 * The three states a Resource can carry: success, error, loading.
 */
package com.garlanex.core.network

enum class Status { SUCCESS, ERROR, LOADING }
