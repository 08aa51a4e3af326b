/*
 * Wraps a single mutable Boolean, with no Gson key mapping or conversion of its own.
 */
package com.ixrivik.app.data.remote.model

data class ApiStringBoolean(
    var value: Boolean,
)
