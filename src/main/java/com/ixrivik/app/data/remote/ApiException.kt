/*
 * Pairs the status code with the parsed APIError, and uses its error text as the exception
 * message.
 */
package com.ixrivik.app.data.remote

class ApiException(
    val statusCode: Int,
    val apiError: APIError,
) : Exception(apiError.error)
