/*
 * Adds this disposable to the given CompositeDisposable and returns it, so the call chains.
 */
package extensions.rx.kotlin

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)

    return this
}
