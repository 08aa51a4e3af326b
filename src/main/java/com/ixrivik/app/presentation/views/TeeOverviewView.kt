/*
 * Compound view that inflates the tee overview layout into itself and fills its five text fields
 * from a PTeeOverview, with a shared not-available string for each missing value.
 */
package com.ixrivik.app.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.model.PTeeOverview

class TeeOverviewView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : StatefulCompoundView(context, attrs, defStyleAttr) {

  /**
   * Present values are shown with toString, except rating, which goes through a format string, and
   * length, which uses the yards plural with the count as both quantity and argument.
   */
  fun setOverview(overview: PTeeOverview) {
    val notAvailableText = context.getString(R.string.tee_overview_data_not_available)
    findViewById<TextView>(ViewIds.tv_tee_overview_holes).text = overview.holes?.toString() ?: notAvailableText
    findViewById<TextView>(ViewIds.tv_tee_overview_par).text = overview.par?.toString() ?: notAvailableText
    findViewById<TextView>(ViewIds.tv_tee_overview_slope).text = overview.slope?.toString() ?: notAvailableText
    findViewById<TextView>(ViewIds.tv_tee_overview_rating).text = overview.rating?.let {
      context.getString(R.string.tee_overview_rating_format, it)
    } ?: notAvailableText
    findViewById<TextView>(ViewIds.tv_tee_overview_length).text = overview.length?.let {
      resources.getQuantityString(R.plurals.yards, it, it)
    } ?: notAvailableText
  }

  /**
   * The layout is attached to this view here, and setOverview finds its TextViews by id, so this
   * must run first.
   */
  init {
    LayoutInflater.from(context).inflate(R.layout.view_tee_overview, this)
  }
}
