/*
 * Reads the display cutout of a view, logs its safe insets and bounding rectangles, and stores the
 * top safe inset in the activity's safeInsetTop, which NativeMessageHandler later sends to the
 * script side as safeTop. It is posted by checkDisplayCutout so that the insets are read after the
 * view is attached, since getRootWindowInsets returns null before that.
 */
package com.syrizo.qmysy.momoyu;

import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.util.List;

class CutoutInfoRunnable implements Runnable {
    final GameMainActivity activity;
    final View view;
    CutoutInfoRunnable(GameMainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public void run() {
        WindowInsets insets = view.getRootWindowInsets();
        // With no insets yet, safeInsetTop keeps its default of 0.
        if (insets == null) {
            return;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout == null) {
            Log.e("TAG", "不是刘海屏");
            return;
        }
        Log.e("TAG", "安全区域距离屏幕左边的距离 SafeInsetLeft:" + cutout.getSafeInsetLeft());
        Log.e("TAG", "安全区域距离屏幕右部的距离 SafeInsetRight:" + cutout.getSafeInsetRight());
        Log.e("TAG", "安全区域距离屏幕顶部的距离 SafeInsetTop:" + cutout.getSafeInsetTop());
        Log.e("TAG", "安全区域距离屏幕底部的距离 SafeInsetBottom:" + cutout.getSafeInsetBottom());
        // Only the top inset is kept; left, right and bottom go to the log only.
        activity.safeInsetTop = cutout.getSafeInsetTop();

        List<Rect> rects = cutout.getBoundingRects();
        if (rects == null || rects.size() == 0) {
            Log.e("TAG", "不是刘海屏");
        } else {
            Log.e("TAG", "刘海屏数量:" + rects.size());
            for (Rect rect : rects) {
                Log.e("TAG", "刘海屏区域：" + rect);
            }
        }
    }
}
