// Stand-in for play-services-maps com.google.android.gms.maps.SupportMapFragment (the real SDK can't be had here).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing a {@link GoogleMap} drawn by the stand-in renderer. getMapAsync hands the map to
 * the callback on the main thread once the fragment's view exists.
 */
public class SupportMapFragment extends Fragment {
    private static final String ARG_LITE_MODE = "MapOptions.liteMode";
    private static final String ARG_MAP_TOOLBAR = "MapOptions.mapToolbarEnabled";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @NonNull
    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @NonNull
    public static SupportMapFragment newInstance(@Nullable GoogleMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        if (options != null) {
            Bundle args = new Bundle();
            args.putBoolean(ARG_LITE_MODE, Boolean.TRUE.equals(options.getLiteMode()));
            args.putBoolean(ARG_MAP_TOOLBAR, Boolean.TRUE.equals(options.getMapToolbarEnabled()));
            fragment.setArguments(args);
        }
        return fragment;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (map == null) {
            Bundle args = getArguments();
            GoogleMapOptions options = null;
            if (args != null) {
                options = new GoogleMapOptions()
                        .liteMode(args.getBoolean(ARG_LITE_MODE))
                        .mapToolbarEnabled(args.getBoolean(ARG_MAP_TOOLBAR, true));
            }
            map = new GoogleMap(options);
        }
        MapRendererView view = new MapRendererView(inflater.getContext(), map);
        map.attach(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : callbacks) deliver(callback);
    }

    @Override
    public void onDestroyView() {
        if (map != null) map.attach(null);
        super.onDestroyView();
    }

    /**
     * No thread check is made; the real getMapAsync throws IllegalStateException when called off
     * the main thread.
     */
    public void getMapAsync(@NonNull OnMapReadyCallback callback) {
        if (getView() != null && map != null) deliver(callback);
        else pending.add(callback);
    }

    private void deliver(OnMapReadyCallback callback) {
        mainHandler.post(() -> callback.onMapReady(map));
    }
}
