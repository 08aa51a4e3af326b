/*
 * Zips two Singles into a Pair of their success values; explicit type arguments pick the
 * BiFunction overload.
 */
package extensions.rx.kotlin

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction

fun <T : Any, U : Any> Single<T>.zipWith(other: SingleSource<U>): Single<Pair<T, U>> =
    zipWith<U, Pair<T, U>>(other, BiFunction { t: T, u: U -> Pair(t, u) })
