/*
 * Lists three cart choices; the companion object is declared but empty.
 */
package com.ixrivik.app.domain.model

enum class CartOption {
    ANY,
    WALK,
    RIDE;

    companion object
}
