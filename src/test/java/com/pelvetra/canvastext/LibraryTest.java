/*
 * Robolectric tests for the canvas-text pieces: the text objects of DrawText, ColorPickerDialog,
 * and fontlistAdapter with the fonts from Utils. Each test builds its views on a plain Activity
 * and drives them through the Screens helpers for idling, drawing and touches. The assertions
 * check results a user would notice: positions, text sizes, the colour and key passed to the
 * listener, and rendered text widths.
 */
package com.pelvetra.canvastext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvetra.cameraeffect.R;
import com.pelvetra.imagelibutils.Utils;
import com.qualetix.maccaphotoframe.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void textObjectsAreAddedEditedMovedResizedAndRemoved() {
        DrawText drawText = new DrawText(activity);
        activity.setContentView(drawText);
        Screens.idle();
        drawText.addText();
        assertEquals(1, drawText.text_objects.size());
        DragableMultilineTextObject text = drawText.text_objects.get(0);
        assertSame(text, drawText.selectedTextObject);

        android.graphics.Bitmap typed = Screens.draw(drawText);
        drawText.setTypeText("Hello there");
        // Comparing renders taken before and after setting the text shows that the typed text
        // reaches the drawing.
        assertFalse(typed.sameAs(Screens.draw(drawText)));

        int x = text.text_x;
        // A drag that starts inside the text and goes 30 px right must move text_x by exactly 30.
        Screens.stroke(drawText, x + 10, text.text_y + 10, x + 40, text.text_y + 30);
        assertEquals(x + 30, text.text_x);

        // A press at (2, 2), away from the text, must clear the selection.
        Screens.touch(drawText, MotionEvent.ACTION_DOWN, 2, 2);
        assertNull(drawText.selectedTextObject);
        // Tapping the text selects it again, and the draw runs before twidth and theight are read
        // for the corner drag.
        Screens.stroke(drawText, text.text_x + 10, text.text_y + 10);
        Screens.draw(drawText);
        // Dragging outward from 10 px inside the bottom-right corner must raise textSize above 40.
        Screens.stroke(drawText, text.twidth - 10, text.theight - 10, text.twidth + 20, text.theight + 20);
        assertTrue(text.textSize > 40);
        Screens.touch(drawText, MotionEvent.ACTION_DOWN, 2, 2);
        assertNull("a finished resize lets go", drawText.selectedTextObject);
        Screens.stroke(drawText, text.text_x + 10, text.text_y + 10);
        Screens.draw(drawText);
        float w = text.twidth - 10, h = text.theight - 10;
        // Dragging the corner inward in 40-px steps must stop shrinking at a textSize of 10,
        // however far the drag goes.
        Screens.stroke(drawText, w, h, w - 40, h - 40, w - 80, h - 80, w - 120, h - 120, w - 160, h - 160);
        assertEquals("shrinking keeps a size", 10, text.textSize, 0);

        drawText.setTextColor(Color.MAGENTA);
        assertEquals(Color.MAGENTA, text.mTextPaint.getColor());
        // Font index 2 must give a typeface other than the default SANS_SERIF.
        drawText.setTextTypeface(2);
        assertNotEquals(android.graphics.Typeface.SANS_SERIF, text.mTextPaint.getTypeface());
        drawText.removeText();
        assertTrue(drawText.text_objects.isEmpty());
    }

    /**
     * One-element arrays let the anonymous listener store the last key and colour for the
     * assertions.
     */
    private final int[] picked = new int[1];
    private final String[] key = new String[1];

    private ColorPickerDialog showPicker(int initial) {
        // The dialog gets the key "text", the initial colour passed in, and BLACK as its default
        // colour.
        ColorPickerDialog dialog = new ColorPickerDialog(activity, new ColorPickerDialog.OnColorChangedListener() {
            public void colorChanged(String k, int color) {
                key[0] = k;
                picked[0] = color;
            }
        }, "text", initial, Color.BLACK);
        dialog.show();
        Screens.idle();
        return dialog;
    }

    private View picker(ColorPickerDialog dialog) {
        LinearLayout holder = dialog.findViewById(R.id.llColorPicker);
        // The dialog must hold exactly one picker view inside llColorPicker.
        assertEquals(1, holder.getChildCount());
        return holder.getChildAt(0);
    }

    @Test
    public void swatchesReturnTheColourWithTheKeyAndClose() {
        ColorPickerDialog dialog = showPicker(Color.GREEN);
        // A press at (50, 330) must report the current colour, GREEN here, with the key "text",
        // and close the dialog.
        Screens.touch(picker(dialog), MotionEvent.ACTION_DOWN, 50, 330);
        assertEquals("text", key[0]);
        assertEquals(Color.GREEN, picked[0]);
        assertFalse(dialog.isShowing());

        // A press at (200, 330) on a fresh dialog must report BLACK, the default given to the
        // constructor.
        Screens.touch(picker(showPicker(Color.GREEN)), MotionEvent.ACTION_DOWN, 200, 330);
        assertEquals(Color.BLACK, picked[0]);
    }

    /** The bar and the square read touches where they are drawn: from x = 10 and y = 50. */
    @Test
    public void barAndSquareGiveTheColourUnderTheFinger() {
        View view = picker(showPicker(Color.GREEN));
        // Using the origins named above, this touches bar column 1, then the square at (255, 1),
        // then the reporting swatch; the colour must come within 8 of rgb(255, 0, 6).
        Screens.touch(view, MotionEvent.ACTION_DOWN, 11, 20);
        Screens.touch(view, MotionEvent.ACTION_DOWN, 265, 51);
        Screens.touch(view, MotionEvent.ACTION_DOWN, 50, 330);
        assertTrue(Integer.toHexString(picked[0]), Screens.near(Color.rgb(255, 0, 6), picked[0], 8));

        view = picker(showPicker(Color.GREEN));
        // The same sequence at bar column 100, whose expected colour the comment below gives.
        Screens.touch(view, MotionEvent.ACTION_DOWN, 110, 20);
        Screens.touch(view, MotionEvent.ACTION_DOWN, 265, 51);
        Screens.touch(view, MotionEvent.ACTION_DOWN, 50, 330);
        // bar column 100 is the 15th step of the third ramp: rgb(0, 84, 255)
        assertTrue(Integer.toHexString(picked[0]), Screens.near(Color.rgb(0, 84, 255), picked[0], 8));
    }

    @Test
    public void fontListShowsEachNameInItsFont() {
        fontlistAdapter adapter = new fontlistAdapter(activity);
        assertEquals(6, adapter.getCount());
        float[] widths = new float[6];
        for (int i = 0; i < 6; i++) {
            TextView row = (TextView) adapter.getView(i, null, null);
            assertEquals(Utils.arrayString[i], row.getText().toString());
            Paint paint = new Paint();
            paint.setTextSize(40);
            paint.setTypeface(row.getTypeface());
            widths[i] = paint.measureText("Hamburgefonstiv");
        }
        // Rendered widths of the sample text must differ by more than 1 px between Chiller and
        // Forte and between Curlz and Myriad Pro, which shows the rows are not all drawn in a
        // single typeface.
        assertNotEquals(widths[0], widths[2], 1f);
        assertNotEquals(widths[1], widths[5], 1f);
    }
}
