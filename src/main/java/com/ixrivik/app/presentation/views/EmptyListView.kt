/*
 * A placeholder for empty lists with an image, a title and a message, each settable from a
 * resource id or a direct value. Values from XML attributes are stored in fields and pushed to the
 * views once, at the end of init.
 */
package com.ixrivik.app.presentation.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixrivik.app.R
import com.ixrivik.app.StyleableAttrs
import com.ixrivik.app.R.id as ViewIds

class EmptyListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These fields hold only the XML values; the public setters update the views without changing
     * them.
     */
    private var title: String? = null
    private var message: String? = null
    private var image: Drawable? = null

    init {

        LayoutInflater.from(context).inflate(R.layout.view_empty_list, this, true)

        if (attrs != null) {

            val sa = context.obtainStyledAttributes(attrs, StyleableAttrs.EmptyListView, 0, 0)

            title = sa.getString(2)
            message = sa.getString(1)
            image = sa.getDrawable(0)

            sa.recycle()

        }

        // Runs even without attributes, and then sets all three views to null.
        refreshContent()

    }

    private fun refreshContent() {
        setImage(image)
        setTitle(title)
        setMessage(message)
    }

    fun setImage(resId: Int) {
        // ContextCompat resolves the drawable with the context's theme, and its result is
        // nullable.
        setImage(ContextCompat.getDrawable(context, resId))
    }

    fun setMessage(resId: Int) {
        setMessage(context.getString(resId))
    }

    fun setTitle(resId: Int) {
        setTitle(context.getString(resId))
    }

    fun setImage(drawable: Drawable?) {
        findViewById<ImageView>(ViewIds.iv_empty_list_image).setImageDrawable(drawable)
    }

    fun setMessage(msg: String?) {
        findViewById<TextView>(ViewIds.tv_empty_list_message).text = msg
    }

    fun setTitle(titleStr: String?) {
        findViewById<TextView>(ViewIds.tv_empty_list_title).text = titleStr
    }

}
