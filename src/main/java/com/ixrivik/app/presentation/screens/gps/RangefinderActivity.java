/*
 * Runs the GPS rangefinder screen. It hosts a rangefinder fragment for the course named in the
 * launch intent, gathers location fixes from the platform LocationManager and from a
 * LocationProvider observer, and keeps the best fix in a static field that the fragment's map
 * refresh works from. Location updates start only once fine location is granted, either at
 * creation or from the permission or LocationUtil results. Rounds arrive over EventBus, and while
 * one is held, leaving the screen first shows a bottom sheet that can save the round through the
 * API before the back navigation completes.
 */
package com.ixrivik.app.presentation.screens.gps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrivik.app.R;
import com.ixrivik.app.preferences.SessionManager;
import com.ixrivik.app.data.remote.ApiClient;
import com.ixrivik.app.data.remote.ApiService;
import com.ixrivik.app.data.v1.GamePlayRound;
import com.ixrivik.app.location.LocationProvider;
import com.ixrivik.app.presentation.common.base.BaseActivity;
import com.ixrivik.app.presentation.screens.gps.events.RoundUpdateEvent;
import com.ixrivik.app.presentation.screens.gps.location.LocationUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RangefinderActivity extends BaseActivity implements LocationListener {

    private static final String TAG = RangefinderActivity.class.getSimpleName();
    /**
     * Static, so the manager outlives this instance; it is assigned in onCreate before
     * startLocationUpdates or onDestroy use it.
     */
    public static LocationManager locationManager;
    /**
     * Shared across instances, so a later instance starts with the previous fix;
     * startLocationUpdates asks the platform for a last known fix only while this is null.
     */
    public static Location lastLocation;
    /**
     * Static and replaced from the launch intent and from a course-change result; getStringExtra
     * gives null when an extras bundle lacks the key.
     */
    public static String courseId = "";
    private String courseName = "";
    /**
     * Reassigned by showRangefinderFragment and, on each non-null fix, by handleLocation; every
     * map refresh goes through this reference.
     */
    private GpsRangefinderFragment rangefinderFragment;
    private TextView toolbarTitle;
    private ProgressBar progressBar;
    private RelativeLayout loaderLayout;
    private CompositeDisposable disposable;
    /**
     * Non-null only while the save-round sheet is showing; dismissSaveDialog cancels and clears
     * it.
     */
    private BottomSheetDialog saveDialog = null;
    /**
     * Last round received over EventBus. While it is non-null, back navigation asks whether to
     * save it, and it is cleared once it is saved or skipped.
     */
    private GamePlayRound round = null;

    ImageButton settingsButton;

    RelativeLayout rootLayout;

    /**
     * Must run before setLoading, which dereferences the progress bar and loader layout found
     * here; a null course name leaves the layout's own title text.
     */
    private void initViews() {

        setupToolbar();

        toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);

        if (courseName != null) {
            toolbarTitle.setText(courseName);
        }

        settingsButton = (ImageButton) findViewById(R.id.btnSettings);
        settingsButton.setOnClickListener(this::onSettingsClick);

        progressBar = (ProgressBar) findViewById(R.id.rc_progressbar);
        loaderLayout = (RelativeLayout)findViewById(R.id.loaderLayout);
    }

    void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbarTitle = (TextView)findViewById(R.id.toolbarTitle);

        if (toolbar != null){
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(this::onBackClicked);
        }
    }

    /**
     * Decides whether a new fix should replace the old one. With no old fix the new one always
     * wins, and a gap of more than 3000 ms decides by time alone. Otherwise the accuracy radii are
     * compared: a smaller radius wins, an equal one wins if newer, and a larger one still wins if
     * it is newer, at most 200 worse and from the same provider. Example: old fix 10 m at t=0 and
     * new fix 50 m at t=2000 ms from the same provider give a delta of 40, so the new fix wins; at
     * 250 m the delta of 240 makes it lose.
     */
    private boolean isBetterLocation(Location location, Location oldLocation) {
        boolean isAccurate = false;
        boolean isNewer = false;

        if (oldLocation == null) return true;

        long timeDelta = location.getTime() - oldLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > 3000;
        boolean isSignificantlyOlder = timeDelta < -3000;
        boolean isNewer2 = timeDelta > 0;

        if (isSignificantlyNewer) {
            return true;
            // if it's significantly older, must be worse
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (location.getAccuracy() - oldLocation.getAccuracy());

        // isNewer is true when the new radius is larger, that is less accurate. The int cast
        // truncates, so 10.0 m against 10.9 m gives 0 and counts as equal.
        isNewer = accuracyDelta > 0;
        isAccurate = accuracyDelta < 0;

        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        boolean isFromSameProvider = isSameProvider(location.getProvider(),
                oldLocation.getProvider());

        if (isAccurate) {
            return true;
        } else if (isNewer2 && !isNewer) {
            return true;
        } else if (isNewer2 && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }

        return false;
    }

    /**
     * Checks whether two providers are the same
     */
    private boolean isSameProvider(String provider1, String provider2) {
        // Null-tolerant equality: two null providers count as the same, one null as different.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    /**
     * Handles the return from the settings screen started with request code 1. It forwards that
     * code to the fragment with RESULT_OK and no data, whatever the real result was, and only
     * while the fragment is attached.
     */
    void onSettingsReturned() {
        if (rangefinderFragment != null && rangefinderFragment.isAdded()) {
            rangefinderFragment.onActivityResult(1, RESULT_OK, null);
        }
    }

    public void setLoading(boolean loadingState) {
        progressBar.setVisibility(loadingState ? View.VISIBLE : View.GONE);
        loaderLayout.setVisibility(loadingState ? View.VISIBLE : View.GONE);
    }

    private void onSettingsClick(View view) {
        openSettings();
    }

    /**
     * Request code 1 is what routes the return through onSettingsReturned in onActivityResult.
     */
    public void openSettings() {
        Intent intent = new Intent(getApplicationContext(), GeneralAppSettingActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Observer for LocationProvider, registered in startLocationUpdates. A better fix is stored as
     * lastLocation, written to SessionManager as latitude and longitude, and handed to the
     * fragment returned by GpsRangefinderFragment.getInstance(). The map is redrawn afterwards
     * even when the new fix lost, as long as the fragment already holds a location. Any exception,
     * including one from the fragment calls, is printed and swallowed.
     */
    private void handleLocation(Location location) {
        try {

            if (location != null) {
                rangefinderFragment = GpsRangefinderFragment.getInstance();
                if (isBetterLocation(location, lastLocation)) {
                    lastLocation = location;
                    SessionManager.getInstance().saveLatitude(location.getLatitude());
                    SessionManager.getInstance().saveLongitude(location.getLongitude());
                    rangefinderFragment.location = location;
                }
            }

            // Runs only while the map is ready and the fragment holds a location after the
            // step above.
            if (GpsRangefinderFragment.mapReady && rangefinderFragment.location != null) {
                rangefinderFragment.refreshMap();
                rangefinderFragment.autoCheckInPlay();
                rangefinderFragment.updateCameraBounds();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Work to run once the save-round choice is made; back navigation passes finishBack.
     */
    public interface RoundSaveAction {
        void execute();
    }

    public interface RangefinderCallback {
        void proceed();
    }

    /**
     * Course extras are read before initViews sets the title and before the fragment is created
     * from them. locationManager is assigned before startLocationUpdates dereferences it, and
     * onDestroy undoes the EventBus registration made here.
     */
    @Override
    protected void onCreate(Bundle savedInstState) {
        super.onCreate(savedInstState);
        setContentView(R.layout.activity_rangefinder);
        disposable = new CompositeDisposable();

        rootLayout = (RelativeLayout)findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundResource(R.drawable.load_screen);
        if (getIntent().getExtras() != null) {
            courseName = getIntent().getStringExtra("COURSE_NAME");
            courseId = getIntent().getStringExtra("COURSE_ID");

        }

        getSharedPreferences("Courses", MODE_PRIVATE);
        initViews();
        showRangefinderFragment();

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        if (hasLocationPermission()) {
            startLocationUpdates();
        } else {
            ensureLocationPermission();
        }

        EventBus.getDefault().register(this);
    }

    /**
     * Creates a fresh fragment from the current course name and id and replaces whatever the
     * container held; it is used at creation and again after a course change.
     */
    void showRangefinderFragment() {

        rangefinderFragment = GpsRangefinderFragment.newInstance(courseName, courseId);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, rangefinderFragment);
        fragmentTransaction.commit();

    }

    /**
     * LocationUtil.REQUEST_CODE restarts updates when isLocationAtLeast passes for 1, or shows the
     * missing-location dialog when it fails for 3. Code 1 is the settings screen, and code 113
     * reaches the fragment only with result code 100. Code 35571 is checked separately, outside
     * that chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.v("Rangefinder:requestcode", String.valueOf(requestCode));
        Log.v("Rangefinder:resultCode", String.valueOf(resultCode));
        if (requestCode == LocationUtil.REQUEST_CODE && LocationUtil.isLocationAtLeast(this, 1)) {
            startLocationUpdates();
        } else if (requestCode == LocationUtil.REQUEST_CODE && !LocationUtil.isLocationAtLeast(this, 3)) {
            LocationUtil.showLocationMissingDialog(this);
        } else if (requestCode == 1) {
            onSettingsReturned();
        } else if (requestCode == 113) {
            if (resultCode == 100) {
                // Both extras default to 100 when absent and are only logged; the whole intent is
                // passed on to the fragment.
                int holeNumber = intent.getIntExtra("holeNumber", 100);
                int newPlayerIndex = intent.getIntExtra("playerIndex", 100);
                Log.v("GPS:holeNumber", String.valueOf(holeNumber));
                Log.v("GPS:holeNumber", String.valueOf(newPlayerIndex));

                if (rangefinderFragment != null && rangefinderFragment.isAdded()) {
                    rangefinderFragment.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }
        // For a course-change result, the new name and id replace the fields and the title, every
        // attached fragment receives the result, and then a new rangefinder fragment for the new
        // course replaces the old one. A result without extras changes nothing.
        if ( requestCode == 35571 && resultCode == RESULT_OK){
             if ( intent.getExtras() != null) {
                 courseName = intent.getStringExtra("COURSE_NAME");
                 courseId = intent.getStringExtra("COURSE_ID");
                 toolbarTitle.setText(courseName);
                 List<Fragment> frags = getSupportFragmentManager().getFragments();
                 for( Fragment frag : frags ){
                     frag.onActivityResult(requestCode, resultCode, intent);
                 }
                 showRangefinderFragment();
            }
        }

    }

    /**
     * Back never finishes directly. It goes through the save-round prompt, which runs finishBack
     * at once when no round is held.
     */
    @Override
    public void onBackPressed() {
        showSaveRoundDialog(this::finishBack);
    }

    /**
     * Calls the superclass method directly, because calling onBackPressed here would show the
     * prompt again instead of leaving.
     */
    private void finishBack() {
        super.onBackPressed();
    }

    /**
     * Disposes any pending save request, removes this listener from the manager and drops the
     * EventBus registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        disposable.dispose();
        locationManager.removeUpdates(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Platform listener callback, registered in startLocationUpdates and onProviderEnabled. Unlike
     * handleLocation, it only updates lastLocation, without saving coordinates or passing the fix
     * to the fragment, so the refresh below uses whatever location the fragment already has.
     * Exceptions are printed and swallowed.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {

            if (location != null) {
                if (isBetterLocation(location, lastLocation)) {
                    lastLocation = location;
                }
            }

            if (GpsRangefinderFragment.mapReady && rangefinderFragment.location != null) {
                rangefinderFragment.refreshMap();
                rangefinderFragment.autoCheckInPlay();
                rangefinderFragment.updateCameraBounds();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * When a provider is switched on, updates are requested from it every 3000 ms with a 5 m
     * minimum distance. This happens only if fine or coarse location is granted; with neither, it
     * returns without requesting.
     */
    @Override
    public void onProviderEnabled(String provider) {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager.requestLocationUpdates(provider,
                3000,
                5, this);

    }

    @Override
    public void onProviderDisabled(String provider) {


    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {


    }

    /**
     * Only fine location counts here, although onProviderEnabled also accepts coarse.
     */
    public boolean hasLocationPermission() {
        int perm = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both branches request fine location with code 34, the code that onRequestPermissionsResult
     * checks. When a rationale is due, the request waits until the user confirms the dialog.
     */
    void ensureLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Log.i(TAG, "Displaying permission rationale for rangefinder.");
            showDialogOnce(this, R.string.location_permission,
                    getString(R.string.rangefinder_rationale), R.string.ok,
                    (dialogInterface, i) -> {
                        ActivityCompat.requestPermissions(RangefinderActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 34);
                    });
        } else {
            Log.i(TAG, "Requesting permission");

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        }
    }

    /**
     * If the first, fine-location permission is granted, updates start; a denial only shows an
     * explanation dialog whose button does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        if (requestCode == 34) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else {
                showDialogOnce(this, R.string.location_permission,
                        getString(R.string.rangefinder_denied_explanation), R.string.ok,
                        (dialogInterface, i) -> {
                        });
            }
        }
    }

    /**
     * Picks the best enabled provider for fine, low-power fixes with altitude and bearing and no
     * cost. If none matches, it falls back to the gps provider when the device lists one at all,
     * even a disabled one. Updates are requested every 3000 ms, lastLocation is seeded when empty,
     * and LocationProvider is observed with this activity as owner, feeding handleLocation. It is
     * called from onCreate and again after a permission grant or a LocationUtil result.
     */
    @SuppressLint("MissingPermission")
    protected void startLocationUpdates() {

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAltitudeRequired(true);
        criteria.setBearingRequired(true);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(false);

        String provider = locationManager.getBestProvider(criteria, true);

        if (provider == null) {

            if (locationManager.getAllProviders().contains("gps"))
                provider = "gps";
            if (provider == null)
                System.out.println("GPS also not available");
        } else {
            System.out.println("Got provider " + provider);
        }



        if (provider != null) {

            // Requested for whichever provider was found above. Updates come every 3000 ms with
            // no minimum distance.
            locationManager.requestLocationUpdates(provider, 3000, 0, this);
        }

        // Initialize GPS when we don't have a fix
        if (lastLocation == null) {
            System.out.println("Current location is null");
            // getLastKnownLocation can return null, which leaves lastLocation unset until the
            // first update arrives.
            lastLocation = locationManager.getLastKnownLocation("gps");

            if (lastLocation != null)
                System.out.println("Got first location "
                        + lastLocation.getLatitude() + "  "
                        + lastLocation.getLongitude());
            else
                System.out.println("First Location is null");
        }

        LocationProvider.getInstance(this).observe(this, this::handleLocation);

    }

    /**
     * EventBus delivers on the main thread in posting order; a null round in the event is ignored,
     * so it never clears a held round.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRoundUpdate(RoundUpdateEvent event) {
        Log.v("Round" , "onRoundUpdate");
        if (event.round != null) {
            this.round = event.round;
            Log.v("on Rangefinder Round", String.valueOf(round.getGolferCourseUUID()));
        }
    }


    /**
     * A restored instance finishes at once instead of rebuilding its screen.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Always call the superclass so it can restore the view hierarchy
        String guestActivityString =  RangefinderActivity.class.getSimpleName();
        Log.e(guestActivityString ,"kill activity");
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The bundle is emptied after the superclass writes it, so no view or fragment state is
        // carried into a restored instance.
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    private void onBackClicked(View x){
        this.onBackPressed();
    }

    /**
     * Runs on the main thread once saveScore completes. Clearing round first means a later back
     * press no longer prompts; then the pending action, such as finishing, runs.
     */
    private void onSaveSuccess(RoundSaveAction roundSaveAction) throws Exception {
        setLoading(false);
        round = null;
        roundSaveAction.execute();
    }

    /**
     * An IOException is shown as a connection error and anything else as a failed save. The round
     * is kept and the action is not run, so the user stays on the screen and can try again.
     */
    private void onSaveError(Throwable err) throws Exception {
        setLoading(false);
        if (err instanceof IOException) {
            // network error
            showDialogOnce(RangefinderActivity.this, R.string.error, this.getString(R.string.error_no_connection), R.string.ok, null );
        } else {
            showDialogOnce(RangefinderActivity.this, R.string.error, this.getString(R.string.failed_to_save_round), R.string.ok, null );
        }

    }

    /**
     * Dismissing without running the action abandons the back navigation.
     */
    private void onDialogCancel(View x){
        dismissSaveDialog();
    }

    /**
     * This button saves the round through saveRound. The sheet closes at once, while the action
     * runs only after a successful save.
     */
    private void onAddFromContactClicked(RoundSaveAction roundSaveAction, View x){
        saveRound(roundSaveAction);
        dismissSaveDialog();
    }

    /**
     * Skips saving: the action runs at once and the round is dropped.
     */
    private void onAddManuallyClicked(RoundSaveAction roundSaveAction, View x){
        roundSaveAction.execute();
        round = null;
        dismissSaveDialog();
    }

    /**
     * Needs a non-null round, which holds because the sheet offering this appears only while round
     * is set. The call runs on the io scheduler and reports on the main thread, and adding it to
     * the composite lets onDestroy dispose it.
     */
    private void saveRound(RoundSaveAction roundSaveAction) {
        ApiService service = ApiClient.createRetrofit(RangefinderActivity.this).create(ApiService.class);

        setLoading(true);
        disposable.add(service.saveScore(round.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onSaveSuccess(roundSaveAction), err -> onSaveError(err)));
    }

    /**
     * With no round, the action runs immediately. Otherwise a bottom sheet offers cancel, save, or
     * continue without saving, and each button is wired to the same action.
     */
    private void showSaveRoundDialog(RoundSaveAction roundSaveAction) {
        if (round == null) {
            roundSaveAction.execute();
        }else{

            View view = getLayoutInflater().inflate(R.layout.dialog_saveround_confirmation, null);
            saveDialog = new BottomSheetDialog(this);
            saveDialog.setContentView(view);
            (view.findViewById(R.id.cancel)).setOnClickListener(this::onDialogCancel);
            (view.findViewById(R.id.add_from_contact)).setOnClickListener(x -> RangefinderActivity.this.onAddFromContactClicked(roundSaveAction, x));
            (view.findViewById(R.id.add_manually)).setOnClickListener(x -> RangefinderActivity.this.onAddManuallyClicked(roundSaveAction, x));

            saveDialog.show();
        }
    }

    /**
     * Clears the field, so a repeated call does nothing.
     */
    public void dismissSaveDialog() {
        if (saveDialog != null) {
            saveDialog.cancel();
            saveDialog = null;
        }
    }
}
