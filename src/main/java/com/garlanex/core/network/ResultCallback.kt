/*
 * Callback receiving a result value or a CustomThrowable, plus completion.
 */
package com.garlanex.core.network

import com.garlanex.core.network.throwables.CustomThrowable

interface ResultCallback<T> {
    fun onSuccess(data: T)

    fun onError2(throwable: CustomThrowable)

    fun onComplete2()
}
