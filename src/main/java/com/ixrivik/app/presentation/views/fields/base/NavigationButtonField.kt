/*
 * Compound view showing an optional label and icon inside a clickable row, reporting taps to one
 * replaceable listener. The layout is inflated before the XML attributes are applied, because the
 * label and icon setters look up cached child views. A null label or icon hides its view rather
 * than leaving the old content visible.
 */
package com.ixrivik.app.presentation.views.fields.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrivik.app.R
import com.ixrivik.app.StyleableAttrs
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.views.StatefulCompoundView

class NavigationButtonField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : StatefulCompoundView(context, attrs, defStyleAttr) {

    var label: String? = null
        set(value) {
            field = value
            if (value != null) {
                getCachedView<TextView>(ViewIds.tv_navigation_label)!!.text = value
                getCachedView<TextView>(ViewIds.tv_navigation_label)!!.visibility = VISIBLE
            } else {
                getCachedView<TextView>(ViewIds.tv_navigation_label)!!.visibility = GONE
            }
        }

    var icon: Drawable? = null
        set(value) {
            field = value
            if (value != null) {
                getCachedView<ImageView>(ViewIds.iv_navigation_icon)!!.setImageDrawable(value)
                getCachedView<ImageView>(ViewIds.iv_navigation_icon)!!.visibility = VISIBLE
            } else {
                getCachedView<ImageView>(ViewIds.iv_navigation_icon)!!.visibility = GONE
            }
        }

    private var clickListener: ClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_navigation_button_field, this)

        attrs?.let {
            val attributes = context.obtainStyledAttributes(
                it, StyleableAttrs.NavigationButtonField, 0, 0
            )

            // Attributes are read by raw index into the styleable array: 1 for the label, 0 for
            // the icon.
            label = attributes.getString(1)
            icon = attributes.getDrawable(0)

            // The typed array is handed back once both values are read and must not be used
            // afterwards.
            attributes.recycle()
        }

        // The click is wired to the inner row rather than to this view. The listener is read at
        // click time, so it may be set after construction; with none set, taps are ignored.
        getCachedView<LinearLayout>(ViewIds.ll_navigation_button)!!.setOnClickListener {
            clickListener?.onClick()
        }
    }

    fun setOnNavigationButtonClickedListener(listener: () -> Unit) {
        clickListener = object : ClickListener {
            override fun onClick() {
                listener()
            }
        }
    }

    fun interface ClickListener {
        fun onClick()
    }
}
