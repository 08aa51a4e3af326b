/*
 * Inflates the header layout into this LinearLayout and, only when XML attributes are given, fills
 * its image and two texts from styled attributes. Built without attrs, the child views keep
 * whatever the layout defines.
 */
package com.ixrivik.app.presentation.screens.signinwall.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixrivik.app.R
import com.ixrivik.app.StyleableAttrs
import com.ixrivik.app.R.id as ViewIds

class OnboardingHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_onboarding_header, this)
        attrs?.let {
            val a = context.obtainStyledAttributes(it, StyleableAttrs.OnboardingHeaderView, 0, 0)
            // Falls back to the bundled drawable when index 0 is unset.
            val logo = a.getDrawable(0) ?: ContextCompat.getDrawable(
                context,
                R.drawable.onboarding_form_brand_logo
            )
            // An unset entry yields null, which leaves that TextView empty.
            val title = a.getString(2)
            val subtitle = a.getString(1)
            findViewById<ImageView>(ViewIds.ivOnboardingLogo).setImageDrawable(logo)
            findViewById<TextView>(ViewIds.tvOnboardingTitle).text = title
            findViewById<TextView>(ViewIds.tvOnboardingSubtitle).text = subtitle
            // Recycled only after every read, since the TypedArray must not be used once returned.
            a.recycle()
        }
    }
}
