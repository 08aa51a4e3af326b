/*
 * Shows the course suggestion form, checks that a course name was entered, and hands the name and
 * the optional location fields to the view model. A progress bar appears once input passes that
 * check. Whichever of the success or error observers fires hides it again: success moves on to the
 * thank-you screen, and error opens a dismissible dialog. Observers are registered before the
 * click listeners and are bound to the view lifecycle owner.
 */
package com.ixrivik.app.presentation.screens.gpssearch.suggestcourse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.base.BaseFragment
import com.ixrivik.app.util.setSafeOnClickListener as setOnSafeClickListener
import com.ixrivik.app.util2.DialogUtils
import kotlinx.android.synthetic.main.fragment_suggest_course.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SuggestCourseFragment : BaseFragment() {

    private val viewModel by lazy { getViewModel<SuggestCourseViewModel>() }

    private fun setupViews() {
        btnSuggestACourse.setOnSafeClickListener {
            submitSuggestion()
        }
        nestedScrollView.setOnClickListener {
            hideKeyboard()
        }
        ivBack.setOnClickListener {
            hideKeyboard()
            // Hides the keyboard first and then defers to the activity's back handling. If the
            // fragment has no activity, the safe call skips the back step.
            activity?.onBackPressed()
        }
    }

    private fun observeViewModel() {
        viewModel.successState.observe(viewLifecycleOwner, Observer {
            suggest_a_course_progress_bar.visibility = View.GONE
            navigateToThankYou()
        })
        viewModel.errorState.observe(viewLifecycleOwner, Observer {
            suggest_a_course_progress_bar.visibility = View.GONE
            showError(it) { dialog, _ ->
                dialog.dismiss()
            }
        })
    }

    private fun submitSuggestion() {
        val name = suggest_a_course_name.text.toString()
        // An empty name stops here, before the progress bar is shown, so no request is sent. A
        // name made only of spaces is not empty and passes.
        if (name.isEmpty()) {
            DialogUtils.showAlertDialog(
                context,
                getString(R.string.error),
                getString(R.string.suggest_a_course_error_course_name_required),
                getString(R.string.ok),
                getString(R.string.cancel)
            )
            return
        } else {
            suggest_a_course_progress_bar.visibility = View.VISIBLE
        }

        // Empty optional fields become null rather than empty strings; for example, an empty city
        // field sends city = null, while "Leeds" is sent unchanged.
        val city = suggest_a_course_city.text.toString()
            .let {
                if (it.isEmpty()) {
                    null
                } else {
                    it
                }
            }
        val state = suggest_a_course_state.text.toString()
            .let {
                if (it.isEmpty()) {
                    null
                } else {
                    it
                }
            }
        val country = suggest_a_course_country.text.toString()
            .let {
                if (it.isEmpty()) {
                    null
                } else {
                    it
                }
            }

        viewModel.submitSuggestion(name, city, state, country)
    }

    private fun navigateToThankYou() {
        navigate(SuggestCourseFragmentDirections.actionToThankYou())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_suggest_course, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvTitle.text = getString(R.string.title_suggest_a_course)

        observeViewModel()
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
