/*
 * Wraps a string in a SpannableString and attaches spans to the first place a chosen substring
 * occurs. getFormattedText styles one substring; getLinkedText repeats the same index lookup for
 * each link and always adds a clickable span.
 */
package com.ixrivik.app.ui.common

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.annotation.DimenRes

class TextFormatterImpl : DisclaimerFormatter {

    override fun getFormattedText(context: Context, rawText: String, customizableText: String,
                                  textAppearance: Int?, underlined: Boolean): SpannableString {
        val string = SpannableString(rawText)
        // Only the first occurrence is styled; for "Read the Terms" and "Terms", start is 9 and
        // end 14. The substring must occur in rawText, because setSpan rejects a start of -1.
        val startIndex = rawText.indexOf(customizableText)
        val endIndex = startIndex + customizableText.length
        textAppearance?.let {
            string.setSpan(
                    TextAppearanceSpan(context, it),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (underlined) {
            string.setSpan(UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return string
    }

    override fun getLinkedText(context: Context, rawText: String, textAppearance: Int?, @DimenRes textSizeRes: Int?,
                               underlined: Boolean, links: List<TextViewLink>): SpannableString {
        val string = SpannableString(rawText)
        // Links are applied in list order; two links with the same text both land on the same
        // first occurrence.
        links.forEach { link ->
            val startIndex = rawText.indexOf(link.text)
            val endIndex = startIndex + link.text.length
            textAppearance?.let {
                string.setSpan(
                        TextAppearanceSpan(context, it),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            textSizeRes?.let {
                // getDimensionPixelSize converts the dimension to whole pixels, which is the unit
                // AbsoluteSizeSpan's single-int constructor expects.
                string.setSpan(AbsoluteSizeSpan(context.resources.getDimensionPixelSize(textSizeRes)),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Added whether or not the style spans are set; the TextView needs a movement method
            // such as LinkMovementMethod for clicks to reach onClick.
            string.setSpan(
                    LinkClickableSpan(underlined, link.onClicked),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return string
    }

    class LinkClickableSpan(private val underlined: Boolean,
                            private val action: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            action()
        }

        override fun updateDrawState(ds: TextPaint) {
            // ClickableSpan's default applies the link color and an underline; the else branch
            // only clears the underline and leaves the paint color as is.
            if (underlined) super.updateDrawState(ds)
            else ds.isUnderlineText = false
        }
    }
}
