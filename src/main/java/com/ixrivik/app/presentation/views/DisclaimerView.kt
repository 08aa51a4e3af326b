/*
 * A linear layout that shows a title, a message and an optional icon at the start of the title.
 * Each property pushes its value straight into the inflated views, and the initial values are read
 * from XML attributes.
 */
package com.ixrivik.app.presentation.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrivik.app.R
import com.ixrivik.app.StyleableAttrs
import com.ixrivik.app.R.id as ViewIds

class DisclaimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The null initializer writes the backing field directly, so no view lookup happens before
     * inflation.
     */
    var title: String? = null
        set(value) {
            field = value
            findViewById<TextView>(ViewIds.tv_disclaimer_title).text = value
        }

    var message: String? = null
        set(value) {
            field = value
            findViewById<TextView>(ViewIds.tv_disclaimer_message).text = value
        }

    var icon: Drawable? = null
        set(value) {
            field = value
            if (value != null) {
                // Relative placement puts the icon on the start side, which flips in right-to-left
                // layouts; the null branch clears all four drawables.
                findViewById<TextView>(ViewIds.tv_disclaimer_title).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    value,
                    null,
                    null,
                    null
                )
            } else {
                findViewById<TextView>(ViewIds.tv_disclaimer_title).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            }
        }

    init {

        // Inflation must come before the attribute reads, since each setter looks up views in this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_disclaimer, this, true)

        if (attrs != null) {
            val sa = context.obtainStyledAttributes(attrs, StyleableAttrs.DisclaimerView, 0, 0)

            title = sa.getString(2)
            message = sa.getString(1)
            icon = sa.getDrawable(0)

            sa.recycle()
        }

    }

}
