/*
 * Input validation outcomes; EMPTY and TAKEN are kept apart from INVALID.
 */
package com.ixrivik.app.presentation.common.model

enum class PInputValidation {
    VALID,
    INVALID,
    EMPTY,
    TAKEN
}
