// Local stand-in for the Maps SDK's GoogleMap (com.google.android.m4b.maps), which is not served; no tiles are
// rendered. It keeps the camera (target + zoom, Web Mercator, world = 256 * 2^zoom dp), padding, markers,
// polylines and listeners; camera moves take effect at once and are reported to the camera-change listener.
package com.google.android.m4b.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.Polyline;
import com.google.android.m4b.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnCameraChangeListener { void onCameraChange(CameraPosition position); }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface OnPolylineClickListener { void onPolylineClick(Polyline polyline); }
    public interface CancelableCallback { void onFinish(); void onCancel(); }

    static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;
    static final float CLICK_TOLERANCE_DP = 24f;

    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private MapAreaView view;
    private final Runnable redraw = () -> { if (view != null) view.postInvalidate(); };
    private LatLng target = new LatLng(0, 0);
    private float zoom = MIN_ZOOM;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnPolylineClickListener polylineClickListener;

    GoogleMap() {
    }

    public CameraPosition getCameraPosition() { return new CameraPosition(target, zoom); }
    public UiSettings getUiSettings() { return uiSettings; }

    /** No layers are drawn, so these are ignored. */
    public void setMyLocationEnabled(boolean enabled) { }
    public void setTrafficEnabled(boolean enabled) { }
    public void setIndoorEnabled(boolean enabled) { }
    public void setBuildingsEnabled(boolean enabled) { }

    /** Stored only: projection always uses the centre of the whole map view. */
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left; paddingTop = top; paddingRight = right; paddingBottom = bottom;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraChangeListener = listener; }
    public void setOnPolylineClickListener(OnPolylineClickListener listener) { polylineClickListener = listener; }

    /** Fires once, posted to the main thread, as soon as the map view has a non-zero size. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        // The real map waits until tiles have rendered. Here a laid-out view with a non-zero size
        // is enough, and setting a callback after layout still fires it.
        maybeLoaded();
    }

    public void moveCamera(CameraUpdate update) { apply(update); }
    public void animateCamera(CameraUpdate update) { apply(update); }

    /**
     * The duration is ignored, and onFinish runs before this method returns. The real map animates
     * for durationMs and calls onFinish when the animation ends.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        apply(update);
        if (callback != null) callback.onFinish();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options, markers, redraw);
        markers.add(m);
        redraw.run();
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(options, polylines, redraw);
        polylines.add(p);
        redraw.run();
        return p;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        redraw.run();
    }

    // ---- used by SupportMapFragment and MapAreaView ----

    void setView(MapAreaView v) {
        view = v;
        maybeLoaded();
    }

    void maybeLoaded() {
        final OnMapLoadedCallback cb = mapLoadedCallback;
        if (cb != null && view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            mapLoadedCallback = null;
            main.post(cb::onMapLoaded);
        }
    }

    private void apply(CameraUpdate u) {
        LatLng t = u.target;
        float z = u.zoom != null ? u.zoom : zoom;
        if (u.bounds != null) {
            if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
                throw new IllegalStateException("Map size can't be 0: the map view has not been laid out yet");
            }
            LatLngBounds b = u.bounds;
            double tile = 256 * view.getResources().getDisplayMetrics().density;
            double w = Math.max(1, view.getWidth() - 2 * u.padding), h = Math.max(1, view.getHeight() - 2 * u.padding);
            double x1 = mercX(b.southwest.longitude), x2 = mercX(b.northeast.longitude);
            double y1 = mercY(b.northeast.latitude), y2 = mercY(b.southwest.latitude);
            double zx = x2 > x1 ? log2(w / (tile * (x2 - x1))) : MAX_ZOOM;
            double zy = y2 > y1 ? log2(h / (tile * (y2 - y1))) : MAX_ZOOM;
            z = (float) Math.min(zx, zy);
            t = new LatLng(latOf((y1 + y2) / 2), lngOf((x1 + x2) / 2));
        }
        target = t;
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
        redraw.run();
        notifyCameraChange();
    }

    void notifyCameraChange() {
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(getCameraPosition());
    }

    /** Moves the camera centre by (dx, dy) screen px; the caller reports the change when the drag ends. */
    void panBy(float dx, float dy, float density) {
        double ws = worldSize(density);
        double x = mercX(target.longitude) + dx / ws;
        double y = Math.max(0, Math.min(1, mercY(target.latitude) + dy / ws));
        target = new LatLng(latOf(y), lngOf(x));
        redraw.run();
    }

    /** Screen position of p in a w x h view whose centre shows the camera target. */
    PointF toScreen(LatLng p, int w, int h, float density) {
        double ws = worldSize(density);
        double dx = mercX(p.longitude) - mercX(target.longitude);
        if (dx > 0.5) dx -= 1; else if (dx < -0.5) dx += 1;
        double dy = mercY(p.latitude) - mercY(target.latitude);
        return new PointF((float) (w / 2.0 + dx * ws), (float) (h / 2.0 + dy * ws));
    }

    /** A tap at (x, y): reports the topmost clickable polyline within the tolerance, if any. */
    void clickAt(float x, float y, int w, int h, float density) {
        if (polylineClickListener == null) return;
        double tol = CLICK_TOLERANCE_DP * density, bestD = 0;
        Polyline best = null;
        for (Polyline p : new ArrayList<>(polylines)) {
            if (!p.isClickable()) continue;
            double d = distance(p.getPoints(), x, y, w, h, density);
            if (d > tol) continue;
            if (best == null || p.getZIndex() > best.getZIndex() || (p.getZIndex() == best.getZIndex() && d <= bestD)) {
                best = p;
                bestD = d;
            }
        }
        if (best != null) polylineClickListener.onPolylineClick(best);
    }

    private double distance(List<LatLng> pts, float x, float y, int w, int h, float density) {
        double min = Double.POSITIVE_INFINITY;
        PointF prev = null;
        for (LatLng ll : pts) {
            PointF s = toScreen(ll, w, h, density);
            PointF a = prev == null ? s : prev;
            double vx = s.x - a.x, vy = s.y - a.y, len2 = vx * vx + vy * vy;
            double k = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * vx + (y - a.y) * vy) / len2));
            min = Math.min(min, Math.hypot(x - (a.x + k * vx), y - (a.y + k * vy)));
            prev = s;
        }
        return min;
    }

    private double worldSize(float density) { return 256 * density * Math.pow(2, zoom); }
    private static double log2(double v) { return Math.log(v) / Math.log(2); }
    private static double mercX(double lng) { return (lng + 180) / 360; }
    private static double lngOf(double x) { return x * 360 - 180; }

    private static double mercY(double lat) {
        double s = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static double latOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
