/*
 * Inflates the loading layout into itself and, when declared in XML, sets the container background
 * from the first LoadingView styleable attribute, falling back to R.color.loading_view_background.
 */
package com.ixrivik.app.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrivik.app.R

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_loading, this)
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.LoadingView,
                0,
                0
            )
            // The fallback applies only when attrs exist; views created in code keep the layout's
            // own background.
            val background = typedArray.getResourceId(0, R.color.loading_view_background)
            findViewById<ConstraintLayout>(R.id.cl_loading_container).setBackgroundResource(background)
            typedArray.recycle()
        }
    }
}
