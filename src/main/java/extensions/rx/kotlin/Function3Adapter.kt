/*
 * Wraps a Kotlin three-argument lambda as an RxJava Function3 by direct delegation.
 */
package extensions.rx.kotlin

import io.reactivex.functions.Function3

internal class Function3Adapter<T1, T2, T3, R>(private val function: (T1, T2, T3) -> R) :
	 Function3<T1, T2, T3, R> {
	override fun apply(t1: T1, t2: T2, t3: T3): R {
		return function(t1, t2, t3)
	}
}
