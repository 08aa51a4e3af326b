/*
 * String validation and parsing helpers; each validator returns false for null input.
 */
package com.ixrivik.app.util

import java.util.regex.Pattern

/**
 * Leading and trailing spaces are trimmed before matching Android's email pattern.
 */
fun String?.isValidEmail() =
    this?.let { android.util.Patterns.EMAIL_ADDRESS.matcher(it.trim()).matches() } ?: false

fun String?.isValidName() =
    this?.let { "[A-Za-z]+([A-Za-z ])*".toRegex().matches(it.trim()) } ?: false

/**
 * Needs an uppercase letter, a digit, no whitespace and at least six characters; the input is not
 * trimmed.
 */
fun String?.isValidPassword() =
    this?.let { "^(?=.*?[A-Z])(?=.*?[0-9])(?=\\S+\$).{6,}\$".toRegex().matches(it) } ?: false

fun String?.isValidText() =
    this?.let { "^[a-zA-Z]+[a-zA-Z0-9.-@!*()\\\"'%&#\$ ]*\$".toRegex().matches(it.trim()) } ?: false

fun String?.isValidAlphanumeric() =
    this != null && "^[a-zA-Z0-9]*[\\s\\-]?[a-zA-Z0-9]*\$".toRegex().matches(this.trim()) && this.trim().isNotBlank()

fun String?.stripWwwPrefix(): String? = this?.replace("www.", "")

/**
 * Returns the first dotted digit run, e.g. "v1.2.3-beta" gives "1.2.3"; with no digits it returns
 * "0".
 */
fun String.toAppVersion(): String {
    return Pattern.compile("\\d+(\\.\\d+)*")
        .matcher(this)
        .run {
            if (find()) {
                group(0) ?: "0"
            } else {
                "0"
            }
        }
}
