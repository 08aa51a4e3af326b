/*
 * Pairs a substring to find with its click action.
 */
package com.ixrivik.app.ui.common

data class TextViewLink(val text: String, val onClicked: () -> Unit)
