/*
 * Fragment for the rangefinder help screen: it inflates a fixed help layout and reports "GPS Help"
 * as its screen name to the base class.
 */
package com.ixrivik.app.presentation.screens.gps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrivik.app.R;
import com.ixrivik.app.presentation.common.base.BaseFragment;

public class RangefinderHelpFragment extends BaseFragment {

    public static RangefinderHelpFragment newInstance() {
        RangefinderHelpFragment rangefinderFragment = new RangefinderHelpFragment();
        return rangefinderFragment;
    }

    @Override
    protected String getScreenName() {
        return "GPS Help";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null root, so the container's layout parameters are not applied; the
        // framework attaches the returned view.
        View view = inflater.inflate(R.layout.range_finder_help,null, false);


        return view;
    }

}
