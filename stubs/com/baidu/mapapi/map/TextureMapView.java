// Stand-in for the Baidu map SDK's map view (not served; a renderer that can't run here): a plain
// panel that shows the centre and a dot per marker, with a logo as its second child.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class TextureMapView extends FrameLayout {
    /** Degrees of latitude or longitude shown across the panel's smaller side. */
    private static final double SPAN = 0.05;
    private final BaiduMap map = new BaiduMap(this);

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new Panel(context));
        TextView logo = new TextView(context);
        logo.setText("map");
        addView(logo);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public void invalidate() {
        super.invalidate();
        if (getChildCount() > 0) {
            getChildAt(0).invalidate();
        }
    }

    private class Panel extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Panel(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xe8, 0xf0, 0xe0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            LatLng center = map.getCenter();
            if (center == null) {
                return;
            }
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            double scale = Math.min(getWidth(), getHeight()) / SPAN;
            paint.setColor(Color.GRAY);
            canvas.drawLine(cx - 10, cy, cx + 10, cy, paint);
            canvas.drawLine(cx, cy - 10, cx, cy + 10, paint);
            paint.setColor(Color.rgb(0xd3, 0x2f, 0x2f));
            for (Marker marker : map.getMarkers()) {
                LatLng p = marker.getPosition();
                canvas.drawCircle(cx + (float) ((p.longitude - center.longitude) * scale),
                        cy - (float) ((p.latitude - center.latitude) * scale), 12, paint);
            }
        }
    }
}
