/*
 * Process-wide bus over one PublishSubject: register yields only later events whose class exactly
 * equals the given one, observed on the main thread.
 */
package game.figures13.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

object RxBus {

    private var _bus: PublishSubject<Any> = PublishSubject.create()

    fun send(o: Any) {
        _bus.onNext(o)
    }

    fun <T> register(eventClass: Class<T>): Observable<T> {
        return _bus
                .filter { it.javaClass == eventClass }
                .map { it as T }
                .observeOn(AndroidSchedulers.mainThread())
    }
}
