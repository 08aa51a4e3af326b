/*
 * A constraint layout that inflates a header layout and a content layout from XML attributes into
 * two linear layouts. Tapping the header toggles the content between zero height and its natural
 * height. The init block sets the starting state without animation. Each later tap flips collapsed
 * and calls applyCollapsed, which routes to collapseContent or expandContent. Both paths either
 * set the height at once or run a height animation whose listener swaps the toggle icon and holds
 * animating true while it runs, so taps during an animation are ignored.
 */
package com.ixrivik.app.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrivik.app.R
import com.ixrivik.app.StyleableAttrs
import com.ixrivik.app.R.id as ViewIds

class CollapsingSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The inflated content view whose height is changed; it stays null when no attributes are
     * given, and then collapsing and expanding do nothing.
     */
    private var content: View? = null
    /**
     * True while the content is at, or heading to, zero height; it is flipped before
     * applyCollapsed so that call reads the new target.
     */
    private var collapsed: Boolean = true
    private var animating: Boolean = false

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_collapsing_section, this)

        if (attrs != null) {
            val sa = context.obtainStyledAttributes(attrs, StyleableAttrs.CollapsingSection, 0, 0)

            // Title
            val title = sa.getResourceId(
                1,
                R.layout.view_checkout_header_default
            )
            // Inflated without attaching and then added, so the header gets layout params
            // generated by the header linear layout.
            inflater.inflate(title, findViewById<LinearLayout>(ViewIds.ll_section_header), false).also {
                findViewById<LinearLayout>(ViewIds.ll_section_header).addView(it)
            }

            // Content
            val content = sa.getResourceId(
                0,
                R.layout.view_checkout_header_default
            )
            this.content = inflater.inflate(content, findViewById<LinearLayout>(ViewIds.ll_section_content), false).also {
                findViewById<LinearLayout>(ViewIds.ll_section_content).addView(it)
                findViewById<LinearLayout>(ViewIds.ll_section_content).requestLayout()
            }

            // Collapsed
            collapsed = sa.getBoolean(2, true)
            // Applies the starting state without animation; the section has not been laid out yet,
            // so expandContent falls back to measuring with an unspecified width.
            applyCollapsed(false)

            findViewById<LinearLayout>(ViewIds.ll_section_header).setOnClickListener {
                // Taps are ignored while an animation runs, so a collapse and an expand never
                // write the same layout params at once.
                if (!animating) {
                    collapsed = !collapsed
                    applyCollapsed(true)
                }
            }

            sa.recycle()
        }
    }

    private fun collapseContent(animated: Boolean) {
        content?.let { view ->
            if (animated) {
                // Starts from the last measured height, so the content shrinks from its laid-out
                // size down to zero.
                val animation = CollapseAnimation(view, view.measuredHeight)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {}

                    override fun onAnimationStart(animation: Animation?) {
                        findViewById<ImageView>(ViewIds.iv_toggle_icon).setImageResource(R.drawable.ic_expand)
                        animating = true
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        animating = false
                    }
                })
                // The duration in milliseconds equals the height in dp, with a floor of 150: 600
                // px at density 2 gives 300 ms, while 200 px at density 2 gives 100 and is raised
                // to 150.
                animation.duration =
                    (view.measuredHeight / view.context.resources.displayMetrics.density).toLong()
                        .coerceAtLeast(150)
                view.startAnimation(animation)
            } else {
                findViewById<ImageView>(ViewIds.iv_toggle_icon).setImageResource(R.drawable.ic_expand)
                // Zero height hides the content while it stays in the layout.
                view.layoutParams.height = 0
                view.requestLayout()
            }
        }
    }

    private class CollapseAnimation(
        private val view: View,
        private val measuredHeight: Int
    ) : Animation() {

        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
            // Height shrinks linearly with the interpolated time: with 400 px at time 0.25, the
            // height is 400 - 100 = 300.
            view.layoutParams.height = measuredHeight -
                    (measuredHeight * interpolatedTime).toInt()
            view.requestLayout()
        }

        /**
         * Tells the framework that the animation changes the view's bounds, since each frame
         * resizes it.
         */
        override fun willChangeBounds(): Boolean {
            return true
        }

    }

    private fun expandContent(animated: Boolean) {
        content?.let { view ->
            val parentWidth = (view.parent as? ViewGroup)?.let { it.width - it.paddingLeft - it.paddingRight } ?: 0
            val widthSpec = if (parentWidth > 0) {
                View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
            } else {
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            }
            // An unspecified height makes the measure report the content's natural height for that
            // width.
            view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val targetHeight = view.measuredHeight
            if (animated) {
                // Resetting to zero first makes the expansion start from a collapsed state,
                // whatever height the view had before.
                view.layoutParams.height = 0
                view.requestLayout()
                val animation = ExpandAnimation(view, targetHeight)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationStart(animation: Animation?) {
                        findViewById<ImageView>(ViewIds.iv_toggle_icon).setImageResource(R.drawable.ic_collapse)
                        animating = true
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        animating = false
                    }
                })
                // Uses the same dp-to-milliseconds rule as collapsing, floored at 150 ms.
                animation.duration = (targetHeight / view.context.resources.displayMetrics.density).toLong()
                    .coerceAtLeast(150)
                view.startAnimation(animation)
            } else {
                findViewById<ImageView>(ViewIds.iv_toggle_icon).setImageResource(R.drawable.ic_collapse)
                // This sets a fixed height equal to the measured one; unlike the animated path, it
                // does not return to wrap content.
                view.layoutParams.height = targetHeight
                view.requestLayout()
            }
        }
    }

    private class ExpandAnimation(
        private val view: View,
        private val measuredHeight: Int
    ) : Animation() {

        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
            // At the end the view goes back to wrapping its content
            view.layoutParams.height = if (interpolatedTime == 1f) {
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            } else {
                (measuredHeight * interpolatedTime).toInt()
            }
            view.requestLayout()
        }

        override fun willChangeBounds(): Boolean {
            return true
        }

    }

    /**
     * Routes on the current collapsed value; callers change collapsed first.
     */
    private fun applyCollapsed(animated: Boolean) {
        if (collapsed) {
            collapseContent(animated)
        } else {
            expandContent(animated)
        }
    }

}
