package com.ixrivik.app.ui.common

import android.content.Context
import android.text.SpannableString
import androidx.annotation.DimenRes
import androidx.annotation.StyleRes

/**
 * Implementations return a new SpannableString whose characters match rawText. Only spans are
 * added. In TextFormatterImpl each target substring is located by its first occurrence in rawText,
 * so repeated text is styled only once. A target that does not occur gives index -1, and setSpan
 * then throws.
 */
interface DisclaimerFormatter {

    /**
     * Add [textAppearance] and [underlined] style formatting to the [rawText].
     *
     * @param context: Android context required for retrieving text appearance resource
     * @param rawText: Raw string to apply formatting to
     * @param customizableText: Substring of the [rawText] which will receive the additional formatting properties
     * @param textAppearance: 'TextAppearance' theme style. If null, no additional formatting is applied
     * @param underlined: Whether or not the [customizableText] span is underlined.
     *
     * @return String matching [rawText] with additional formatting properties
     */
    fun getFormattedText(context: Context, rawText: String, customizableText: String,
                         @StyleRes textAppearance: Int? = null,
                         underlined: Boolean = false): SpannableString

    /**
     * Make all substrings in [rawText] defined by [links] click-able.
     *
     * @param context: Android context required for retrieving text appearance resource
     * @param rawText: Raw string to apply formatting to
     * @param textAppearance: 'TextAppearance' theme style. If null, no additional formatting is applied
     * @param textSizeRes: Dimension resource for the size of the text
     * @param underlined: Whether or not the [TextViewLink] spans are underlined.
     * @param links: List of [TextViewLink]s which define the text segments that should be click-able
     *               and also what actions too apply when clicked
     * @return String matching [rawText] where each substring defined by [links] is made click-able and
     *          executes the given actions when clicked
     */
    fun getLinkedText(context: Context, rawText: String,
                      @StyleRes textAppearance: Int?, @DimenRes textSizeRes: Int? = null,
                      underlined: Boolean = false, links: List<TextViewLink>): SpannableString

    /**
     * [getFormattedText] under the names the sign-in wall screens use.
     */
    fun formatWithLink(context: Context, fullText: String, linkText: String, @StyleRes linkStyle: Int? = null,
                       linkUnderlined: Boolean = false): SpannableString =
        getFormattedText(context, fullText, linkText, linkStyle, linkUnderlined)

    /**
     * [getLinkedText] under the names the onboarding screen uses.
     */
    fun formatWithLinks(context: Context, fullText: String, @StyleRes linkStyle: Int?, linkUnderlined: Boolean = false,
                        links: List<TextViewLink>): SpannableString =
        getLinkedText(context, fullText, linkStyle, null, linkUnderlined, links)

}
