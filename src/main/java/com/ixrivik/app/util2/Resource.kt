/*
 * Nullable value holder where two instances are equal when their values are equal, including when
 * both are null, and a hashCode of 0 for null keeps that consistent.
 */
package com.ixrivik.app.util2

class Resource<out T>(val value: T? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if(other is Resource<*>) {
            if(value == other.value) return true
        }

        return false
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Optional(value=$value)"
    }
}
