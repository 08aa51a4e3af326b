/*
 * Shows the rangefinder help screen. onCreate sets the layout and background, points the toolbar's
 * navigation arrow at back handling, and puts a new help fragment into its container. Saved state
 * is emptied when it is written, and an instance restored from saved state finishes at once
 * instead of rebuilding.
 */
package com.ixrivik.app.presentation.screens.gps;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.ixrivik.app.R;

public class RangefinderHelpActivity extends AppCompatActivity {

    RelativeLayout rootLayout;

    /**
     * Uses replace, so a fragment already in the container is swapped out rather than stacked.
     */
    private void showHelpFragment(){

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.helpFragment, RangefinderHelpFragment.newInstance());
        fragmentTransaction.commit();
    }

    /**
     * Does nothing when the layout has no toolbar view; otherwise the arrow runs the normal back
     * handling.
     */
    void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null){
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setElevation(0);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstState) {
        super.onCreate(savedInstState);
        setContentView(R.layout.activity_rangefinder_help);

        rootLayout = (RelativeLayout)findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundResource(R.drawable.load_screen);

        setupToolbar();
        showHelpFragment();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Always call the superclass so it can restore the view hierarchy
        String guestActivityString =  RangefinderHelpActivity.class.getSimpleName();
        Log.e(guestActivityString ,"kill activity");
        finish();
    }

    /**
     * Clearing after the superclass writes its state leaves nothing for a restored instance, which
     * finishes anyway.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }
}
