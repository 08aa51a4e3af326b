// Stand-in renderer for play-services-maps (the real SDK can't be had here): not part of the real API.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws a {@link GoogleMap}'s polylines, markers and open info window on a plain background, and turns
 * taps, long presses and drags into the map's listener calls.
 */
@SuppressLint("ViewConstructor")
final class MapRendererView extends View {
    private final GoogleMap map;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final RectF infoWindowRect = new RectF();
    private Marker dragged;
    private boolean scrolling;

    MapRendererView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        density = context.getResources().getDisplayMetrics().density;
        setClickable(true);
        // Only taps, long presses and one-finger scrolls are handled, so pinch and double-tap
        // zoom, rotation and tilt do nothing here whatever UiSettings says, while the real map
        // supports all of them.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onHold(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (dragged != null || !map.getUiSettings().isScrollGesturesEnabled()) return false;
                CameraPosition camera = map.getCameraPosition();
                LatLng target = map.fromScreen(getWidth() / 2f + distanceX + (map.padding[0] - map.padding[2]) / 2f,
                        getHeight() / 2f + distanceY + (map.padding[1] - map.padding[3]) / 2f,
                        getWidth(), getHeight(), density);
                if (!scrolling) {
                    scrolling = true;
                    map.changeCamera(CameraPosition.builder(camera).target(target).build(),
                            GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
                } else {
                    map.changeCamera(CameraPosition.builder(camera).target(target).build(), 0);
                }
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && dragged != null) {
            dragged.setPosition(map.fromScreen(event.getX(), event.getY(), getWidth(), getHeight(), density));
            if (map.onMarkerDragListener != null) map.onMarkerDragListener.onMarkerDrag(dragged);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragged != null) {
                Marker marker = dragged;
                dragged = null;
                if (map.onMarkerDragListener != null) map.onMarkerDragListener.onMarkerDragEnd(marker);
            }
            if (scrolling) {
                scrolling = false;
                map.cameraSettled();
            }
        }
        return true;
    }

    private void onTap(float x, float y) {
        Marker open = map.infoWindowMarker;
        if (open != null && infoWindowRect.contains(x, y)) {
            if (map.onInfoWindowClickListener != null) map.onInfoWindowClickListener.onInfoWindowClick(open);
            return;
        }
        Marker marker = markerAt(x, y);
        if (marker != null) {
            boolean consumed = map.onMarkerClickListener != null && map.onMarkerClickListener.onMarkerClick(marker);
            if (!consumed && map.markers.contains(marker)) {
                closeInfoWindow(marker);
                marker.showInfoWindow();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(
                        CameraPosition.builder(map.getCameraPosition()).target(marker.getPosition()).build()), 0, null);
            }
            return;
        }
        closeInfoWindow(null);
        if (map.onMapClickListener != null) {
            map.onMapClickListener.onMapClick(map.fromScreen(x, y, getWidth(), getHeight(), density));
        }
    }

    /**
     * A long press on the map away from any draggable marker or info window does nothing here; the
     * real map reports it to an OnMapLongClickListener.
     */
    private void onHold(float x, float y) {
        Marker open = map.infoWindowMarker;
        if (open != null && infoWindowRect.contains(x, y)) {
            if (map.onInfoWindowLongClickListener != null) map.onInfoWindowLongClickListener.onInfoWindowLongClick(open);
            return;
        }
        Marker marker = markerAt(x, y);
        if (marker != null && marker.isDraggable()) {
            dragged = marker;
            if (map.onMarkerDragListener != null) map.onMarkerDragListener.onMarkerDragStart(marker);
        }
    }

    private void closeInfoWindow(Marker except) {
        Marker open = map.infoWindowMarker;
        if (open != null && open != except) {
            open.hideInfoWindow();
            if (map.onInfoWindowCloseListener != null) map.onInfoWindowCloseListener.onInfoWindowClose(open);
        }
    }

    /** The topmost marker whose image covers the point. */
    private Marker markerAt(float x, float y) {
        List<Marker> ordered = byZIndex();
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Marker marker = ordered.get(i);
            if (bounds(marker).contains(x, y)) return marker;
        }
        return null;
    }

    private List<Marker> byZIndex() {
        List<Marker> ordered = new ArrayList<>(map.markers);
        Collections.sort(ordered, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return ordered;
    }

    private RectF bounds(Marker marker) {
        PointF p = map.toScreen(marker.getPosition(), getWidth(), getHeight(), density);
        BitmapDescriptor icon = marker.getIcon();
        float w = icon != null ? icon.getBitmap().getWidth() : 24 * density;
        float h = icon != null ? icon.getBitmap().getHeight() : 24 * density;
        float left = p.x - marker.getAnchorU() * w;
        float top = p.y - marker.getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each type gets only a flat colour, and MAP_TYPE_NONE gets none, whereas the real map
        // draws tiles for every type except MAP_TYPE_NONE.
        switch (map.mapType) {
            case GoogleMap.MAP_TYPE_NONE:
                break;
            case GoogleMap.MAP_TYPE_SATELLITE:
            case GoogleMap.MAP_TYPE_HYBRID:
                canvas.drawColor(Color.rgb(0x3A, 0x5A, 0x34));
                break;
            case GoogleMap.MAP_TYPE_TERRAIN:
                canvas.drawColor(Color.rgb(0xDD, 0xE6, 0xC8));
                break;
            default:
                canvas.drawColor(Color.rgb(0xE8, 0xE6, 0xDF));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            PointF last = null;
            for (LatLng point : line.getPoints()) {
                PointF p = map.toScreen(point, getWidth(), getHeight(), density);
                if (last != null) canvas.drawLine(last.x, last.y, p.x, p.y, paint);
                last = p;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : byZIndex()) {
            RectF r = bounds(marker);
            BitmapDescriptor icon = marker.getIcon();
            if (icon != null) {
                Bitmap bitmap = icon.getBitmap();
                canvas.drawBitmap(bitmap, r.left, r.top, paint);
            } else {
                // A marker without an icon is drawn as a red circle 24 dp across, not as the real
                // default pin.
                paint.setColor(Color.rgb(0xEA, 0x43, 0x35));
                canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
            }
        }
        drawInfoWindow(canvas);
    }

    private void drawInfoWindow(Canvas canvas) {
        infoWindowRect.setEmpty();
        Marker marker = map.infoWindowMarker;
        if (marker == null) return;
        RectF anchor = bounds(marker);
        // The adapter is asked again on every redraw, so changes to its views show at once; the
        // real map calls it once per showInfoWindow and draws a snapshot of the result.
        View window = map.infoWindowAdapter != null ? map.infoWindowAdapter.getInfoWindow(marker) : null;
        View contents = window == null && map.infoWindowAdapter != null ? map.infoWindowAdapter.getInfoContents(marker) : null;
        float pad = 8 * density;
        if (window != null) {
            measureAndLayout(window);
            float left = anchor.centerX() - window.getWidth() / 2f;
            float top = anchor.top - window.getHeight();
            infoWindowRect.set(left, top, left + window.getWidth(), top + window.getHeight());
            canvas.save();
            canvas.translate(left, top);
            window.draw(canvas);
            canvas.restore();
        } else if (contents != null || marker.getTitle() != null) {
            float w;
            float h;
            paint.setTextSize(14 * density);
            if (contents != null) {
                measureAndLayout(contents);
                w = contents.getWidth() + 2 * pad;
                h = contents.getHeight() + 2 * pad;
            } else {
                w = paint.measureText(marker.getTitle()) + 2 * pad;
                h = paint.getTextSize() + 2 * pad;
            }
            float left = anchor.centerX() - w / 2f;
            float top = anchor.top - h;
            infoWindowRect.set(left, top, left + w, top + h);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(infoWindowRect, 4 * density, 4 * density, paint);
            if (contents != null) {
                canvas.save();
                canvas.translate(left + pad, top + pad);
                contents.draw(canvas);
                canvas.restore();
            } else {
                paint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle(), left + pad, top + pad - paint.ascent() * 0.8f, paint);
            }
        }
    }

    private static void measureAndLayout(View view) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
