/*
 * Shows one course's screen. onCreateView copies the navigation arguments into the course name, id
 * and forecast fields. onViewCreated then reads those fields to set the collapsing toolbar title
 * and wire three taps: the left icon goes back, the right icon opens the weather activity and the
 * course GPS card opens the rangefinder activity. Since onCreateView runs before onViewCreated,
 * the fields are filled before anything reads them.
 */
package com.ixrivik.app.presentation.screens.gps.course

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.navigation.fragment.navArgs
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.ixrivik.app.R
import com.ixrivik.app.util.setSafeOnClickListener as setOnSafeClickListener
import com.ixrivik.app.presentation.common.base.BaseFragment
import com.ixrivik.app.presentation.common.model.PForecastSummary
import com.ixrivik.app.presentation.screens.gps.RangefinderActivity
import com.ixrivik.app.presentation.screens.weather.WeatherActivity

class OnTheCourseFragment : BaseFragment() {


    private var courseName: String? = ""
    private var courseId: String? = ""
    private var forecastSummary: PForecastSummary? = null
    /**
     * The first read of args parses the fragment's arguments bundle through
     * OnTheCourseFragmentArgs.fromBundle, so a missing required key throws at that read in
     * onCreateView.
     */
    private val args: OnTheCourseFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_on_the_course, container, false)

        // These copies must be made here, before onViewCreated, because the title and both launch
        // intents read the fields rather than args.
        courseName = args.courseName
        courseId = args.courseID
        forecastSummary = args.weatherSummary
        Log.e("CNM==","" + courseName)

        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        showCourseTitle(courseName)
        bindClickListeners()

    }

    /**
     * The title is set only for a non-null name. Because the argument is declared non-null, the
     * title is normally always replaced, even by an empty string.
     */
    private fun showCourseTitle(courseName: String?) {
        courseName?.let {
            (requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)).title = it
        }
        activity?.let {
        }
    }

    private fun bindClickListeners() {
        // requireView is valid here because this runs from onViewCreated, after the view exists.
        requireView().findViewById<ImageView>(R.id.iv_toolbar_left_icon).setOnClickListener { navigateBack() }
        requireView().findViewById<ImageView>(R.id.iv_toolbar_right_icon).setOnSafeClickListener { openWeather() }
        requireView().findViewById<CardView>(R.id.cv_courseGps).setOnSafeClickListener { openRangefinder() }
    }

    private fun navigateBack() {
        activity?.onBackPressed()
    }

    /**
     * The receiving activity gets the course name and id as string extras under exactly these two
     * keys.
     */
    private fun openRangefinder() {
        val intent= Intent(context,RangefinderActivity::class.java)
        intent.putExtra("COURSE_NAME",courseName)
        intent.putExtra("COURSE_ID",courseId)
        startActivity(intent)
    }
    private fun openWeather(){
        val intent = Intent(activity, WeatherActivity::class.java)
        // weatherSummary is nullable, so with no summary the LOCATION extra is put with a null
        // value rather than left out.
        intent.putExtra("LOCATION", forecastSummary?.location)
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
