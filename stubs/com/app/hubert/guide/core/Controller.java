// Stand-in for the NewbieGuide library (not served): builds and runs a guide. Each page is a
// full-screen overlay on the activity's decor view that dims all but its highlighted views and
// shows the page layout; remove() takes a page off, and after the last one the guide is removed.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

public class Controller {

    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;
    private boolean alwaysShow;
    private OnGuideChangedListener onGuideChangedListener;
    private GuideLayout shownPage;
    private int pageIndex;

    public Controller(Activity activity) {
        this.activity = activity;
    }

    public Controller setLabel(String label) {
        this.label = label;
        return this;
    }

    public Controller alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Controller setOnGuideChangedListener(OnGuideChangedListener onGuideChangedListener) {
        this.onGuideChangedListener = onGuideChangedListener;
        return this;
    }

    public Controller addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    /**
     * Without alwaysShow a label is shown once only.
     */
    public Controller show() {
        SharedPreferences shown = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        // No check for a missing label here, unlike the NewbieGuide library, whose show throws
        // when no label was set.
        if (!alwaysShow && shown.getBoolean(label, false)) {
            return this;
        }
        shown.edit().putBoolean(label, true).apply();
        showPage(0);
        if (onGuideChangedListener != null) {
            onGuideChangedListener.onShowed(this);
        }
        return this;
    }

    private void showPage(int index) {
        pageIndex = index;
        GuidePage page = pages.get(index);
        shownPage = new GuideLayout(activity, page.getHighLights());
        LayoutInflater.from(activity).inflate(page.getLayoutResId(), shownPage, true);
        // Clickable, so touches do not reach the screen below.
        shownPage.setClickable(true);
        if (page.isEverywhereCancelable()) {
            shownPage.setOnClickListener(v -> remove());
        }
        for (int id : page.getClickToDismissIds()) {
            shownPage.findViewById(id).setOnClickListener(v -> remove());
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(shownPage,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (page.getOnLayoutInflatedListener() != null) {
            page.getOnLayoutInflatedListener().onLayoutInflated(shownPage, this);
        }
    }

    public void remove() {
        if (shownPage == null) {
            return;
        }
        ((ViewGroup) shownPage.getParent()).removeView(shownPage);
        shownPage = null;
        if (pageIndex + 1 < pages.size()) {
            showPage(pageIndex + 1);
        } else if (onGuideChangedListener != null) {
            onGuideChangedListener.onRemoved(this);
        }
    }

    private static class GuideLayout extends FrameLayout {

        private final List<HighLight> highLights;
        private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, List<HighLight> highLights) {
            super(context);
            this.highLights = highLights;
            dimPaint.setColor(0xB3000000);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path dim = new Path();
            dim.setFillType(Path.FillType.EVEN_ODD);
            dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            int[] origin = new int[2];
            getLocationInWindow(origin);
            for (HighLight highLight : highLights) {
                View view = highLight.getView();
                int[] at = new int[2];
                view.getLocationInWindow(at);
                RectF bounds = new RectF(at[0] - origin[0], at[1] - origin[1],
                        at[0] - origin[0] + view.getWidth(), at[1] - origin[1] + view.getHeight());
                if (highLight.getShape() == HighLight.Shape.CIRCLE) {
                    dim.addCircle(bounds.centerX(), bounds.centerY(), Math.max(bounds.width(), bounds.height()) / 2, Path.Direction.CW);
                } else if (highLight.getShape() == HighLight.Shape.ROUND_RECTANGLE) {
                    dim.addRoundRect(bounds, 20, 20, Path.Direction.CW);
                } else {
                    dim.addRect(bounds, Path.Direction.CW);
                }
            }
            canvas.drawPath(dim, dimPaint);
        }
    }
}
