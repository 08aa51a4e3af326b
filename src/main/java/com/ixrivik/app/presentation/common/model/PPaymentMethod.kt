/*
 * Declares an empty interface that payment method models can implement.
 */
package com.ixrivik.app.presentation.common.model

interface PPaymentMethod {
}
