/*
 * Shows the thank-you screen after a course suggestion, with the back icon hidden, the
 * suggest-a-course title, and a Go Home button that acts like pressing back in the host activity.
 */
package com.ixrivik.app.presentation.screens.gpssearch.suggestcourse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrivik.app.R;
import com.ixrivik.app.presentation.common.base.BaseFragment;

public class SuggestCourseThankuFragment extends BaseFragment {

    ImageView backButton;
    TextView titleView;

    public SuggestCourseThankuFragment() {

    }

    private void onGoHomeClick(View view) {
        navigateBack();
    }

    /**
     * Skips the call when the fragment is no longer attached to an activity, because getActivity
     * then returns null.
     */
    public void navigateBack() {
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggest_course_thanku, container, false);

        backButton = view.findViewById(R.id.ivBack);
        titleView = view.findViewById(R.id.tvTitle);

        View goHome = view.findViewById(R.id.btnGoHome);
        goHome.setOnClickListener((v) -> onGoHomeClick(v));

        // The back icon is hidden, so the Go Home button is this screen's own way to leave.
        backButton.setVisibility(View.GONE);
        titleView.setText(getString(R.string.title_suggest_a_course));
        return view;
    }
}
