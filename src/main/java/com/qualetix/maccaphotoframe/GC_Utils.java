package com.qualetix.maccaphotoframe;

import android.graphics.Bitmap;

/**
 * Holds the picture that the screens hand on to each other: the picked photo, then the lasso crop.
 */
public class GC_Utils {

    public static Bitmap bmp;
    // Set by GC_DrawCropView when a lasso large enough to crop has been drawn.
    public static boolean isPathSelected;
}
