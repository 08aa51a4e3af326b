/*
 * Screen that shows a tee's overview, summary list and scorecard, reading the course id and an
 * optional overview from its launch intent and asking TeeDetailsViewModel to load them. Each of
 * the view model's LiveData streams is observed in initData and drives a header, a content view
 * and an empty-state label. The header becomes visible on the first emission, and then either the
 * content or the empty label is shown. initViews wires the two adapters to their lists, and
 * onCreate starts the load only when the intent carries extras.
 */
package com.ixrivik.app.presentation.screens.course.detail.info.teedetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.base.BaseActivity2
import com.ixrivik.app.presentation.common.model.PTeeOverview
import com.ixrivik.app.presentation.screens.course.detail.info.teedetails.scorecard.ScorecardAdapter
import com.ixrivik.app.presentation.screens.course.detail.info.teedetails.summary.SummaryAdapter
import kotlinx.android.synthetic.main.activity_tee_details.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class TeeDetailsActivity : BaseActivity2() {
  private val viewModel: TeeDetailsViewModel by viewModel()

  override val layoutResource = R.layout.activity_tee_details

  private val summaryAdapter = SummaryAdapter()

  private val scorecardAdapter = ScorecardAdapter()

  override fun initData() {
    super.initData()
    viewModel.loading.observe(this, Observer { isLoading ->
      lv_tee_details_loading.visibility = if (isLoading) View.VISIBLE else View.GONE
    })
    viewModel.error.observe(this, Observer { error -> showError(error) })
    viewModel.overview.observe(this, Observer {
      tv_tee_overview_header.visibility = View.VISIBLE

      // A null overview, as when the intent carried none, shows the empty label instead.
      if (it != null) {
        tov_tee_overview.visibility = View.VISIBLE
        tov_tee_overview.setOverview(it)
        tv_empty_tee_overview.visibility = View.GONE
      } else {
        tov_tee_overview.visibility = View.GONE
        tv_empty_tee_overview.visibility = View.VISIBLE
      }
    })
    viewModel.summary.observe(this, Observer {
      tv_tee_details_summary_header.visibility = View.VISIBLE

      // Null, which the view model sets after a load error, and an empty list both fall through to
      // the empty label.
      if (!it.isNullOrEmpty()) {
        rv_tee_details_summary.visibility = View.VISIBLE
        summaryAdapter.setItems(it)
        tv_empty_tee_details_summary.visibility = View.GONE
      } else {
        rv_tee_details_summary.visibility = View.GONE
        tv_empty_tee_details_summary.visibility = View.VISIBLE
      }
    })
    viewModel.scorecard.observe(this, Observer {
      tv_scorecard_header.visibility = View.VISIBLE

      // The whole horizontal scroll container is hidden, not only the list inside it.
      if (!it.isNullOrEmpty()) {
        hsv_scorecard_scroll.visibility = View.VISIBLE
        scorecardAdapter.setItems(it)
        tv_empty_scorecard.visibility = View.GONE
      } else {
        hsv_scorecard_scroll.visibility = View.GONE
        tv_empty_scorecard.visibility = View.VISIBLE
      }
    })
  }

  override fun initViews() {
    super.initViews()
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    rv_tee_details_summary.setHasFixedSize(true)
    rv_tee_details_summary.layoutManager = LinearLayoutManager(rv_tee_details_summary.context)
    rv_tee_details_summary.adapter = summaryAdapter

    scorecard_recycler_view.layoutManager = LinearLayoutManager(scorecard_recycler_view.context)
    scorecard_recycler_view.adapter = scorecardAdapter
  }

  companion object {
    private const val ARG_COURSE_ID = "ARG_COURSE_ID"
    private const val ARG_TEE_OVERVIEW = "ARG_TEE_OVERVIEW"

    /**
     * teeOverview may be null, in which case a null Parcelable is stored and onCreate reads it
     * back as null.
     */
    fun newIntent(context: Context, courseId: Int, teeOverview: PTeeOverview?): Intent {
      return Intent(context, TeeDetailsActivity::class.java).apply {
        putExtra(ARG_COURSE_ID, courseId)
        putExtra(ARG_TEE_OVERVIEW, teeOverview)
      }
    }
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    intent?.extras?.run {
      // getInt returns 0 when the key is absent, so a missing id still reaches loadCourse as 0.
      val courseId: Int = getInt(ARG_COURSE_ID)
      // The safe cast yields null rather than throwing if the stored value is not a PTeeOverview.
      val teeOverview: PTeeOverview? = getParcelable<Parcelable>(ARG_TEE_OVERVIEW) as? PTeeOverview

      viewModel.loadCourse(courseId, teeOverview)
    }
  }
}
