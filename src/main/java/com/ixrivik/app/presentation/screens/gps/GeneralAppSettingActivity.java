package com.ixrivik.app.presentation.screens.gps;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.ixrivik.app.R;
import com.ixrivik.app.presentation.common.base.BaseActivity;

/**
 * Settings screen backed by a SettingsAdapter. Changes are written out when the user leaves
 * by back or by the toolbar arrow, and when instance state is saved.
 */
public class GeneralAppSettingActivity extends BaseActivity {

    SettingsAdapter settingsAdapter;

    void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.gen_setting_toolbar);
        if (toolbar != null){
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setElevation(0);
            toolbar.setNavigationOnClickListener(view -> GeneralAppSettingActivity.this.onNavigationClick(view));
        }
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // The adapter is null until onCreate has set it, so a back press before then skips the
        // save.
        if (settingsAdapter != null){
            settingsAdapter.saveSettings();
        }

        super.onBackPressed();
    }

    @Override
    protected String getScreenName() {
        return "GPS Settings";
    }

    @Override protected void onCreate(Bundle savedInstState) {
        super.onCreate(savedInstState);

        setContentView(R.layout.activity_general_app_settings);

        setupToolbar();

        ListView settingsList = (ListView) findViewById(R.id.app_setting_list);
        settingsList.setEnabled(true);

        settingsAdapter = new SettingsAdapter(this);
        settingsList.setAdapter(settingsAdapter);
    }

    /**
     * A restore from saved state ends this screen rather than rebuilding it.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Always call the superclass so it can restore the view hierarchy
        String guestActivityString =  GeneralAppSettingActivity.class.getSimpleName();
        Log.e(guestActivityString ,"kill activity");
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A restored instance finishes itself, so pending changes are written out here.
        if (settingsAdapter != null){
            settingsAdapter.saveSettings();
        }
        super.onSaveInstanceState(outState);
        // Cleared after super, so a recreated instance receives an empty bundle.
        outState.clear();
    }
}
