/*
 * Shows a row with an optional icon, a title and a subtitle beside a Material switch. The checked
 * state lives only in the switch: isSwitchOn reads it and setOn writes it. The constructor
 * inflates the layout, applies XML attributes, then makes a tap on the row container flip the
 * switch and report the new state. Setting the state through setOn never calls the listener; only
 * a row tap does.
 */
package com.ixrivik.app.presentation.views.fields.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.ixrivik.app.R
import com.ixrivik.app.presentation.views.StatefulCompoundView

class SwitchField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StatefulCompoundView(context, attrs, defStyleAttr) {

    interface ToggleListener {
        fun onToggled(value: Boolean)
    }

    class ToggleListenerAdapter(
        private val block: (Boolean) -> Unit
    ) : ToggleListener {
        override fun onToggled(value: Boolean) = block(value)
    }

    /**
     * A null drawable hides the icon view but leaves its old drawable in place.
     */
    var icon: Drawable? = null
        set(value) {
            field = value
            if (value != null) {
                findViewById<ImageView>(R.id.iv_switch_icon).apply {
                    setImageDrawable(value)
                }
                findViewById<ImageView>(R.id.iv_switch_icon).visibility = VISIBLE

            } else {
                findViewById<ImageView>(R.id.iv_switch_icon).visibility = GONE
            }
        }

    /**
     * When attrs exist, a missing title attribute yields null here, which hides the title view.
     */
    var title: String? = null
        set(value) {
            field = value
            if (value != null) {
                findViewById<TextView>(R.id.tv_switch_title).apply {
                    text = value
                }
                findViewById<TextView>(R.id.tv_switch_title).visibility = VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_switch_title).visibility = GONE
            }
        }

    var subTitle: String? = null
        set(value) {
            field = value
            if (value != null) {
                findViewById<TextView>(R.id.tv_switch_subtitle).apply {
                    text = value
                }
                findViewById<TextView>(R.id.tv_switch_subtitle).visibility = VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_switch_subtitle).visibility = GONE
            }
        }

    /**
     * Notified only by row taps, never by setOn calls.
     */
    var listener: ToggleListener? = null

    init {
        // Inflation must happen before the attribute block, because every setter looks up child
        // views.
        LayoutInflater.from(context).inflate(R.layout.view_switch_field, this)

        attrs?.let {
            val abs = context.obtainStyledAttributes(
                it, R.styleable.SwitchField, 0, 0
            )
            // Indices into R.styleable.SwitchField
            title = abs.getString(3)
            subTitle = abs.getString(2)
            icon = abs.getDrawable(0)
            // The initial state goes through setOn, so no listener is called for it.
            setOn(abs.getBoolean(1, false))
            abs.recycle()
        }

        // The tap is handled on the LinearLayout container rather than on the switch itself.
        findViewById<LinearLayout>(R.id.ll_switch_field).setOnClickListener {
            setOn(!isSwitchOn())
            // Reads the state after the flip, so a switch that was off reports true.
            listener?.onToggled(isSwitchOn())
        }
    }

    /**
     * Wraps the lambda and replaces any earlier listener.
     */
    fun setOnSwitchChangedListener(listener: (Boolean) -> Unit) {
        this.listener = ToggleListenerAdapter(listener)
    }

    fun isSwitchOn(): Boolean =
        findViewById<SwitchMaterial>(R.id.s_switch).isChecked

    fun setOn(value: Boolean) {
        findViewById<SwitchMaterial>(R.id.s_switch).isChecked = value
    }
}
