/*
 * Builds a rounded form input from an inflated layout holding a label, an EditText, a bottom
 * message line, a loading spinner and a show/hide password button, and exposes them as properties
 * whose setters write straight into those child views. Error, focus and enabled state drive the
 * look: the error setter and the EditText's focus listener both rerun updateBackground,
 * updateLabelColor and updateHintColor, which choose resources in the order error, then focus,
 * then default. updateBottomMessage shows the error in place of the disclaimer. Setting inputType
 * to one of the two password types switches masking, the toggle button's text and the saved
 * typeface through updateInputTransformation. Child views are looked up by id on each access, so
 * the layout must be inflated before any setter runs.
 */
package com.ixrivik.app.presentation.views

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R

class FormRoundedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StatefulCompoundView(context, attrs, defStyleAttr) {
    /**
     * Typeface the EditText had just before the last inputType change; updateInputTransformation
     * reapplies it for the two password types. It is null until inputType is first assigned.
     */
    private var typeface: Typeface? = null

    private val defaultEditTextColor =
        ContextCompat.getColor(context, R.color.edit_text_form_rounded_text)
    private val defaultEditTextHintColor =
        ContextCompat.getColor(context, R.color.edit_text_form_rounded_hint)
    /**
     * Read each time the keyboard sends IME_ACTION_DONE, so switching it off suppresses the action
     * from setDoneAction without registering it again; the event then goes to the default
     * handling.
     */
    var isDoneActionEnabled = true

    /**
     * The value reaches the EditText only when the property is assigned; the initial
     * IME_ACTION_NEXT is not pushed by the property itself.
     */
    var imeOptions: Int = EditorInfo.IME_ACTION_NEXT
        set(value) {
            field = value
            findViewById<EditText>(R.id.et_form_value)
                .imeOptions = value
        }

    /**
     * Null hides the label view instead of leaving an empty line.
     */
    var label: String? = null
        set(value) {
            field = value

            findViewById<TextView>(R.id.tv_form_label).text = value
            findViewById<TextView>(R.id.tv_form_label).isVisible = value != null
        }

    /**
     * Shown under the field only while error is null; see updateBottomMessage.
     */
    var disclaimer: String? = null
        set(value) {
            field = value
            updateBottomMessage()
        }

    /**
     * A non-null value marks the field invalid: it outranks focus for the background and label
     * colour, and it replaces the disclaimer in the bottom message. Setting null brings back
     * focus-based styling and the disclaimer, if there is one.
     */
    var error: String? = null
        set(value) {
            field = value
            updateBackground()
            updateLabelColor()
            updateHintColor()
            updateBottomMessage()
        }

    var loading: Boolean = false
        set(value) {
            field = value
            updateLoadingIndicator()
        }

    /**
     * Backed only by the EditText, so reads return what the user typed. Assigning fires every
     * attached TextWatcher, but callbacks from addFocusedTextChangedCallback are skipped while the
     * field lacks focus.
     */
    var text: String
        get() = findViewById<EditText>(R.id.et_form_value).text.toString()
        set(value) = findViewById<EditText>(R.id.et_form_value).setText(value)

    var hint: String? = null
        set(value) {
            field = value
            findViewById<EditText>(R.id.et_form_value).hint = value
        }

    /**
     * The typeface is saved before the EditText's inputType changes, because applying a password
     * input type may switch the EditText to another font; updateInputTransformation then puts the
     * saved one back. Only the exact combinations of TYPE_CLASS_TEXT with
     * TYPE_TEXT_VARIATION_PASSWORD or with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD count as password
     * types, so any extra flag falls through to plain-text handling.
     */
    var inputType: Int = InputType.TYPE_NULL
        set(value) {
            field = value
            typeface = findViewById<EditText>(R.id.et_form_value).typeface
            findViewById<EditText>(R.id.et_form_value).inputType = value
            updateInputTransformation()
        }

    var maxLength: Int? = null
        set(value) {
            field = value
            // Replaces every filter already on the EditText with this single length filter; null
            // removes the limit.
            findViewById<EditText>(R.id.et_form_value).filters =
                maxLength?.let { arrayOf<InputFilter>(InputFilter.LengthFilter(it)) } ?: arrayOf()
        }

    /**
     * Passes through to the EditText; updateHintColor overwrites it on focus changes and on error
     * updates, so a colour set here lasts only until then.
     */
    var hintTextColor: Int
        get() = findViewById<EditText>(R.id.et_form_value).currentHintTextColor
        set(value) {
            findViewById<EditText>(R.id.et_form_value).setHintTextColor(value)
        }

    var textColor: Int
        get() = findViewById<EditText>(R.id.et_form_value).currentTextColor
        set(value) {
            findViewById<EditText>(R.id.et_form_value).setTextColor(value)
        }

    /**
     * Holds at most one watcher: assigning detaches the previous one first, so reassigning does
     * not stack duplicates. Watchers added with addTextWatcher are separate and unaffected.
     */
    var textWatcher: TextWatcher? = null
        set(value) {
            if (field != null) {
                findViewById<EditText>(R.id.et_form_value)
                    .removeTextChangedListener(field)
            }
            field = value
            if (value != null) {
                findViewById<EditText>(R.id.et_form_value).addTextChangedListener(value)
            }
        }

    /**
     * Receives the EditText's text each time it loses focus while enabled.
     */
    private var onFocusLostListener: ((String) -> Unit)? = null

    init {
        // Inflation has to come before reading attributes, because every setter called below looks
        // its child views up by id.
        LayoutInflater.from(context).inflate(R.layout.view_form_rounded_edit_text, this)
        if (attrs != null) {
            // The numeric indices passed to the getters are positions in the
            // R.styleable.FormRoundedEditText array, so they must follow that array's attribute
            // order. Without attrs none of these setters run and the child views keep the layout's
            // own state.
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.FormRoundedEditText,
                0,
                0
            )

            label = typedArray.getString(6)
            text = typedArray.getString(1) ?: ""
            textColor = typedArray.getColor(
                0,
                defaultEditTextColor
            )
            hint = typedArray.getString(2)
            hintTextColor =
                typedArray.getColor(5, defaultEditTextHintColor)
            // Runs updateInputTransformation, so a password type declared in XML shows the toggle
            // button from the start.
            inputType = typedArray.getInt(3, 0)
            disclaimer = typedArray.getString(4)

            typedArray.recycle()
        }

        // The container forwards focus and taps to the EditText so the whole rounded area acts as
        // the input; setEnabled turns its clickability and focusability off.
        findViewById<ConstraintLayout>(R.id.cl_edit_text_container)
            .setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    focusEditText()
                }
            }

        findViewById<ConstraintLayout>(R.id.cl_edit_text_container)
            .setOnClickListener {
                focusEditText()
            }

        // While the EditText is disabled, styling and the listener are left untouched. Losing
        // focus reports the current text to onFocusLostListener; gaining it asks for the soft
        // keyboard.
        findViewById<EditText>(R.id.et_form_value)
            .setOnFocusChangeListener { _, hasFocus ->
                if (findViewById<EditText>(R.id.et_form_value).isEnabled) {
                    updateBackground()
                    updateLabelColor()
                    updateHintColor()
                    if (!hasFocus) {
                        onFocusLostListener?.invoke((findViewById<EditText>(R.id.et_form_value).text.toString()))
                    } else {
                        showKeyboard()
                    }
                }
            }
        findViewById<MaterialButton>(R.id.btn_show_password).setOnClickListener {
            togglePasswordVisibility()
        }
    }

    fun setOnFocusLostListener(listener: ((String) -> Unit)?) {
        onFocusLostListener = listener
    }

    /**
     * Flips between the visible and masked password types; any other inputType, plain text
     * included, becomes the visible password type. Example: with masked text, the setter removes
     * masking and the button shows R.string.hide. The cursor is then placed after the last
     * character.
     */
    private fun togglePasswordVisibility() {
        inputType = if (inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT) {
            InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        } else {
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        }

        findViewById<EditText>(R.id.et_form_value).setSelection(findViewById<EditText>(R.id.et_form_value).text.length)
    }

    /**
     * The service lookup is cast as nullable, so a missing service skips the request;
     * SHOW_IMPLICIT marks it as not explicitly asked for by the user.
     */
    private fun showKeyboard() {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.showSoftInput(
            findViewById<EditText>(R.id.et_form_value),
            InputMethodManager.SHOW_IMPLICIT,
        )
    }

    /**
     * Error outranks focus, so a focused field with an error still shows the error background.
     */
    private fun updateBackground() {
        val resId = when {
            error != null -> R.drawable.bg_form_rounded_edit_text_error
            findViewById<EditText>(R.id.et_form_value).isFocused -> R.drawable.bg_form_rounded_edit_text_focused
            else -> R.drawable.bg_form_rounded_edit_text
        }

        findViewById<ConstraintLayout>(R.id.cl_edit_text_container).setBackgroundResource(resId)
    }

    /**
     * Error text wins over the disclaimer and uses the error colour. With both null the text is
     * cleared and the last colour stays in place.
     */
    private fun updateBottomMessage() {
        when {
            error != null -> {
                findViewById<TextView>(R.id.tv_form_bottom_message).text = error
                findViewById<TextView>(R.id.tv_form_bottom_message).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.edit_text_form_rounded_error
                    )
                )
            }
            disclaimer != null -> {
                findViewById<TextView>(R.id.tv_form_bottom_message).text = disclaimer
                findViewById<TextView>(R.id.tv_form_bottom_message).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.edit_text_form_rounded_disclaimer
                    )
                )
            }
            else -> {
                findViewById<TextView>(R.id.tv_form_bottom_message).text = null
            }
        }
    }

    /**
     * Depends only on focus; error has no hint colour of its own.
     */
    private fun updateHintColor() {
        val colorResId = when {
            findViewById<EditText>(R.id.et_form_value).isFocused -> R.color.edit_text_form_rounded_hint_focused
            else -> R.color.edit_text_form_rounded_hint
        }

        hintTextColor = ContextCompat.getColor(context, colorResId)
    }

    /**
     * Same priority as updateBackground: error, then focus, then default.
     */
    private fun updateLabelColor() {
        val colorResId = when {
            error != null -> R.color.edit_text_form_rounded_error
            findViewById<EditText>(R.id.et_form_value).isFocused -> R.color.edit_text_form_rounded_label_focused
            else -> R.color.edit_text_form_rounded_label
        }

        findViewById<TextView>(R.id.tv_form_label)
            .setTextColor(ContextCompat.getColor(context, colorResId))
    }

    /**
     * Visibility alone decides whether the spinner is seen.
     */
    private fun updateLoadingIndicator() {
        if (loading) {
            findViewById<ProgressBar>(R.id.pb_form_loading).isVisible = true
            findViewById<ProgressBar>(R.id.pb_form_loading).animate()
        } else {
            findViewById<ProgressBar>(R.id.pb_form_loading).clearAnimation()
            findViewById<ProgressBar>(R.id.pb_form_loading).isVisible = false
        }
    }

    /**
     * Masked password shows the button as R.string.show with PasswordTransformationMethod, visible
     * password shows R.string.hide with no transformation, and any other type hides the button.
     * The saved typeface is skipped in the layout editor preview.
     */
    private fun updateInputTransformation() {
        when {
            inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT -> {
                findViewById<MaterialButton>(R.id.btn_show_password).apply {
                    setText(R.string.show)
                    isVisible = true
                }

                findViewById<EditText>(R.id.et_form_value)
                    .transformationMethod = PasswordTransformationMethod.getInstance()

                if (!isInEditMode) {
                    findViewById<EditText>(R.id.et_form_value)
                        .setTypeface(typeface)
                }
            }
            inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT -> {
                findViewById<MaterialButton>(R.id.btn_show_password).apply {
                    setText(R.string.hide)
                    isVisible = true
                }

                findViewById<EditText>(R.id.et_form_value)
                    .transformationMethod = null

                if (!isInEditMode) {
                    findViewById<EditText>(R.id.et_form_value)
                        .setTypeface(typeface)
                }
            }
            else -> {
                findViewById<MaterialButton>(R.id.btn_show_password).apply {
                    isVisible = false
                }

                findViewById<EditText>(R.id.et_form_value).transformationMethod = null
            }
        }
    }

    /**
     * Called for container taps and container focus; the EditText's own focus listener may request
     * the keyboard again when focus actually moves.
     */
    private fun focusEditText() {
        findViewById<EditText>(R.id.et_form_value)
            .requestFocus()
        showKeyboard()
    }

    /**
     * Independent of the textWatcher property, so several can be attached; removeTextWatcher needs
     * the same instance.
     */
    fun addTextWatcher(watcher: TextWatcher) {
        findViewById<EditText>(R.id.et_form_value)
            .addTextChangedListener(watcher)
    }

    fun removeTextWatcher(watcher: TextWatcher) {
        findViewById<EditText>(R.id.et_form_value)
            .removeTextChangedListener(watcher)
    }

    /**
     * Forwards the new text only while the EditText has focus, so changes made through the text
     * property on an unfocused field are ignored. The watcher is not stored anywhere, so
     * removeTextWatcher cannot detach it.
     */
    fun addFocusedTextChangedCallback(onTextChanged: (String) -> Unit) {
        findViewById<EditText>(R.id.et_form_value)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // no-op
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (findViewById<EditText>(R.id.et_form_value).hasFocus()) {
                        onTextChanged.invoke(s.toString())
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    // no-op
                }
            },
        )
    }

    /**
     * A non-null action turns the keyboard key into Done and handles it; returning false for other
     * actions, or while isDoneActionEnabled is false, leaves them to the default handling. Null
     * restores IME_ACTION_NEXT and removes the listener.
     */
    fun setDoneAction(action: (() -> Unit)?) {
        if (action != null) {
            findViewById<EditText>(R.id.et_form_value)
                .imeOptions = EditorInfo.IME_ACTION_DONE

            findViewById<EditText>(R.id.et_form_value)
                .setOnEditorActionListener { _, actionId, _ ->
                    if (actionId != EditorInfo.IME_ACTION_DONE || !isDoneActionEnabled) {
                        false
                    } else {
                        action.invoke()
                        true
                    }
                }
        } else {
            findViewById<EditText>(R.id.et_form_value)
                .imeOptions = EditorInfo.IME_ACTION_NEXT

            findViewById<EditText>(R.id.et_form_value)
                .setOnEditorActionListener(null)
        }
    }

    /**
     * The container also stops taking clicks and focus, so it cannot pass focus on to the disabled
     * EditText.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        findViewById<EditText>(R.id.et_form_value).isEnabled = enabled
        findViewById<ConstraintLayout>(R.id.cl_edit_text_container).isClickable = enabled
        findViewById<ConstraintLayout>(R.id.cl_edit_text_container).isFocusable = enabled
    }

    /**
     * The index goes straight to EditText.setSelection, which throws when it lies past the text
     * length.
     */
    fun setSelection(index: Int) {
        findViewById<EditText>(R.id.et_form_value).setSelection(index)
    }
}
