// Part of the local stand-in for the Maps SDK (com.google.android.m4b.maps), which is not served: the plain
// view SupportMapFragment shows instead of map tiles. It paints a light map-coloured area with the polylines
// and markers, pans the camera on drags and reports taps near polylines to GoogleMap.
package com.google.android.m4b.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.Polyline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the GoogleMap's polylines and markers on each draw and projects their points through
 * map.toScreen with the display density; lines are sorted by z-index so higher ones are painted
 * over lower ones. A touch that moves past the touch slop while scroll gestures are on becomes a
 * drag: each step pans by the finger's movement through panBy, and the camera change is reported
 * once, on UP or CANCEL. A shorter touch ends as a click passed to clickAt. A marker whose icon
 * resource cannot be loaded is drawn as a plain dot, and each resource id is looked up only once.
 */
final class MapAreaView extends View {
    private final GoogleMap map;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<Integer, Drawable> icons = new HashMap<>();
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    MapAreaView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        setBackgroundColor(0xFFE8E4D8);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        dotPaint.setColor(0xFFD32F2F);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private float density() { return getResources().getDisplayMetrics().density; }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.maybeLoaded();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        float d = density();
        List<Polyline> lines = new ArrayList<>(map.polylines);
        lines.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        for (Polyline p : lines) {
            Path path = new Path();
            boolean first = true;
            for (LatLng ll : p.getPoints()) {
                PointF s = map.toScreen(ll, w, h, d);
                if (first) path.moveTo(s.x, s.y); else path.lineTo(s.x, s.y);
                first = false;
            }
            linePaint.setColor(p.getColor());
            linePaint.setStrokeWidth(p.getWidth());
            canvas.drawPath(path, linePaint);
        }
        for (Marker m : new ArrayList<>(map.markers)) {
            if (!m.isVisible() || m.getPosition() == null) continue;
            PointF s = map.toScreen(m.getPosition(), w, h, d);
            Drawable icon = m.getIcon() == null ? null : icon(m.getIcon().getResourceId());
            if (icon == null) {
                canvas.drawCircle(s.x, s.y, 6 * d, dotPaint);
                continue;
            }
            int iw = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (32 * d);
            int ih = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (32 * d);
            int left = Math.round(s.x - m.getAnchorU() * iw), top = Math.round(s.y - m.getAnchorV() * ih);
            icon.setBounds(left, top, left + iw, top + ih);
            icon.draw(canvas);
        }
    }

    private Drawable icon(int resId) {
        if (!icons.containsKey(resId)) {
            Drawable dr = null;
            try {
                dr = getContext().getDrawable(resId);
            } catch (RuntimeException e) {
                // unknown resource: drawn as a dot
            }
            icons.put(resId, dr);
        }
        return icons.get(resId);
    }

    /** DOWN/MOVE/UP: a drag pans the camera (reported when it ends); a tap hits the polylines. */
    @Override public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop
                        && map.getUiSettings().isScrollGesturesEnabled()) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    map.panBy(lastX - x, lastY - y, density());
                    lastX = x;
                    lastY = y;
                }
                if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (dragging) {
                        map.notifyCameraChange();
                    } else if (Math.hypot(x - downX, y - downY) <= touchSlop) {
                        performClick();
                        map.clickAt(x, y, getWidth(), getHeight(), density());
                    }
                    dragging = false;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) map.notifyCameraChange();
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override public boolean performClick() {
        return super.performClick();
    }
}
