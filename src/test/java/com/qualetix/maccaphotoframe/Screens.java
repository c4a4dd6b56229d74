/*
 * Shared static helpers for the Robolectric screen tests: synthetic touches and strokes, solid
 * bitmaps, drawing a view to a bitmap, per-channel colour comparison, the GIF delete flow and
 * opening the editor on a given crop. Main-thread work stays queued until idle is called, and
 * runTasksInline makes AsyncTasks run at once on the caller's thread; tests combine the two to
 * finish background work before asserting.
 */
package com.qualetix.maccaphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** Test helpers: touches, pictures, and the editor opened as the crop screen opens it. */
public class Screens {

    public static void runTasksInline() {
        // Background work then runs during execute on the calling thread; results posted to the
        // main looper still wait for idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void idle() {
        // Runs everything due now without moving the clock; idleFor is used where time must pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        // Returns whether the view consumed the event.
        boolean consumed = v.dispatchTouchEvent(e);
        // Returns the event to the pool once dispatch has used it.
        e.recycle();
        return consumed;
    }

    /** A finger down at the first point, moved in steps through the others, then lifted. */
    public static void stroke(View v, float... xy) {
        touch(v, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            // Each segment is split into ten moves; from 50,100 to 250,100 the x steps by 20 each
            // time.
            for (int s = 1; s <= 10; s++) {
                touch(v, MotionEvent.ACTION_MOVE, xy[i - 2] + (xy[i] - xy[i - 2]) * s / 10,
                        xy[i - 1] + (xy[i + 1] - xy[i - 1]) * s / 10);
            }
        }
        // Lifts at the last point; with only one pair the stroke is a tap, down then up.
        touch(v, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    public static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    public static Bitmap draw(View v) {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        return b;
    }

    public static int resourceColor(int resId) {
        // The colour of the decoded resource's top-left pixel.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resId).getPixel(0, 0);
    }

    public static boolean near(int expected, int actual, int step) {
        // Alpha is ignored; each colour channel may differ by up to step, inclusive.
        return Math.abs(Color.red(expected) - Color.red(actual)) <= step
                && Math.abs(Color.green(expected) - Color.green(actual)) <= step
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= step;
    }

    /** Delete and yes on a GIF's screen remove the file and open the grid as a new task's only screen. */
    public static void deleteOpensTheGridAlone(Activity screen, File gif) {
        screen.findViewById(R.id.iv_delete).performClick();
        // Yes on the latest dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
        assertFalse(gif.exists());
        Intent grid = shadowOf(screen).getNextStartedActivity();
        assertEquals(GC_MyCreationGrid.class.getName(), grid.getComponent().getClassName());
        // a new task is what lets CLEAR_TASK take the screen of a deleted file off the stack
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                grid.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static GC_EditorActivity openEditor(Bitmap crop) {
        // Must be set before building, because the editor reads the crop during setup.
        GC_FreeCropActivity.croppedBitmap = crop;
        return Robolectric.buildActivity(GC_EditorActivity.class).setup().get();
    }
}
