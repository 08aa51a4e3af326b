/*
 * Shows sign-in and sign-up buttons for the scorecard, and both open SignInWallActivity with
 * request code 333. A successful return with a stored app token passes a ScorecardLoadEvent to l
 * on the default EventBus.
 */
package com.ixrivik.app.presentation.screens.gps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrivik.app.R;
import com.ixrivik.app.preferences.SessionManager;
import com.ixrivik.app.presentation.screens.gps.events.ScorecardLoadEvent;
import com.ixrivik.app.presentation.screens.signinwall.SignInWallActivity;

import org.greenrobot.eventbus.EventBus;

public class ScorecardSigninFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scorecard_signin, container,false);
        View btnSignin =  view.findViewById(R.id.btnSignin);
        btnSignin.setOnClickListener(this::onSignInClicked);

        View btnSignup =  view.findViewById(R.id.btnSignup);
        btnSignup.setOnClickListener(this::onSignUpClicked);

        TextView txtKeepTrack = view.findViewById(R.id.txtKeepTrack);
        return view;
    }

    private void onSignInClicked(View view) {
        openSignInWall();
    }

    private void onSignUpClicked(View view) {
        openSignUpWall();
    }

    /**
     * Sign-in and sign-up open the same activity with the same request code, so onActivityResult
     * cannot tell them apart.
     */
    void openSignInWall() {
        Intent startIntent = new Intent(getActivity(), SignInWallActivity.class);
        startActivityForResult(startIntent, 333);
    }

    void openSignUpWall() {
        Intent startIntent = new Intent(getActivity(), SignInWallActivity.class);
        startActivityForResult(startIntent, 333);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any RESULT_OK counts, but only if SessionManager now
        // holds an app token.
        if(resultCode == Activity.RESULT_OK && SessionManager.getInstance().getAppToken() != null) {
            EventBus.getDefault().post(new ScorecardLoadEvent());
        }
    }
}
