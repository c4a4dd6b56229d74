package com.pelvetra.imagelibutils;

import android.content.Context;
import android.graphics.Typeface;

import com.pelvetra.cameraeffect.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * The fonts of the text tools: their names, and each one's Typeface from the raw resources.
 */
public class Utils {

    public static String[] arrayString = {"Chiller", "Curlz", "Forte", "Gigi", "Harington", "Myriad Pro"};
    private static final int[] fonts = {R.raw.chiller, R.raw.curlz, R.raw.forte, R.raw.gigi, R.raw.harington, R.raw.myriad_pro};

    /**
     * Copies font number index out of the resources into the cache folder, once, and loads it.
     */
    public static Typeface FileStreamTypeface(Context context, int index) {
        File file = new File(context.getCacheDir(), "font" + index + ".ttf");
        if (!file.exists()) {
            try {
                FileUtils.copyInputStreamToFile(context.getResources().openRawResource(fonts[index]), file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return Typeface.createFromFile(file);
    }
}
