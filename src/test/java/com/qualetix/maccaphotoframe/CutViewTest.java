/*
 * Robolectric tests of GC_CutView erasing: a stroke over a solid picture must make its pixels
 * transparent, and undo and redo must restore and reapply them. After setDiff(40), a stroke must
 * erase 40 px above the finger's line and leave that line itself opaque. A second test checks what
 * is drawn around the finger while it is down. Each view is exactly the picture's size, so view
 * pixels and picture pixels line up.
 */
package com.qualetix.maccaphotoframe;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CutViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private GC_CutView cutView(Bitmap picture) {
        GC_CutView view = new GC_CutView(activity, picture, picture.getWidth(), picture.getHeight());
        activity.setContentView(view);
        Screens.idle();
        return view;
    }

    private int alphaAt(GC_CutView view, int x, int y) {
        view.setTouch(false);
        // An alpha of 0 marks an erased pixel and 255 one left untouched.
        return Color.alpha(Screens.draw(view).getPixel(x, y));
    }

    @Test
    public void strokesCutHolesThatUndoAndRedo() {
        GC_CutView view = cutView(Screens.solid(200, 200, Color.BLUE));
        // A horizontal stroke at y = 50 must clear x = 100 on that line and leave y = 120, 70 px
        // below, opaque.
        Screens.stroke(view, 20, 50, 180, 50);
        assertEquals(0, alphaAt(view, 100, 50));
        assertEquals(255, alphaAt(view, 100, 120));
        view.doUndo();
        assertEquals(255, alphaAt(view, 100, 50));
        view.doRedo();
        assertEquals(0, alphaAt(view, 100, 50));

        view.setDiff(40);
        Screens.stroke(view, 20, 160, 180, 160);
        // The stroke at y = 160 must clear y = 120, 40 px above it, while its own line stays
        // opaque.
        assertEquals(0, alphaAt(view, 100, 120));
        assertEquals(255, alphaAt(view, 100, 160));
    }

    @Test
    public void theLensShowsThePictureAroundTheFingerWhileTouching() {
        Bitmap picture = Screens.solid(300, 300, Color.BLUE);
        for (int y = 120; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        GC_CutView view = cutView(picture);
        // The picture is blue above y = 120 and red from there down, so a press at (150, 150)
        // lands on red.
        Screens.touch(view, MotionEvent.ACTION_DOWN, 150, 150);
        // the lens of the patch below the finger lies up and to the left of it
        assertEquals(Color.RED, Screens.draw(view).getPixel(85, 65));
        // At (85, 15), higher up, the render must still be blue while the finger is down.
        assertEquals(Color.BLUE, Screens.draw(view).getPixel(85, 15));
    }
}
