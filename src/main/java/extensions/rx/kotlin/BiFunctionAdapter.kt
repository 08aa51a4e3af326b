/*
 * Wraps a Kotlin two-argument lambda as an RxJava BiFunction by direct delegation.
 */
package extensions.rx.kotlin

import io.reactivex.functions.BiFunction

internal class BiFunctionAdapter<T1, T2, R>(private val function: (T1, T2) -> R) : BiFunction<T1, T2, R> {
	override fun apply(t1: T1, t2: T2): R {
		return function(t1, t2)
	}
}
