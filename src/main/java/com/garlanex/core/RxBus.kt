/*
 * Process-wide event bus: post pushes any object into one serialized PublishSubject, and
 * subscribers read the whole stream or filter it by class with ofType. Only events posted after a
 * subscriber subscribes reach it.
 */
package com.garlanex.core

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * description:rxBus
 */
class RxBus private constructor() {
    /**
     * toSerialized lets post be called from several threads at once.
     */
    private val subject: Subject<Any> =
        PublishSubject.create<Any>().toSerialized()
    fun hasObservers(): Boolean {
        return subject.hasObservers()
    }

    fun post(o: Any) {
        subject.onNext(o)
    }

    fun asObservable(): Observable<Any> {
        return subject
    }

    fun <T> ofType(tClass: Class<T>?): Observable<T> {
        return subject.ofType(tClass)
    }

    private object SingletonHolder {
        val bus = RxBus()
    }

    companion object {
        fun getInstance(): RxBus {
            return SingletonHolder.bus
        }
    }
}
