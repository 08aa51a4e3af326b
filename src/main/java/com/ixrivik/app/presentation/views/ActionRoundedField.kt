/*
 * Rounded form field inflated from a layout with a title, a value editor, an icon, an arrow and a
 * progress bar, set up from XML attributes and later through setters. What each part shows follows
 * the current data: the title hides when it is null, the editor hides when both value and hint are
 * empty, and the arrow gives way to the progress bar while loading. The editor can hold editable
 * text or act as a read-only row that cannot take focus and passes its taps to the field's own
 * click listener.
 */
package com.ixrivik.app.presentation.views

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixrivik.app.R
import com.ixrivik.app.StyleableAttrs
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.afterTextChanged

class ActionRoundedField
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StatefulCompoundView(context, attrs, defStyleAttr) {

    val title: String
        get() = findViewById<TextView>(ViewIds.tv_title)?.text.toString()

    val value: String
        get() = findViewById<EditText>(ViewIds.et_value)?.text.toString()

    val hint: String
        get() = findViewById<EditText>(ViewIds.et_value)?.hint.toString()

    // Kept so that setLoading knows whether to bring the arrow back; GONE frees the arrow's space,
    // unlike the INVISIBLE used while loading.
    var arrowVisible: Boolean = true
        set(isArrowVisible) {
            field = isArrowVisible
            findViewById<ImageView>(ViewIds.iv_arrow).visibility =
            if (isArrowVisible) View.VISIBLE else View.GONE
        }

    var onTextChangedListener: ((String) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_action_rounded_field, this)

        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.commonAttrs,
                0,
                0
            )

            // Indices are positions in StyleableAttrs.commonAttrs, so they depend on that array's
            // order; setValue runs before setHint, and setHint's later visibility check decides
            // the editor's final state.
            setTitle(attributes.getString(8))
            setValue(attributes.getString(10))
            arrowVisible = attributes.getBoolean(
                3,
                true
            )
            setLoading(attributes.getBoolean(7, false))
            setEditable(attributes.getBoolean(6, false))
            setHint(attributes.getString(1))
            findViewById<EditText>(ViewIds.et_value).inputType = attributes.getInt(
                2,
                InputType.TYPE_CLASS_TEXT
            )
            findViewById<EditText>(ViewIds.et_value).setTextColor(
                attributes.getColor(
                    11,
                    ContextCompat.getColor(context, R.color.action_rounded_field_value)
                )
            )
            findViewById<EditText>(ViewIds.et_value).setHintTextColor(
                attributes.getColor(
                    4,
                    ContextCompat.getColor(context, R.color.action_rounded_field_hint)
                )
            )
            findViewById<TextView>(ViewIds.tv_title).setTextColor(
                attributes.getColor(
                    9,
                    ContextCompat.getColor(context, R.color.action_rounded_field_title)
                )
            )
            findViewById<ImageView>(ViewIds.iv_icon).setImageDrawable(
                attributes.getDrawable(
                    5
                )
            )

            attributes.recycle()
        }

        // Taps on the editor are forwarded to the field's own click listener, so a read-only
        // field, whose editor cannot take focus, works as a button.
        findViewById<EditText>(ViewIds.et_value).setOnClickListener { callOnClick() }

        findViewById<EditText>(ViewIds.et_value).afterTextChanged {
            // The listener stays null until a caller assigns it, so text set from attributes
            // during init reaches no one.
            onTextChangedListener?.invoke(it)
        }
    }

    fun setEditable(isEditable: Boolean) {
        findViewById<EditText>(ViewIds.et_value).apply {
            isFocusable = isEditable
            isFocusableInTouchMode = isEditable
            // Read-only text is cut with a trailing ellipsis; editable text has no ellipsis.
            ellipsize = if (isEditable) null else TextUtils.TruncateAt.END
            isCursorVisible = isEditable
        }
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(ViewIds.tv_title).apply {
            text = title
            visibility = if (title == null) View.GONE else View.VISIBLE
        }
    }

    fun setValue(value: String?) {
        findViewById<EditText>(ViewIds.et_value).apply {
            setText(value)
            // The field is hidden only when both value and hint are empty
            visibility = if (value.isNullOrEmpty() && this@ActionRoundedField.hint.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    fun setHint(hint: String?) {
        findViewById<EditText>(ViewIds.et_value).apply {
            setHint(hint)
            // Mirrors setValue's rule from the hint side, using the value already in the editor:
            // for example, setValue("") then setHint("") leaves the editor GONE, while setHint("")
            // with the value "42" keeps it visible.
            visibility = if (hint.isNullOrEmpty() && this@ActionRoundedField.value.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    fun setLoading(isLoading: Boolean) {
        // Loading uses INVISIBLE so the arrow keeps its space while the spinner shows; when
        // loading ends, the arrow comes back only if arrowVisible is true, and otherwise it stays
        // GONE.
        if (isLoading) {
            findViewById<ImageView>(ViewIds.iv_arrow).visibility = View.INVISIBLE
        } else {
            if (arrowVisible) findViewById<ImageView>(ViewIds.iv_arrow).visibility = View.VISIBLE
        }
        findViewById<ProgressBar>(ViewIds.pb_loading).visibility =
            if (isLoading) View.VISIBLE else View.INVISIBLE
    }
}
