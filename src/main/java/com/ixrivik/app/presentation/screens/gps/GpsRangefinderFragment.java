/*
 * Shows a golf hole on a Google map as a rangefinder. It loads a course's hole points from the
 * API, marks the tee or the player's GPS position, the flag and up to two draggable shot targets,
 * and shows the distances between them in yards or metres. onCreateView starts the course request
 * through bindViews and loadCourse, and onResume requests the map through getMapAsync. onMapReady
 * always calls setupMap, and onCourseLoaded calls it again when the map is already ready, so
 * markers appear whichever finishes last. Hole changes clear the targets, call placeMarkers,
 * refreshMap and autoCheckInPlay, and recompute the camera. The marker fields and flags such as
 * useUserLocation and allowTarget1Placement are shared by the map listeners, the checkbox
 * listeners and a five-second timer that moves the player's marker.
 */
package com.ixrivik.app.presentation.screens.gps;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.ixrivik.app.R;
import com.ixrivik.app.analytics.AnalyticsTracker;
import com.ixrivik.app.preferences.SessionManager;
import com.ixrivik.app.data.remote.ApiClient;
import com.ixrivik.app.data.remote.ApiService;
import com.ixrivik.app.data.remote.responses.CourseDetailsResponseBean;
import com.ixrivik.app.data.v1.GolflerCourseBean;
import com.ixrivik.app.data.v1.HoleBean;
import com.ixrivik.app.data.v1.HoleDetailsBean;
import com.ixrivik.app.util2.DialogUtils;
import com.ixrivik.app.presentation.common.base.BaseFragment;
import com.ixrivik.app.presentation.screens.gps.events.ChangeHoleEvent;
import com.ixrivik.app.presentation.screens.gps.events.ScorecardLoadEvent;
import com.ixrivik.app.presentation.screens.gps.jumphole.JumpHoleActivity;
import com.ixrivik.app.presentation.screens.gps.location.LocationUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import kotlin.Lazy;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.koin.java.KoinJavaComponent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles map taps, marker taps, target info windows and the in-play checkbox itself; the other
 * checkboxes and buttons get lambdas in bindViews and setupMap.
 */
public class GpsRangefinderFragment extends BaseFragment implements OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMapClickListener, android.widget.CompoundButton.OnCheckedChangeListener,
        GoogleMap.OnInfoWindowCloseListener {

    /**
     * Created with the fragment, so it posts to that thread's looper; the refresh timer uses it to
     * move its work off the Timer thread.
     */
    private final Handler handler = new Handler();
    /**
     * Boxed true that seeds allowTarget1Placement and pendingTarget1Placement.
     */
    private final Boolean trueFlag = true;
    /**
     * Camera centre kept between updateCameraBounds calls; null makes it recompute from the origin
     * and flag, and the camera-change listener overwrites it whenever the camera moves.
     */
    private LatLng cameraCenter;
    /**
     * Zero makes updateCameraBounds compute a fresh zoom through calculateZoom; every hole change
     * resets it to zero.
     */
    private float cameraZoom;
    private float cameraBearing;
    /**
     * Created in onResume and cancelled in onPause, so the player marker only follows the location
     * while the fragment is resumed.
     */
    private Timer refreshTimer;
    private boolean isThreeD = false;
    /**
     * Map points for all holes of the course; per hole, points typed "WF" are used as the flag and
     * the first other point as the tee.
     */
    private ArrayList<HoleDetailsBean> holeDetails = new ArrayList<>();
    /**
     * Per-hole par and handicap, sorted by hole number in onCourseLoaded.
     */
    private ArrayList<HoleBean> holes = new ArrayList<>();
    /**
     * Sorted distinct hole numbers as strings; its size is the hole count that the arrows wrap
     * around and that a jump to hole 0 maps to.
     */
    private ArrayList<String> holeLabels = new ArrayList<>();
    private SupportMapFragment mapFragment;
    private GoogleMap map;
    private com.google.android.gms.maps.model.Marker markerA, markerB, markerC;
    private com.google.android.gms.maps.model.Marker teeMarker;
    private com.google.android.gms.maps.model.Marker youMarker;
    /**
     * Draggable shot target markers; the route runs from the origin through target1, then target2,
     * to the flag.
     */
    private com.google.android.gms.maps.model.Marker target1 = null;
    private com.google.android.gms.maps.model.Marker target2 = null;
    private com.google.android.gms.maps.model.Marker flagMarker;
    /**
     * Start of the route and of the camera framing; reassigned by drawRoute, refreshMap and
     * updateCameraBounds to the player or tee marker.
     */
    private com.google.android.gms.maps.model.Marker originMarker;
    /**
     * The single white route polyline, removed before each redraw so only one is on the map.
     */
    private com.google.android.gms.maps.model.Polyline routeLine = null;
    /**
     * One-based hole number; hole-change events and the scorecard receive it minus one.
     */
    private int currentHole = 1;
    /**
     * Unit label; "MTS" makes distanceYards return metres, any other value yards.
     */
    private String distanceUnit;
    /**
     * When true, a map tap places or moves target1; when false, a tap places target2 instead.
     */
    private Boolean allowTarget1Placement = trueFlag;
    /**
     * True while distances are measured from the player's GPS position rather than the tee;
     * flipped by the in-play checkbox.
     */
    private Boolean useUserLocation = false;
    /**
     * When true, the next refreshMap drops target1 at the midpoint between origin and flag and
     * then clears this flag.
     */
    private Boolean pendingTarget1Placement = trueFlag;
    /**
     * Last camera read from the map, used as the base when building a new camera position.
     */
    private CameraPosition cameraPosition;
    private ApiService apiService;
    private String courseName = "";
    private String courseId = "";
    private View mapView = null;

    // UI Elements
    private View rootView;
    private ImageButton leftArrowButton, rightArrowButton;
    private CheckBox showScorecardCheckBox;
    private TextView parText, holeNumberText, handicapText, unitText1, unitText2, unitText3, unitText4;
    private ImageView zoomInButton, zoomOutButton;
    private RelativeLayout overlayLayout;
    private CheckBox inPlayCheckBox;
    private CheckBox target1MarkerCheckBox, target2MarkerCheckBox;
    private CheckBox circleMarkerCheckBox, triangleMarkerCheckBox;
    private TextView totalYardsText, target1YardsText, target2YardsText, targetToFlagYardsText;
    private ExpandableLayout scorecardLayout;
    private RelativeLayout target1Layout, target2Layout, targetToFlagLayout;
    private LinearLayout distanceBoxLayout;
    /**
     * Host activity, cast in onCreateView; used for location permission checks and layout
     * inflation.
     */
    private RangefinderActivity activity;
    private ImageView refreshButton, helpButton;
    private CheckBox threeDCheckBox;
    private View scoreboardView;

    // Checkbox listeners
    private CompoundButton.OnCheckedChangeListener showScorecardListener,circleMarkerListener, triangleMarkerListener, target1CheckedListener, target2CheckedListener;

    //Fragments
    private ScorecardPlayersFragment scorecardPlayersFragment;

    // Settings
    private int currentPar;

    /**
     * Snapshot of RangefinderActivity.lastLocation, re-read by several methods before use; null
     * while there is no fix.
     */
    Location location;
    private ImageView tee1Image, tee2Image, targetToFlagImage;

    /**
     * Static flag set once onMapReady has run setupMap and reset in onCreateView; onCourseLoaded
     * checks it to decide whether to set up the map itself.
     */
    static boolean mapReady = false;
    /**
     * Set in onCreateView and returned by getInstance.
     */
    private static GpsRangefinderFragment instance = null;
    /**
     * Analytics tracker resolved through Koin on the first getValue call.
     */
    private Lazy<AnalyticsTracker> statsTrackerLazy = KoinJavaComponent.inject(AnalyticsTracker.class);

    /**
     * Holds the course request so onDestroy can dispose it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Error path of the course request: closes the progress dialog and shows a generic error
     * toast, doing nothing once the fragment is detached.
     */
    private void showFetchError(ProgressDialog progressDialog, Throwable throwable) throws Exception {

        if (getActivity() == null) return;
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        Toast.makeText(activity, getString(R.string.error_default), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the hole picker with the current hole and the sorted labels; its result comes back
     * under request code 114 in onActivityResult.
     */
    private void openJumpHole(View view) {

        Intent intent = new Intent(getActivity(), JumpHoleActivity.class);
        intent.putExtra("selectedHole", currentHole);
        intent.putExtra("holes", holeLabels);
        startActivityForResult(intent, 114);
    }

    /**
     * Tapping the dim overlay collapses the scorecard when it is expanded.
     */
    private void onOverlayClick(View view) {
        toggleScorecardPanel(true);

    }

    /**
     * State 0 is ExpandableLayout's collapsed state; once the panel has fully closed the camera is
     * refit to the larger map area.
     */
    private void onScorecardExpansion(float fraction, int state) {

        if (state == 0) {
            updateCameraBounds();
        }
    }

    private void openHelp(View view) {

        if (getActivity() == null) return;

        Intent i = new Intent(getActivity(), RangefinderHelpActivity.class);
        getActivity().startActivity(i);
    }

    /**
     * The label tap only flips the checkbox; the checkbox's listener does the toggling.
     */
    private void toggleScorecard(View view) {
        showScorecardCheckBox.setChecked(!showScorecardCheckBox.isChecked());
    }

    /**
     * Any change of the box toggles the panel, whatever isChecked is.
     */
    private void onScorecardCheckChanged(CompoundButton buttonView, boolean isChecked) {
        toggleScorecardPanel(false);
    }

    /**
     * Mirrors the target-1 checkbox onto the circle selector without re-entering the selector's
     * listener, then adds or clears target1.
     */
    private void onTarget1Toggled(CompoundButton buttonView, boolean isChecked) {

        setCheckedSilently(circleMarkerCheckBox, circleMarkerListener, isChecked);
        setTarget1Active(isChecked);
    }

    private void onTarget2Toggled(CompoundButton buttonView, boolean isChecked) {

        setCheckedSilently(triangleMarkerCheckBox, triangleMarkerListener, isChecked);
        setTarget2Active(isChecked);
    }

    /**
     * The circle selector drives the target-1 checkbox, which in turn runs onTarget1Toggled.
     */
    private void syncTarget1Checkbox(CompoundButton buttonView, boolean isChecked) {
        target1MarkerCheckBox.setChecked(isChecked);
    }

    private void syncTarget2Checkbox(CompoundButton buttonView, boolean isChecked) {
        target2MarkerCheckBox.setChecked(isChecked);
    }

    /**
     * Passes the player index plus one, so index 0 selects player 1.
     */
    private void updateScorecardHole(int playerIndex, int holeNunber) {
        scorecardPlayersFragment.selectPlayerHole(playerIndex + 1, holeNunber);
    }

    /**
     * Sets the one-based hole and posts a ChangeHoleEvent with its zero-based index and the par
     * that refreshMap has just stored through updatePar.
     */
    private void changeHoleFromJump(int holeNumber) {
        // Update currentHole to the selected hole
        currentHole = holeNumber;

        EventBus.getDefault().post(new ChangeHoleEvent(currentHole - 1, currentPar));
    }

    /**
     * Reads RangefinderSettings and applies them to the icons, the 2D/3D mode and the distance
     * unit.
     */
    private void applySettings() {
        RangefinderSettings rangefinderSettings  = RangefinderSettings.getInstance(getContext());

        // Toggle visibility of zoom icons
        if (rangefinderSettings.isZoomIconsEnabled())
        {
            zoomInButton.setVisibility(View.VISIBLE);
            zoomOutButton.setVisibility(View.VISIBLE);
        } else
        {
            // Zoom buttons become INVISIBLE and keep their space, while the 3D and help icons
            // below become GONE.
            zoomInButton.setVisibility(View.INVISIBLE);
            zoomOutButton.setVisibility(View.INVISIBLE);
        }

        // Toggle visibility of 3D icon
        if (rangefinderSettings.is3DIconEnabled())
        {
            threeDCheckBox.setVisibility(View.VISIBLE);
        } else
        {
            threeDCheckBox.setVisibility(View.GONE);
        }

        // Toggle visibility of help icon
        if (rangefinderSettings.isHelpIconEnabled())
        {
            helpButton.setVisibility(View.VISIBLE);
        } else
        {
            helpButton.setVisibility(View.GONE);
        }

        // Set 2D/3D view mode
        if (rangefinderSettings.isDefaultView2D())
            threeDCheckBox.setChecked(false);
        else
            threeDCheckBox.setChecked(true);

        // Set distance units
        if (rangefinderSettings.getMeasure().equalsIgnoreCase("meters"))
            distanceUnit = "MTS";
        else
            distanceUnit = "YDS";

        // Runs after the unit is set so the labels show MTS or YDS at once; setting the 3D box
        // above reaches onThreeDChanged through the listener setupMap attaches before calling
        // this, whenever the value actually changes.
        updateDistances();
    }

    /**
     * Replaces the scorecard area with a new players fragment given the course, the zero-based
     * current hole, its par and all hole pars in hole-number order; commitAllowingStateLoss lets
     * the commit go through even after the activity has saved its state.
     */
    private void showScorecardPlayers() {

        if (getActivity() == null) return;

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        scorecardPlayersFragment = new ScorecardPlayersFragment();

        Bundle bundle = new Bundle();
        bundle.putString("COURSE_ID", courseId);
        bundle.putInt("CURRENT_HOLE", currentHole - 1);
        bundle.putInt("PAR", currentPar);

        ArrayList<Integer> holePars = new ArrayList<>();
        for(HoleBean holeBean : holes) {
            holePars.add(holeBean.getPar());
        }

        bundle.putIntegerArrayList("ALL_HOLE_PARS", holePars);

        scorecardPlayersFragment.setArguments(bundle);

        transaction.replace(R.id.expandableScorecard, scorecardPlayersFragment, "ScorecardPlayersFragment");

        transaction.commitAllowingStateLoss();
    }

    /**
     * Shown in the scorecard area instead of the players list when the session has no app token.
     */
    private void showScorecardSignin() {

        if (getActivity() == null) return;

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        ScorecardSigninFragment scorecardSigninFragment = new ScorecardSigninFragment();

        transaction.add(R.id.expandableScorecard, scorecardSigninFragment, "ScorecardSigninFragment");

        transaction.commitAllowingStateLoss();
    }

    /**
     * Places the current hole's markers and frames the camera when course data is present,
     * rebuilds holeLabels, then wires the map, drag and button listeners and applies the stored
     * settings. onMapReady calls it on each getMapAsync callback, so these listeners are set again
     * each time.
     */
    private void setupMap() {

        if (getActivity() == null) return;

        // Placeholder unit until applySettings at the end replaces it with MTS or YDS.
        distanceUnit = "yards";

        if (holeDetails != null && !holeDetails.isEmpty()) {
            //Place pins on starting hole
            location = RangefinderActivity.lastLocation;
            placeMarkers();

            // refreshMap places target1 at the midpoint on this first pass, and autoCheckInPlay
            // may then switch to in-play if the player stands near the green.
            refreshMap();
            autoCheckInPlay();
            updateCameraBounds();

            // The TreeSet sorts and drops duplicates, so several points per hole give one label:
            // points for holes 2, 1, 1, 2 give "1" and "2".
            TreeSet<Integer> holesInOrder = new TreeSet<Integer>();

            for (int i = 0; i < holeDetails.size(); i++) {
                holesInOrder.add(holeDetails.get(i).getHole_number());
            }

            holeLabels.clear();

            for (int holeNumber : holesInOrder) {
                holeLabels.add(String.valueOf(holeNumber));
            }

            TreeSet<Integer> holesInOrder1 = new TreeSet<Integer>();

            for (int i = 0; i < holes.size(); i++) {
                holesInOrder1.add(holes.get(i).getHole_number());
            }
        }

        threeDCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onThreeDChanged(buttonView, isChecked));
        refreshButton.setOnClickListener(view -> onRefreshClick(view));
        rightArrowButton.setOnClickListener(view -> onNextHole(view));
        leftArrowButton.setOnClickListener(view -> onPreviousHole(view));
        map.setOnMapClickListener(this);
        map.setOnMarkerClickListener(this);
        // Targets, flag and tee are draggable; the player marker is created without
        // draggable(true).
        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {

            // The marker picked up in onMarkerDragStart, compared with the marker fields when the
            // drag ends.
            com.google.android.gms.maps.model.Marker draggedMarker;

            @Override
            public void onMarkerDragStart(com.google.android.gms.maps.model.Marker marker) {
                drawRoute();
                updateDistances();
                draggedMarker = marker;
            }

            @Override
            public void onMarkerDrag(com.google.android.gms.maps.model.Marker marker) {
                // Keeps the target field's position in step during the drag so the route and
                // distances follow the finger.
                if (target1 != null && marker.getId().equalsIgnoreCase(target1.getId())) {
                    target1.setPosition(marker.getPosition());
                } else if (target2 != null && marker.getId().equalsIgnoreCase(target2.getId())) {
                    target2.setPosition(marker.getPosition());
                }
                drawRoute();
                updateDistances();
            }

            @Override
            @SuppressLint("InflateParams")
            public void onMarkerDragEnd(com.google.android.gms.maps.model.Marker marker) {
                // Re-creates the dropped marker through addMarker, which removes the old one of
                // that type, then refreshMap rebuilds targets, route and labels; a dropped tee
                // matches no branch and only triggers the refresh.
                if (flagMarker != null && draggedMarker.getId().equalsIgnoreCase(flagMarker.getId())) {
                    flagMarker = addMarker(5, draggedMarker.getPosition());
                } else if (youMarker != null && draggedMarker.getId().equalsIgnoreCase(youMarker.getId())) {
                    youMarker = addMarker(2, draggedMarker.getPosition());
                } else if (target1 != null && draggedMarker.getId().equalsIgnoreCase(target1.getId())) {
                    target1 = addMarker(3, draggedMarker.getPosition());
                } else if (target2 != null && draggedMarker.getId().equalsIgnoreCase(target2.getId())) {
                    target2 = addMarker(4, draggedMarker.getPosition());
                }
                refreshMap();
            }

        });

        zoomInButton.setOnClickListener(view -> onZoomIn(view));
        zoomOutButton.setOnClickListener(view -> onZoomOut(view));

        applySettings();
    }

    /**
     * The arguments are read back in onCreateView.
     */
    public static GpsRangefinderFragment newInstance(String courseName, String courseId) {

        GpsRangefinderFragment fragment = new GpsRangefinderFragment();
        Bundle args = new Bundle();
        args.putString("COURSE_NAME", courseName);
        args.putString("COURSE_ID", courseId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Replaces the route with one from the origin through any targets to the flag, and shows the
     * target selectors only when both origin and flag exist. The origin follows useUserLocation,
     * so in in-play mode without a player marker no route is drawn.
     */
    private void drawRoute() {

        if (routeLine != null)
            routeLine.remove();

        if (useUserLocation) {
            originMarker = youMarker;
        } else {
            originMarker = teeMarker;
        }

        if (flagMarker != null && originMarker != null) {
            // 4 selects the second-target selectors and 3 the first, as setMarkerVisibility reads
            // them.
            setMarkerVisibility(4, View.VISIBLE);
            setMarkerVisibility(3, View.VISIBLE);
            if (target1 != null) {
                if (target2 != null) {
                    routeLine = map.addPolyline(new PolylineOptions().add(originMarker.getPosition(), target1.getPosition(), target2.getPosition(), flagMarker.getPosition()).width(6).color(Color.WHITE));
                } else {
                    routeLine = map.addPolyline(new PolylineOptions().add(originMarker.getPosition(), target1.getPosition(), flagMarker.getPosition()).width(6).color(Color.WHITE));
                }
            } else {
                routeLine = map.addPolyline(new PolylineOptions().add(originMarker.getPosition(), flagMarker.getPosition()).width(6).color(Color.WHITE));
            }
        } else {
            setMarkerVisibility(4, View.GONE);
            setMarkerVisibility(3, View.GONE);
        }
    }

    /**
     * Checking re-enables target-1 placement and the second-target controls and, when target1 is
     * absent, drops it halfway along the great-circle path from the origin to the flag; unchecking
     * clears it through clearTarget.
     */
    private void setTarget1Active(boolean isChecked) {

        if (isChecked) {
            enableTargetPlacement();
            setTargetButtonsEnabled(true);

            // The origin here follows the in-play checkbox: the player's marker when checked, the
            // tee otherwise.
            if (inPlayCheckBox.isChecked()) {
                if (target1 == null && youMarker != null && flagMarker != null) {
                    target1 = addMarker(3, SphericalUtil.interpolate(youMarker.getPosition(), flagMarker.getPosition(), 0.5));
                    drawRoute();
                    updateDistances();
                }
            } else {
                if (target1 == null && teeMarker != null && flagMarker != null) {
                    target1 = addMarker(3, SphericalUtil.interpolate(teeMarker.getPosition(), flagMarker.getPosition(), 0.5));
                    drawRoute();
                    updateDistances();
                }
            }
        } else {
            clearTarget("target1");
        }
    }

    /**
     * Disabled second-target controls are dimmed to 0.7 alpha; enabled ones are fully opaque.
     */
    private void setTargetButtonsEnabled(boolean state) {

        if (state) {
            triangleMarkerCheckBox.setEnabled(true);
            triangleMarkerCheckBox.setAlpha(1.0f);

            target2MarkerCheckBox.setEnabled(true);
            target2MarkerCheckBox.setAlpha(1.0f);
        } else {
            triangleMarkerCheckBox.setEnabled(false);
            triangleMarkerCheckBox.setAlpha(0.7f);

            target2MarkerCheckBox.setEnabled(false);
            target2MarkerCheckBox.setAlpha(0.7f);
        }
    }

    /**
     * Checking switches map taps to target2 and places it halfway from target1 to the flag.
     * Without target1, the box is unchecked silently and target1 is placed instead, so a first
     * check of target 2 yields target 1.
     */
    private void setTarget2Active(boolean isChecked) {

        if (isChecked) {
            disableTargetPlacement();

            if (target2 == null && target1 != null && flagMarker != null) {
                target2 = addMarker(4, SphericalUtil.interpolate(target1.getPosition(), flagMarker.getPosition(), 0.5));
                drawRoute();
                updateDistances();
            } else if (target1 == null) {
                setCheckedSilently(target2MarkerCheckBox, target2CheckedListener, false);
                setTarget1Active(true);
            }
        } else {
            clearTarget("target2");
        }
    }

    /**
     * Fetches the course on an IO thread and handles the result on the main thread; the
     * non-cancelable progress dialog is closed by onCourseLoaded or showFetchError.
     */
    private void loadCourse() {

        if (getActivity() == null) return;

        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.fetching_data));
        progressDialog.show();

        // A null id, as when no arguments were given, falls back to a fixed course id.
        if (courseId == null) {
            courseId = "38504";
        }

        // Added to disposables so onDestroy cancels a request still in flight.
        disposables.add(
                apiService.getGolferCourse(courseId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(courseDetailsResponseBean -> onCourseLoaded(progressDialog, courseDetailsResponseBean), e -> showFetchError(progressDialog, e))
        );
    }

    /**
     * Removing target1 while target2 exists promotes target2 to target1 and moves the checkbox
     * states to match without firing their listeners; removing target2 just deletes it. In every
     * case refreshMap then redraws the route and labels.
     */
    private void clearTarget(String which) {

        if (which.equals("target1")) {

            if (target2 != null) {
                target1.remove();
                target1 = target2;
                target2 = null;
                setCheckedSilently(target1MarkerCheckBox, target1CheckedListener, true);
                setCheckedSilently(target2MarkerCheckBox, target2CheckedListener, false);
            } else {
                if (target1 != null) {
                    target1.remove();
                    target1 = null;
                    enableTargetPlacement();
                }
            }
        } else {

            if (target2 != null) {
                target2.remove();
                target2 = null;
            }
        }

        // Map taps go back to placing or moving target 1.
        enableTargetPlacement();
        refreshMap();
    }

    /**
     * Picks the hole owning the detail point closest to the last GPS fix, tees and flags alike. It
     * then falls back to hole 1 when that hole's "WF" point is more than 8046.72 metres away or
     * absent, since wfDistance then keeps its huge start value. Any exception, such as a null
     * location, also gives hole 1.
     */
    private int findNearestHole() {

        try {
            // Start values larger than any distance on Earth, so the first computed distance
            // replaces them.
            double shortestDistance = 9.999999827968E12;
            double wfDistance = 9.999999827968E12;
            int nearestHoleNumber = 1;
            location = RangefinderActivity.lastLocation;

            for (HoleDetailsBean holeDetailsBean : holeDetails) {
                double distance = SphericalUtil.computeDistanceBetween( new LatLng((float) location.getLatitude(), (float) location.getLongitude()), new LatLng(holeDetailsBean.getLatitude(), holeDetailsBean.getLongitude()));
                if (distance < shortestDistance) {
                    nearestHoleNumber = holeDetailsBean.getHole_number();
                    shortestDistance = distance;
                }

            }
            for (HoleDetailsBean holeDetailsBean : holeDetails) {
                if (holeDetailsBean.getDrag_item_type().equalsIgnoreCase("WF") && holeDetailsBean.getHole_number() == nearestHoleNumber) {
                    wfDistance = SphericalUtil.computeDistanceBetween( new LatLng((float) location.getLatitude(), (float) location.getLongitude()), new LatLng(holeDetailsBean.getLatitude(), holeDetailsBean.getLongitude()));
                }
            }
            // For example, a fix 9 km from the nearest hole's flag gives hole 1, while 3 km keeps
            // the nearest hole.
            if (wfDistance > 8046.72) {
                nearestHoleNumber = 1;
            }

            return nearestHoleNumber;
        } catch (Exception e) {
            e.printStackTrace();

            return 1;
        }
    }

    /**
     * Detaches the listener during the change so only the box's state moves, then reattaches the
     * given listener; a null box is ignored.
     */
    private void setCheckedSilently(CheckBox checkBox, CompoundButton.OnCheckedChangeListener listener, boolean state) {

        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(state);
            checkBox.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * Lets map taps place or move target1 again.
     */
    private void enableTargetPlacement() {
        allowTarget1Placement = true;
    }

    /**
     * Returns the fragment most recently created by onCreateView, or null before any.
     */
    public static GpsRangefinderFragment getInstance() {
        return instance;
    }

    /**
     * Creates the marker for a type and removes the existing one of that type: 1 tee, 2 player, 3
     * first target, 4 second target, 5 flag. Icons are scaled to 32 dp square, 88 px at density
     * 2.75. It assigns no field, so callers must store the result; an unknown type returns null.
     */
    private com.google.android.gms.maps.model.Marker addMarker(int markerType, LatLng coordinates) {

        float scale = getResources().getDisplayMetrics().density;
        Bitmap markerIcon = null;
        Bitmap scaledMarkerIcon = null;
        com.google.android.gms.maps.model.Marker marker = null;

        switch (markerType) {
            case 3:
                markerIcon = DialogUtils.getBitmap(getContext(), R.drawable.shot_target_1);
                scaledMarkerIcon = Bitmap.createScaledBitmap(markerIcon, (int) (32 * scale), (int) (32 * scale), false);
                if (target1 != null)
                    target1.remove();
                marker = map.addMarker(new MarkerOptions().position(coordinates).draggable(true).anchor(0.5f, 0.5f).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(scaledMarkerIcon)));
                // Keeps the target-1 checkbox checked for any new target1, without running
                // onTarget1Toggled.
                if (!target1MarkerCheckBox.isChecked()) {
                    setCheckedSilently(target1MarkerCheckBox, target1CheckedListener, true);
                }
                break;
            case 4:
                markerIcon = DialogUtils.getBitmap(getContext(), R.drawable.shot_2_largest);
                scaledMarkerIcon = Bitmap.createScaledBitmap(markerIcon, (int) (32 * scale), (int) (32 * scale), false);
                if (target2 != null)
                    target2.remove();
                marker = map.addMarker(new MarkerOptions().position(coordinates).draggable(true).anchor(0.5f, 0.5f).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(scaledMarkerIcon)));
                break;
            case 5:
                markerIcon = DialogUtils.getBitmap(getContext(), R.drawable.flag_largest);
                scaledMarkerIcon = Bitmap.createScaledBitmap(markerIcon, (int) (32 * scale), (int) (32 * scale), false);
                if (flagMarker != null)
                    flagMarker.remove();
                marker = map.addMarker(new MarkerOptions().position(coordinates).anchor(0.5f, 0.5f).draggable(true).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(scaledMarkerIcon)).title("Flag"));
                break;
            case 1:
                markerIcon = DialogUtils.getBitmap(getContext(), R.drawable.ic_tee_off_largest);
                scaledMarkerIcon = Bitmap.createScaledBitmap(markerIcon, (int) (32 * scale), (int) (32 * scale), false);
                if (teeMarker != null)
                    teeMarker.remove();
                marker = map.addMarker(new MarkerOptions().position(coordinates).anchor(0.5f, 0.5f).draggable(true).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(scaledMarkerIcon)).title("Tee"));
                break;
            case 2:
                markerIcon = DialogUtils.getBitmap(getContext(), R.drawable.ic_user_gps_largest);
                scaledMarkerIcon = Bitmap.createScaledBitmap(markerIcon, (int) (32 * scale), (int) (32 * scale), false);
                if (youMarker != null)
                    youMarker.remove();
                // The player marker is the only type created without draggable(true).
                marker = map.addMarker(new MarkerOptions().position(coordinates).anchor(0.5f, 0.5f).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(scaledMarkerIcon)).title("You"));
                break;
        }

        return marker;
    }

    /**
     * Rebuilds the origin marker and flag for currentHole from holeDetails, taking the first
     * non-"WF" point as the tee and the last "WF" point as the flag. In in-play mode with a known
     * location it places the player marker and drops the tee; otherwise it places the tee and
     * drops the player marker.
     */
    private void placeMarkers() {

        if (flagMarker != null) {
            flagMarker.remove();
        }

        if (youMarker != null) {
            youMarker.remove();
        }

        if (teeMarker != null) {
            teeMarker.remove();
        }

        HoleDetailsBean flag = null;
        HoleDetailsBean tee = null;

        for (int i = 0; i < holeDetails.size(); i++) {
            HoleDetailsBean teeDetailsBean = holeDetails.get(i);
            if (teeDetailsBean.getHole_number() == currentHole && !teeDetailsBean.getDrag_item_type().equalsIgnoreCase("WF")) {
                if (tee == null) tee = teeDetailsBean;

            } else {
                if (teeDetailsBean.getHole_number() == currentHole && teeDetailsBean.getDrag_item_type().equalsIgnoreCase("WF")) {
                    flag = teeDetailsBean;
                }
            }
        }

        // Location is re-read here so the player marker uses the latest fix.
        location = RangefinderActivity.lastLocation;

        try {
            if ((useUserLocation) && (location != null)) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();

                youMarker = addMarker(2, new LatLng(latitude, longitude));
                teeMarker = null;

            } else if (tee != null) {
                double teelatitude = tee.getLatitude();
                double teelongitude = tee.getLongitude();

                teeMarker = addMarker(1, new LatLng(teelatitude, teelongitude));
                youMarker = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The flag is re-created only when the hole has a "WF" point.
        if (flag != null) {
            double flaglatitude = flag.getLatitude();
            double flaglongitude = flag.getLongitude();

            flagMarker = addMarker(5, new LatLng(flaglatitude, flaglongitude));
        }
    }

    /**
     * Replaces the check glyph with a transparent drawable so the box shows only its background.
     */
    private void styleCheckBox(CheckBox checkBox) {
        checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Marker 4 means the second-target selectors, any other value the first-target ones. The
     * second-target selectors are changed only while visible, so once updatePar has hidden them
     * for a par of 4 or less they stay hidden.
     */
    private void setMarkerVisibility(int marker, int visibility) {

        // Anything other than GONE is treated as VISIBLE
        if (visibility != View.GONE) {
            visibility = View.VISIBLE;
        }

        if (marker == 4) {
            if (triangleMarkerCheckBox.getVisibility() == View.VISIBLE) {
                triangleMarkerCheckBox.setVisibility(visibility);
                target2MarkerCheckBox.setVisibility(visibility);
            }
        } else {
            circleMarkerCheckBox.setVisibility(visibility);
            target1MarkerCheckBox.setVisibility(visibility);
        }

    }

    /**
     * Looks up the views, styles the checkboxes, attaches listeners and collapses the scorecard
     * before starting the course request, so every view the request's callbacks touch is already
     * bound.
     */
    private void bindViews(View view) {

        // Find elements
        leftArrowButton = view.findViewById(R.id.btnLeftArrow);
        rightArrowButton = view.findViewById(R.id.btnRightArrow);
        showScorecardCheckBox = view.findViewById(R.id.btnShowScorecard);
        styleCheckBox(showScorecardCheckBox);

        parText = view.findViewById(R.id.txtPar);
        holeNumberText = view.findViewById(R.id.txtHoleNo);
        holeNumberText.setOnClickListener(view5 -> openJumpHole(view5));
        handicapText = view.findViewById(R.id.txtHCP);

        TextView txtScorecard = view.findViewById(R.id.txtScorecard);
        TextView lblHole = view.findViewById(R.id.lblHole);
        TextView lblPar = view.findViewById(R.id.lblPar);
        TextView lblHCP = view.findViewById(R.id.lblHCP);

        zoomInButton = view.findViewById(R.id.zoomin);
        zoomOutButton = view.findViewById(R.id.zoomout);

        circleMarkerCheckBox = view.findViewById(R.id.markerSelector_circle);
        styleCheckBox(circleMarkerCheckBox);

        triangleMarkerCheckBox = view.findViewById(R.id.markerSelector_triangle);
        styleCheckBox(triangleMarkerCheckBox);

        overlayLayout = view.findViewById(R.id.layoutOverlay);
        overlayLayout.setOnClickListener(view3 -> onOverlayClick(view3));

        inPlayCheckBox = view.findViewById(R.id.chk_inPlay);
        styleCheckBox(inPlayCheckBox);
        // The fragment itself handles the in-play box in onCheckedChanged.
        inPlayCheckBox.setOnCheckedChangeListener(this);

        scorecardLayout = view.findViewById(R.id.expandableScorecard);
        scorecardLayout.setOnExpansionUpdateListener(
                (expansionFraction, state) -> onScorecardExpansion(expansionFraction, state)
        );

        location = RangefinderActivity.lastLocation;

        helpButton = view.findViewById(R.id.img_help);
        helpButton.setOnClickListener(view2 -> openHelp(view2));
        refreshButton = view.findViewById(R.id.refreshButton);

        threeDCheckBox = view.findViewById(R.id.threeDView);
        styleCheckBox(threeDCheckBox);

        totalYardsText = view.findViewById(R.id.txtTotalYards);
        target1YardsText = view.findViewById(R.id.txtTarget1Yards);
        target2YardsText = view.findViewById(R.id.txtTarget2Yards);
        targetToFlagYardsText = view.findViewById(R.id.txtTargetToFlagYards);

        target1MarkerCheckBox = view.findViewById(R.id.chkTarget1Marker);
        styleCheckBox(target1MarkerCheckBox);

        target2MarkerCheckBox = view.findViewById(R.id.chkTarget2Marker);
        styleCheckBox(target2MarkerCheckBox);

        target1Layout = view.findViewById(R.id.layoutTarget1Yards);
        target2Layout = view.findViewById(R.id.layoutTarget2Yards);
        distanceBoxLayout = view.findViewById(R.id.layoutDistanceBox);
        targetToFlagLayout = view.findViewById(R.id.layoutTargetToFlagYards);

        unitText1 = view.findViewById(R.id.txtUnit1);
        unitText2 = view.findViewById(R.id.txtUnit2);
        unitText3 = view.findViewById(R.id.txtUnit3);
        unitText4 = view.findViewById(R.id.txtUnit4);

        tee1Image = view.findViewById(R.id.imgTee1);
        tee2Image = view.findViewById(R.id.imgTee2);
        targetToFlagImage = view.findViewById(R.id.imgTargetToFlag);

        // Starts collapsed so the panel matches the unchecked scorecard box.
        scorecardLayout.collapse();

        txtScorecard.setOnClickListener(view4 -> toggleScorecard(view4));
        showScorecardListener = (buttonView, isChecked) -> onScorecardCheckChanged(buttonView, isChecked);
        showScorecardCheckBox.setOnCheckedChangeListener(showScorecardListener);

        target1CheckedListener = (buttonView, isChecked) -> onTarget1Toggled(buttonView, isChecked);
        target2CheckedListener = (buttonView, isChecked) -> onTarget2Toggled(buttonView, isChecked);
        circleMarkerListener = (buttonView, isChecked) -> syncTarget1Checkbox(buttonView, isChecked);
        triangleMarkerListener = (buttonView, isChecked) -> syncTarget2Checkbox(buttonView, isChecked);

        // Each selector and its target checkbox drive each other; the silent updates in
        // onTarget1Toggled and onTarget2Toggled stop that from looping.
        circleMarkerCheckBox.setOnCheckedChangeListener(circleMarkerListener);
        triangleMarkerCheckBox.setOnCheckedChangeListener(triangleMarkerListener);

        target1MarkerCheckBox.setOnCheckedChangeListener(target1CheckedListener);
        target2MarkerCheckBox.setOnCheckedChangeListener(target2CheckedListener);

        // Needs apiService, which onAttach has already created.
        loadCourse();
    }

    private void disableTargetPlacement() {
        allowTarget1Placement = false;
    }

    private void onThreeDChanged(CompoundButton buttonView, boolean isChecked) {

        isThreeD = isChecked;
        applyCameraHeading();
    }

    /**
     * Re-animates the camera over one second at its current centre, zoom and bearing, changing
     * only the tilt: 90 for 3D, 0 for flat.
     */
    private void applyCameraHeading() {

        LatLng center = map.getCameraPosition().target;
        float zoom = map.getCameraPosition().zoom;
        float bearing = map.getCameraPosition().bearing;
        int tilt;

        if (isThreeD) {
            tilt = 90;
        } else {
            tilt = 0;
        }

        CameraPosition.Builder cameraPositionBuilder = new CameraPosition.Builder();
        cameraPositionBuilder.target(center);
        cameraPositionBuilder.zoom(zoom);
        cameraPositionBuilder.bearing(bearing);
        cameraPositionBuilder.tilt(tilt);

        CameraPosition position = cameraPositionBuilder.build();
        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(position), 1000, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Recomputes every distance label from the marker fields: origin to target1, origin to flag as
     * the total, target1 to target2, and the last target to the flag. Values above 999 show as
     * "999+", so 1,204 yd reads "999+". Rows are shown or hidden to match which markers exist;
     * exceptions are printed and the labels stay as they were.
     */
    private void updateDistances() {

        try {
            long shot1 = 0L;
            long shotToFlag = 0L;
            long shot1a = 0L;

            String dist1Text = "";
            String dist1aText = "";
            String shotToFlagText = "";
            String totalText = "";
            String shotToFlagDisplay = "";

            // The origin here follows the in-play box rather than useUserLocation; both branches
            // feed the same target-1 label below.
            if (inPlayCheckBox.isChecked()) {
                if ((youMarker != null) && (target1 != null)) {
                    shot1 = distanceYards(youMarker, target1);
                    if (shot1 > 999) dist1Text = "999+";
                    else dist1Text = String.valueOf(shot1);
                }
                if ((youMarker != null) && (flagMarker != null)) {
                    shot1a = distanceYards(youMarker, flagMarker);
                    if (shot1a > 999) totalText = "999+";
                    else totalText = String.valueOf(shot1a);
                }
            } else {
                if ((teeMarker != null) && (target1 != null)) {
                    shot1 = distanceYards(teeMarker, target1);
                    if (shot1 > 999) dist1aText = "999+";
                    else dist1aText = String.valueOf(shot1);
                }

                if ((teeMarker != null) && (flagMarker != null)) {
                    shot1a = distanceYards(teeMarker, flagMarker);
                    if (shot1a > 999) totalText = "999+";
                    else totalText = String.valueOf(shot1a);
                }
            }
            // shotToFlagText holds the target1 to target2 distance and stays empty unless both
            // targets exist.
            if ((target1 != null) && (target2 != null)) {
                shot1a = distanceYards(target1, target2);
                if (shot1a > 999) shotToFlagText = "999+";
                else shotToFlagText = String.valueOf(shot1a);
            }

            // The leg to the flag starts at target2 when it exists, else at target1.
            if ((target2 == null) && (flagMarker != null) && (target1 != null)) {
                shotToFlag = distanceYards(target1, flagMarker);
                if (shotToFlag > 999) shotToFlagDisplay = "999+";
                else shotToFlagDisplay = String.valueOf(shotToFlag);
            } else {
                if ((target2 != null) && (flagMarker != null)) {
                    shotToFlag = distanceYards(target2, flagMarker);
                    if (shotToFlag > 999) shotToFlagDisplay = "999+";
                    else shotToFlagDisplay = String.valueOf(shotToFlag);
                }
            }

            // With no second target the target-2 label keeps its old text; its row is hidden
            // further down instead.
            if (shotToFlagText.isEmpty()) {
                if (inPlayCheckBox.isChecked()) {
                    target1YardsText.setText(dist1Text);
                    targetToFlagYardsText.setText(shotToFlagDisplay);
                } else {
                    target1YardsText.setText(dist1aText);
                    targetToFlagYardsText.setText(shotToFlagDisplay);
                }
            } else {
                if (inPlayCheckBox.isChecked()) {
                    target1YardsText.setText(dist1Text);
                    target2YardsText.setText(shotToFlagText);
                } else {
                    target1YardsText.setText(dist1aText);
                    target2YardsText.setText(shotToFlagText);
                }
                targetToFlagYardsText.setText(shotToFlagDisplay);
            }

            unitText1.setText(distanceUnit);
            unitText2.setText(distanceUnit);
            unitText3.setText(distanceUnit);
            unitText4.setText(distanceUnit);

            // The second-leg row is visible exactly when both targets exist.
            if (shotToFlagText.isEmpty()) {
                if (target2Layout.getVisibility() == View.VISIBLE)
                    target2Layout.setVisibility(View.GONE);
            } else {
                if (target2Layout.getVisibility() != View.VISIBLE)
                    target2Layout.setVisibility(View.VISIBLE);
            }

            // The target-1 and flag-leg rows need an origin-to-target1 distance; with only origin
            // and flag, just the total shows.
            if ((!dist1aText.isEmpty()) || (!dist1Text.isEmpty())) {
                if (target1Layout.getVisibility() != View.VISIBLE)
                    target1Layout.setVisibility(View.VISIBLE);
                if (targetToFlagLayout.getVisibility() != View.VISIBLE)
                    targetToFlagLayout.setVisibility(View.VISIBLE);
            } else {
                if (target1Layout.getVisibility() == View.VISIBLE)
                    target1Layout.setVisibility(View.GONE);
                if (targetToFlagLayout.getVisibility() == View.VISIBLE)
                    targetToFlagLayout.setVisibility(View.GONE);
            }

            if (inPlayCheckBox.isChecked()) {
                tee1Image.setImageResource(R.drawable.oval_location);
                tee2Image.setImageResource(R.drawable.oval_location);
            } else {
                tee1Image.setImageResource(R.drawable.oval_tee);
                tee2Image.setImageResource(R.drawable.oval_tee);
            }

            if ((target2 == null) && (flagMarker != null) && (target1 != null)) {
                targetToFlagImage.setImageResource(R.drawable.oval_1);
            } else {
                if ((target2 != null) && (flagMarker != null)) {
                    targetToFlagImage.setImageResource(R.drawable.oval_2);
                }
            }

            totalYardsText.setText(totalText);
            distanceBoxLayout.requestLayout();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds markers and labels and rechecks whether the player is near the green.
     */
    private void onRefreshClick(View view) {
        refreshMap();
        autoCheckInPlay();
    }

    /**
     * Par above 4 shows the second-target controls and, when target1 is checked and no target2
     * exists, leaves target2 unchecked but enabled. Par 4 or lower hides them and sends map taps
     * back to target1. For example, par 5 shows the triangle selector and par 3 hides it.
     */
    private void updatePar(int par) {

        // Save the current par value for later
        currentPar = par;

        if (par > 4) {
            triangleMarkerCheckBox.setVisibility(View.VISIBLE);
            target2MarkerCheckBox.setVisibility(View.VISIBLE);
            if ((target2 == null) && (target1MarkerCheckBox.isChecked())) {
                setCheckedSilently(target2MarkerCheckBox, target2CheckedListener, false);
                setTargetButtonsEnabled(true);
            }
        } else {
            enableTargetPlacement();
            target2MarkerCheckBox.setVisibility(View.GONE);
            triangleMarkerCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Advances one hole and wraps after the last: with 18 labels, 18 becomes 19 and then 1. Does
     * nothing until setupMap has filled holeLabels.
     */
    private void onNextHole(View view) {

        if (!holeLabels.isEmpty()) {

            currentHole++;

            if (currentHole == holeLabels.size() + 1) {
                currentHole = 1;
            }

            if (target1 != null) {
                target1.remove();
            }
            if (target2 != null)
                target2.remove();

            target2 = null;
            target1 = null;
            // If the box was checked, this fires onCheckedChanged, which with a known location
            // flips useUserLocation back and clears the targets.
            inPlayCheckBox.setChecked(false);
            // Together with the zero zoom and null centre, makes refreshMap place target1 and
            // updateCameraBounds reframe for the new hole.
            pendingTarget1Placement = true;
            cameraZoom = 0;
            cameraCenter = null;
            // refreshMap stores the new hole's par through updatePar, so the event below carries
            // it.
            placeMarkers();
            refreshMap();
            autoCheckInPlay();

            // Notify listeners of the hole change
            EventBus.getDefault().post(new ChangeHoleEvent(currentHole - 1, currentPar));
            updateCameraBounds();
            // Records the hole change with the course name and the new one-based hole.
            statsTrackerLazy.getValue().trackCourseNextHole(this.courseName, currentHole);
        }
    }

    /**
     * Called with true from an overlay or map tap, it only collapses an expanded panel, by
     * unchecking the box, whose listener calls back here with false; false toggles the panel
     * directly. The overlay is then shown while the panel reads as expanded.
     */
    private void toggleScorecardPanel(boolean viewActivated) {

        if (viewActivated) {
            if (scorecardLayout.isExpanded()) {
                showScorecardCheckBox.setChecked(false);
            }
        } else {
            scorecardLayout.toggle();
        }

        if (scorecardLayout.isExpanded())
            overlayLayout.setVisibility(View.VISIBLE);
        else
            overlayLayout.setVisibility(View.GONE);
    }

    /**
     * Steps back one hole and wraps from 1 to the last, so with 18 labels it goes to 18; the rest
     * mirrors onNextHole.
     */
    private void onPreviousHole(View view) {

        if (!holeLabels.isEmpty()) {

            currentHole--;

            if (currentHole == 0) {
                currentHole = holeLabels.size();
            }

            if (target1 != null) {
                target1.remove();
            }
            if (target2 != null) {
                target2.remove();
            }

            target2 = null;
            target1 = null;
            inPlayCheckBox.setChecked(false);
            pendingTarget1Placement = true;

            cameraZoom = 0;
            cameraCenter = null;

            placeMarkers();
            refreshMap();
            autoCheckInPlay();

            // Notify listeners of the hole change
            EventBus.getDefault().post(new ChangeHoleEvent(currentHole - 1, currentPar));
            updateCameraBounds();
            statsTrackerLazy.getValue().trackCoursePreviousHole(this.courseName, currentHole);
        }
    }

    /**
     * Zooms one level at once, without animation.
     */
    private void onZoomIn(View view) {
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomIn());
    }

    private void onZoomOut(View view) {
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomOut());
    }

    /**
     * Fills holeDetails and holes from the response, starts on the hole nearest the player or hole
     * 1, and sets up the map if it is ready. It then shows the scorecard players list or the
     * sign-in panel depending on the session token. The progress dialog is closed on success and
     * on any exception, which is printed rather than passed on.
     */
    private void onCourseLoaded(ProgressDialog progressDialog, CourseDetailsResponseBean response) throws Exception {

        if (getActivity() == null) return;

        try {
            GolflerCourseBean golflerCourse = response.golflerCourse;
            holes.clear();

            holeDetails.clear();
            holeDetails.addAll(golflerCourse.getHole_details());
            holes.addAll(golflerCourse.getHoles());
            // Sorted by hole number, as the players' holes are, so ALL_HOLE_PARS lines up with them.
            Collections.sort(holes, (a, b) -> Integer.compare(a.getHole_number(), b.getHole_number()));

            if ((holeDetails != null && !holeDetails.isEmpty())) {
                // findNearestHole reads RangefinderActivity.lastLocation, so without a fix it
                // returns 1.
                currentHole = findNearestHole();
            } else {
                currentHole = 1;
            }

            // When the map is not ready yet, onMapReady's call to setupMap places the markers
            // instead.
            if (mapReady) {
                setupMap();
            }

            if (SessionManager.getInstance().getAppToken() != null) {
                showScorecardPlayers();
            } else {
                showScorecardSignin();
            }

            if (progressDialog.isShowing())
                progressDialog.dismiss();

        } catch (Exception e) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            e.printStackTrace();
        }
    }

    /**
     * A tap with the scorecard open only closes it. Otherwise it places or moves target1 while
     * target-1 placement is allowed, or places target2 once placement has moved to the second
     * target, then redraws the route, the labels and the camera.
     */
    @Override
    public void onMapClick(LatLng latLng) {

        if (scorecardLayout.isExpanded()) {
            toggleScorecardPanel(true);
            updateCameraBounds();
        } else {
            try {
                // The second-target selector is re-enabled on every tap while the panel is closed.
                triangleMarkerCheckBox.setEnabled(true);

                // The null checks keep a null allowTarget1Placement from being unboxed.
                if (target1MarkerCheckBox.isChecked() && allowTarget1Placement != null && allowTarget1Placement) {
                    if (target1 != null) {
                        target1.setPosition(latLng);
                    } else {
                        target1 = addMarker(3, latLng);
                    }
                } else {
                    // Reached after setTarget2Active turned target-1 placement off; each such tap
                    // replaces target2 at the tapped point.
                    if ((target1MarkerCheckBox.isChecked()) && (target2MarkerCheckBox.isChecked()) && (target1 != null) && (allowTarget1Placement != null) && (!allowTarget1Placement)) {
                        if (target2 != null) target2.remove();
                        target2 = addMarker(4, latLng);
                        target2.setPosition(latLng);
                    }
                }
                drawRoute();
                updateDistances();
                updateCameraBounds();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returning false for target1 or target2 lets the map run its default click handling and show
     * the info window through MarkerInfoWindowAdapter. Other markers return true, which consumes
     * the click so no info window opens; when target1 is null the adapter is left unchanged.
     */
    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        if (target1 != null) {
            if (marker.getId().equalsIgnoreCase(target1.getId())) {
                GpsRangefinderFragment.MarkerInfoWindowAdapter infoAdapter = new GpsRangefinderFragment.MarkerInfoWindowAdapter();
                map.setInfoWindowAdapter(infoAdapter);
                map.setOnInfoWindowClickListener(this);
                map.setOnInfoWindowCloseListener(this);
                return false;
            } else if (target2 != null) {
                if (marker.getId().equalsIgnoreCase(target2.getId())) {
                    GpsRangefinderFragment.MarkerInfoWindowAdapter infoAdapter = new GpsRangefinderFragment.MarkerInfoWindowAdapter();
                    map.setInfoWindowAdapter(infoAdapter);
                    map.setOnInfoWindowClickListener(this);
                    map.setOnInfoWindowCloseListener(this);
                    return false;
                } else {
                    map.setInfoWindowAdapter(null);
                }
            } else {
                map.setInfoWindowAdapter(null);
            }
        }

        return true;
    }

    /**
     * Frames the current hole: the centre midway between origin and flag, a bearing from origin to
     * flag so the flag sits towards the top, a zoom from calculateZoom, and the 2D or 3D tilt.
     * Centre and zoom are computed only after a reset to null and zero; otherwise the last camera
     * values stored by the listener are kept. Without a flag marker nothing moves.
     */
    void updateCameraBounds() {

        if (getActivity() == null) return;

        int tilt;

        // The origin here is the tee whenever one exists, unlike drawRoute, which follows
        // useUserLocation.
        if (teeMarker == null) {
            originMarker = youMarker;
        } else {
            originMarker = teeMarker;
        }

        if (isThreeD) {
            tilt = 90;
        } else {
            tilt = 0;
        }

        //Calculate screen width and height
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float scale = getResources().getDisplayMetrics().density;

        // Height of the root view minus the scoreboard, in pixels.
        int screen_height = rootView.getHeight() - scoreboardView.getHeight();
        // Pixels are divided by the float density, so a 2.75 density screen divides by 2.75.
        int screen_height_dp = (int) (screen_height / scale);
        // Short maps count as 400 dp tall: 880 px at density 2.75 gives 320 dp, which is raised to
        // 400.
        if (screen_height_dp < 400) {
            screen_height_dp = 400;
        }
        int screen_width_dp = (int) (metrics.widthPixels / scale);


        LatLngBounds.Builder bounds = new LatLngBounds.Builder();

        if (flagMarker != null) {

            float cameraDistance = 0;

            // Without an origin the camera centres on the flag.
            if (originMarker == null) {
                if (cameraCenter == null)
                    cameraCenter = flagMarker.getPosition();
                bounds.include(cameraCenter);

                cameraBearing = (float) Math.toDegrees(Math.atan(cameraCenter.latitude / cameraCenter.longitude));
                cameraBearing = -90 - cameraBearing;
            } else {
                bounds.include(flagMarker.getPosition());
                bounds.include(originMarker.getPosition());

                if (cameraCenter == null)
                    cameraCenter = SphericalUtil.interpolate(flagMarker.getPosition(), originMarker.getPosition(), 0.5);

                LatLng pt1 = originMarker.getPosition();
                LatLng pt2 = flagMarker.getPosition();

                // Treats the coordinates as flat: the atan of the latitude-over-longitude slope is
                // the angle from east, turned into a compass bearing for each side. Equal rises in
                // latitude and longitude give 45 degrees and a bearing of 90 - 45 = 45,
                // north-east; a north-west line with slope -1 gives -45 and a bearing of -90 + 45
                // = -45.
                double ratio = (pt2.latitude - pt1.latitude) / (pt2.longitude - pt1.longitude);
                float angleDegrees = (float) Math.toDegrees(Math.atan(ratio));

                cameraBearing = angleDegrees;

                if (pt2.longitude > pt1.longitude)
                    cameraBearing = 90 - cameraBearing;
                else
                    cameraBearing = -90 - cameraBearing;

                // Separation in metres, which calculateZoom uses to size the view.
                cameraDistance = (float) SphericalUtil.computeDistanceBetween(originMarker.getPosition(), flagMarker.getPosition());

            }

            CameraPosition.Builder cameraPositionBuilder;
            CameraPosition position;

            if (map != null) {
                cameraPosition = map.getCameraPosition();

                // Zero means no zoom yet for this hole; a 400 m hole on a 400 by 600 dp map gives
                // about 16.9.
                if (cameraZoom == 0)
                    cameraZoom = calculateZoom(cameraCenter, cameraDistance, screen_width_dp, screen_height_dp);

                cameraPositionBuilder = CameraPosition.builder(cameraPosition);
                cameraPositionBuilder.bearing(cameraBearing);
                cameraPositionBuilder.tilt(tilt);
                cameraPositionBuilder.target(cameraCenter);
                cameraPositionBuilder.zoom(cameraZoom);

                position = cameraPositionBuilder.build();
            } else {
                cameraPositionBuilder = CameraPosition.builder(cameraPosition);
                cameraPositionBuilder.zoom(1);
                position = cameraPositionBuilder.build();

            }

            map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(position), 2000, new GoogleMap.CancelableCallback() {
                @Override
                public void onCancel() {
                    Log.e("Canceled", "");
                }

                @Override
                public void onFinish() {
                    Log.e("Finished", "");
                }
            });

            // Every camera move, including the user's, stores its zoom and centre, so later
            // reframes keep them until a hole change resets them.
            map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                    cameraZoom = cameraPosition.zoom;
                    cameraCenter = cameraPosition.target;
                }
            });
        }
    }

    /**
     * Checks the in-play box when the stored location is within 100 m of the current hole's "WF"
     * point, and never unchecks it. Checking an unchecked box fires onCheckedChanged, which
     * switches measuring to the player's position.
     */
    public void autoCheckInPlay() {

        if (location != null) {
            HoleDetailsBean greenHole = null;

            for (int i = 0; i < holeDetails.size(); i++) {
                HoleDetailsBean teeDetailsBean = holeDetails.get(i);
                if (teeDetailsBean.getHole_number() == currentHole) {
                    if (teeDetailsBean.getDrag_item_type().equalsIgnoreCase("WF")) {
                        greenHole = teeDetailsBean;
                    }
                }
            }

            if (greenHole != null) {
                double greenDistance = SphericalUtil.computeDistanceBetween( new LatLng(location.getLatitude(), location.getLongitude()), new LatLng(greenHole.getLatitude(), greenHole.getLongitude()));
                if (greenDistance <= 100) {
                    inPlayCheckBox.setChecked(true);
                }
            }
        }
    }

    // Called once the map is ready
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before the null check, so a null map leaves the field null and skips setup.
        this.map = googleMap;
        if (googleMap == null) return;

        // 2 is GoogleMap.MAP_TYPE_SATELLITE.
        googleMap.setMapType(2);
        int padding = getResources().getDimensionPixelSize(R.dimen.maps_left_padding_4);
        // Padding insets the map's controls and camera target: left and top by
        // maps_left_padding_4, bottom by 30 dp converted through DialogUtils.dpToPx.
        this.map.setPadding(padding, padding, 0, Math.round(DialogUtils.dpToPx(30)));
        this.map.getUiSettings().setZoomControlsEnabled(false);
        this.map.getUiSettings().setCompassEnabled(true);
        this.map.getUiSettings().setMapToolbarEnabled(false);

        // setupMap runs before mapReady is set, so an onCourseLoaded arriving later sees true and
        // repeats setup with the loaded data.
        setupMap();
        mapReady = true;
    }

    /**
     * Builds the API service before onCreateView, whose bindViews starts loadCourse with it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        apiService = ApiClient.createRetrofit(context).create(ApiService.class);
    }

    /**
     * Handles the in-play box. Without a location the change is reversed, and the user is asked
     * for location permission or told that no location is available. With a location it flips
     * useUserLocation, removes both targets and resets the camera so refreshMap and
     * updateCameraBounds rebuild the hole from the new origin.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.chk_inPlay:
                if (location == null) {
                    inPlayCheckBox.setChecked(!inPlayCheckBox.isChecked());
                    if (!activity.hasLocationPermission()) {
                        activity.ensureLocationPermission();
                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        // The root view of toast_view is used directly as the TextView.
                        View textEntryView = inflater.inflate(R.layout.toast_view, null);
                        ((TextView) textEntryView).setText(R.string.location_unavailable);

                        Toast toast = new Toast(getActivity());
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(textEntryView);
                        toast.show();
                    }

                } else {
                    // Flipped rather than copied from isChecked; each change of the box that
                    // reaches here flips it once.
                    useUserLocation = !useUserLocation;
                    pendingTarget1Placement = true;
                    cameraCenter = null;
                    cameraZoom = 0;

                    if (target2 != null) {
                        target2.remove();
                        target2 = null;
                    }
                    if (target1 != null) {
                        target1.remove();
                        target1 = null;
                    }

                    refreshMap();
                    updateCameraBounds();
                }
                break;
        }
    }

    /**
     * Inflates the layout, records this instance, resets mapReady, reads the course arguments,
     * restyles the map's compass, binds the views and registers for EventBus. rootView and
     * scoreboardView are set before returning, ahead of the request's main-thread callback, which
     * reads them through updateCameraBounds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_new_range_finder, container, false);
        instance = this;
        mapReady = false;

        // Keep a reference to the parent activity to access its resources
        activity = (RangefinderActivity) getActivity();

        Bundle args = getArguments();

        if (args != null) {
            courseName = args.getString("COURSE_NAME");
            courseId = args.getString("COURSE_ID");
        }

        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

        if (mapFragment != null) {
            mapView = mapFragment.getView();
        }

        try {
            // Finds the parent of the my-location button by its tag and restyles its child at
            // index 4 with the compass drawable and maps_compass_size_44; any failure, such as a
            // missing view, is only logged.
            ViewGroup Zoom = (ViewGroup) mapView.findViewWithTag("GoogleMapMyLocationButton").getParent();
            View zoomControl = Zoom.getChildAt(4);

            zoomControl.setBackgroundResource(R.drawable.compass);

            ViewGroup.LayoutParams compasslayoutParams = zoomControl.getLayoutParams();
            compasslayoutParams.width = getResources().getDimensionPixelSize(R.dimen.maps_compass_size_44);
            compasslayoutParams.height = getResources().getDimensionPixelSize(R.dimen.maps_compass_size_44);

            zoomControl.setLayoutParams(compasslayoutParams);
        } catch (Exception e) {
            Log.e("GpsRangefinderFragment", "Could not set compass iconSrc");
        }

        // Find views

        bindViews(rootView);

        // Every new view starts flat; applySettings may switch to 3D.
        isThreeD = false;

        this.rootView = rootView;

        scoreboardView = rootView.findViewById(R.id.includeScoreboard);

        // Push the map's bottom edge up by half the scoreboard height once laid out
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                View view = rootView.findViewById(R.id.includeScoreboard);
                RelativeLayout.LayoutParams mapLayoutParams = (RelativeLayout.LayoutParams) mapView.getLayoutParams();

                // The margin is half the scoreboard height plus 25 dp converted through
                // DialogUtils.dpToPx.
                mapLayoutParams.bottomMargin = (view.getHeight() / 2) + Math.round(DialogUtils.dpToPx(25));
                mapView.setLayoutParams(mapLayoutParams);

                // Removed after its first run so the margin is set only once.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Guarded because EventBus rejects a second registration of the same subscriber; the
        // subscription feeds loadScorecard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    /**
     * Cancels the course request and unregisters from EventBus, matching the registration made in
     * onCreateView.
     */
    @Override
    public void onDestroy() {
        disposables.dispose();
        scorecardPlayersFragment = null;

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stops the location timer; onResume creates a new one.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Starts a timer that, after one second and then every five seconds, moves the player marker
     * to RangefinderActivity.lastLocation and redraws the route and labels. It also requests the
     * map, whose callback reruns setupMap.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshTimer = new Timer();
        TimerTask refreshTask = new TimerTask() {

            // Runs only while a player marker exists, that is, in in-play mode with a fix.
            private void updateYouMarker() {
                if (youMarker != null) {
                    youMarker.setPosition(new LatLng(RangefinderActivity.lastLocation.getLatitude(), RangefinderActivity.lastLocation.getLongitude()));
                    drawRoute();
                    updateDistances();
                }
            }

            @Override
            public void run() {
                // The Timer runs on its own thread, so the marker and view work is posted to
                // handler.
                handler.post(() -> updateYouMarker());
            }
        };

        refreshTimer.schedule(refreshTask, 1000, 5000);

        statsTrackerLazy.getValue().trackGpsRangeFinderView(this.courseName);

        if (mapFragment != null)
            mapFragment.getMapAsync(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sets the marker click listener again once an info window closes.
     */
    @Override
    public void onInfoWindowClose(com.google.android.gms.maps.model.Marker marker) {
        map.setOnMarkerClickListener(this);
    }

    /**
     * Returns 15 minus log2 of (distance / map height × map width / 2 / 500), so doubling the
     * distance lowers the zoom by one level. For 400 m on a 400 by 600 dp map: 400/600 × 400/2/500
     * ≈ 0.267, log2 ≈ -1.91, zoom ≈ 16.9.
     */
    public float calculateZoom(LatLng center, float distance_meters, int screen_width, int screen_height) {

        final int MAX_ZOOM = 15;
        float toRet = 0;

        int size = screen_height;
        map.getMinZoomLevel();
        map.getMaxZoomLevel();

        double logScale = (Math.log(distance_meters / size * screen_width / 2.0f / 500.0));
        float mzoom = (float) (MAX_ZOOM - logScale / Math.log(2));
        Math.cos(center.latitude);

        toRet = mzoom;

        return toRet;
    }

    /**
     * EventBus calls this on the main thread for each ScorecardLoadEvent, rebuilding the scorecard
     * players fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadScorecard(ScorecardLoadEvent event) {
        showScorecardPlayers();
    }

    /**
     * Tapping a target's info window deletes that target. Deleting target1 promotes target2 in its
     * place or, with no target2, dims the second-target selector and returns taps to placing
     * target1.
     */
    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        if (marker.getId().equals(target1.getId())) {
            if (target2 != null) {
                target1.remove();
                target1 = target2;
                target2 = null;
            } else {
                target1.remove();
                target1 = null;
                triangleMarkerCheckBox.setEnabled(false);
                triangleMarkerCheckBox.setAlpha(0.7f);
                enableTargetPlacement();
            }
        } else if (marker.getId().equals(target2.getId())) {
            target2.remove();
            target2 = null;
        }
        refreshMap();
    }

    /**
     * Rebuilds the current hole from holeDetails. When the hole has a "WF" point it picks the
     * origin from useUserLocation and the fix, placing markers when they are absent. It places
     * target1 at the origin-flag midpoint when a placement is pending, or re-adds the existing
     * targets, then updates the hole, par and handicap labels and the par-dependent controls and
     * redraws the route and distances. A hole without a "WF" point loses its flag, tee, origin and
     * player markers.
     */
    public void refreshMap() {

        try {

            if (markerC != null) {
                markerC.remove();
                markerC = null;
            }
            if (markerA != null) {
                markerA.remove();
                markerA = null;
            }

            if (markerB != null) {
                markerB.remove();
                markerB = null;
            }
            // Targets are removed here and re-added below at their stored positions.
            if (target1 != null) {
                target1.remove();
            }

            if (target2 != null) {
                target2.remove();
            }

            if (routeLine != null)
                routeLine.remove();

            HoleDetailsBean greenHole = null;
            HoleDetailsBean teeHole = null;

            for (int i = 0; i < holeDetails.size(); i++) {
                HoleDetailsBean teeDetailsBean = holeDetails.get(i);
                if (teeDetailsBean.getHole_number() == currentHole && !teeDetailsBean.getDrag_item_type().equalsIgnoreCase("WF")) {
                    if (teeHole == null) teeHole = teeDetailsBean;
                } else {
                    if (teeDetailsBean.getHole_number() == currentHole && teeDetailsBean.getDrag_item_type().equalsIgnoreCase("WF")) {
                        greenHole = teeDetailsBean;
                    }
                }
            }

            if (greenHole != null) {
                originMarker = null;
                location = RangefinderActivity.lastLocation;

                if ((useUserLocation)) {

                    // Without a fix, in-play mode still measures from the tee.
                    if ((location != null)) {
                        if (youMarker == null) placeMarkers();
                        originMarker = youMarker;
                    } else {
                        if (teeMarker == null) placeMarkers();
                        originMarker = teeMarker;
                    }
                } else {
                    if (teeMarker == null) placeMarkers();
                    originMarker = teeMarker;
                }
                if ((pendingTarget1Placement) && (originMarker != null) && (flagMarker != null)) {
                    target1 = addMarker(3, SphericalUtil.interpolate(originMarker.getPosition(), flagMarker.getPosition(), 0.5));
                    pendingTarget1Placement = false;
                } else {
                    if (target1 != null) {
                        target1 = addMarker(3, target1.getPosition());
                    }
                }

                if (target2 != null) {
                    target2 = addMarker(4, target2.getPosition());
                }

                // The hole label takes its number from the "WF" point.
                holeNumberText.setText(greenHole.getHole_number() + "");

                for (HoleBean holeBean : holes) {

                    if (holeBean.getHole_number() == currentHole) {

                        if (holeBean.getPar() != null) {
                            parText.setText(holeBean.getPar() + "");
                        } else {
                            parText.setText("0");
                        }

                        if (holeBean.getHdcp() != null) {
                            handicapText.setText(holeBean.getHdcp() + "");
                        } else {
                            handicapText.setText("0");
                        }
                        // A null par is passed to updatePar as 0, matching the "0" label.
                        updatePar(holeBean.getPar() != null ? holeBean.getPar() : 0);
                    }
                }

                drawRoute();
                updateDistances();
            } else {
                if (flagMarker != null) {
                    flagMarker.remove();
                    flagMarker = null;
                }
                if (teeMarker != null) {
                    teeMarker.remove();
                    teeMarker = null;
                }

                if (originMarker != null) {
                    originMarker.remove();
                    originMarker = null;
                }
                if (youMarker != null) {
                    youMarker.remove();
                    youMarker = null;
                }
            }

        } catch (Exception e) {
            Log.e("GpsRangefinderFragment", "Could not refresh map", e);
        }
    }

    /**
     * Request 1 reapplies settings; 113 with result 100 selects a player's hole on the scorecard
     * and moves the map there; 114 is the jump-hole picker. For both hole results a missing
     * holeNumber reads as 100 and is ignored, and 0 means the last hole. Every result ends with
     * updateCameraBounds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.v("GPS:requestcode", String.valueOf(requestCode));
        Log.v("GPS:resultCode", String.valueOf(resultCode));

        if (requestCode == 1) {
            // Apply any changed settings
            applySettings();
        } else if (requestCode == 113) {

            if(resultCode == 100) {
                Log.v("holeNumber", String.valueOf(data.getIntExtra("holeNumber", 100)));
                Log.v("playerIndex", String.valueOf(data.getIntExtra("playerIndex", 100)));

                int holeNumber = data.getIntExtra("holeNumber", 100);
                int playerIndex = data.getIntExtra("playerIndex", 100);

                scorecardPlayersFragment.selectPlayerHole(playerIndex + 1, holeNumber);

                if(holeNumber != 100 && !holeLabels.isEmpty()) {

                    currentHole = holeNumber;
                    // 0 maps to the last hole, so 18 with 18 labels.
                    if (holeNumber == 0) currentHole = holeLabels.size();

                    if (target1 != null) target1.remove();
                    if (target2 != null) target2.remove();

                    target2 = null;
                    target1 = null;
                    inPlayCheckBox.setChecked(false);
                    pendingTarget1Placement = true;
                    cameraCenter = null;
                    cameraZoom = 0;

                    placeMarkers();
                    refreshMap();
                    autoCheckInPlay();

                    // Posted so the scorecard selection runs after this result handling and the
                    // map refresh have finished.
                    new Handler().post(() -> updateScorecardHole(playerIndex, holeNumber));

                    updateCameraBounds();
                }
            }
        } else if (requestCode == 114) {

            if (data != null && !holeLabels.isEmpty()) {
                int holeNumber = data.getIntExtra("holeNumber", 100);
                Log.v("JUMPTOHOLE", String.valueOf(holeNumber));

                if (holeNumber != 100) {

                    currentHole = holeNumber;
                    if (holeNumber == 0)
                        currentHole = holeLabels.size();

                    // Remove existing shots from the map
                    if (target1 != null) target1.remove();
                    if (target2 != null) target2.remove();

                    target2 = null;
                    target1 = null;

                    inPlayCheckBox.setChecked(false);
                    cameraZoom = 0;
                    cameraCenter = null;
                    pendingTarget1Placement = true;

                    placeMarkers();
                    refreshMap();
                    autoCheckInPlay();

                    // Posted to run after this method, sending the ChangeHoleEvent with the par
                    // that refreshMap has just stored.
                    new Handler().post(() -> changeHoleFromJump(holeNumber));

                    updateCameraBounds();
                }
            }
        }

        updateCameraBounds();
    }

    /**
     * Returns the whole-number distance in the current unit, rounded once: 100.4 m is 109.8 yd,
     * shown as 110.
     */
    long distanceYards(com.google.android.gms.maps.model.Marker pt1, com.google.android.gms.maps.model.Marker pt2) {
        double d = SphericalUtil.computeDistanceBetween(pt1.getPosition(), pt2.getPosition());

        // Only "MTS" selects metres; "YDS" and the "yards" placeholder from setupMap both convert
        // to yards.
        if (distanceUnit.equalsIgnoreCase("MTS")) return Math.round(d);

        return Math.round(LocationUtil.metersToYards(d));
    }

    /**
     * Name of this screen as supplied to BaseFragment.
     */
    @Override
    protected String getScreenName() {
        return "GPS Course Map";
    }

    /**
     * Because getInfoWindow returns null, the map uses its default window frame and puts the
     * layout from getInfoContents inside it.
     */
    private class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        @Override
        public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
            View v = activity.getLayoutInflater().inflate(R.layout.marker_info_window_layout, null);
            return v;
        }

        @Override
        public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
            return null;
        }
    }
}
