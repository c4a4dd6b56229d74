/*
 * Runs the lasso crop screen: a GC_DrawCropView built on the shared GC_Utils.bmp fills the flCrop
 * frame, and three buttons act on it. Save crop and Done act only while GC_Utils.isPathSelected is
 * set, and otherwise show a toast asking for a selection. Done stores the crop in the static
 * croppedBitmap and then starts GC_EditorActivity, which can read the crop without an Intent
 * extra. onResume runs after onCreate and on every return, and each time it clears both the flag
 * and the drawn path.
 */
package com.qualetix.maccaphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * The lasso crop screen: GC_DrawCropView over GC_Utils.bmp, with Reset, Save crop and Done. Done
 * hands the crop to GC_EditorActivity through croppedBitmap.
 */
public class GC_FreeCropActivity extends Activity {

    /**
     * Static so the editor can read it, and it holds only the crop from the latest Done.
     */
    public static Bitmap croppedBitmap;
    /**
     * Static reference to the most recently created instance of this screen.
     */
    public static Activity activity;
    GC_DrawCropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gc_free_crop);
        activity = this;

        // GC_Utils.bmp must already hold the picture when this screen is created; GC_MainActivity
        // sets it just before starting this screen.
        cropView = new GC_DrawCropView(this, GC_Utils.bmp);
        ((FrameLayout) findViewById(R.id.flCrop)).addView(cropView);

        findViewById(R.id.btnReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.resetPath();
            }
        });
        findViewById(R.id.btnSaveCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag gates the crop, so a press before any usable lasso only shows the
                // toast.
                if (GC_Utils.isPathSelected) {
                    cropView.saveCropedPath();
                } else {
                    askForSelection();
                }
            }
        });
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GC_Utils.isPathSelected) {
                    // The crop is taken before startActivity, so it is in place by the time the
                    // editor is created.
                    croppedBitmap = cropView.getCropedBitmap();
                    startActivity(new Intent(GC_FreeCropActivity.this, GC_EditorActivity.class));
                } else {
                    askForSelection();
                }
            }
        });
    }

    // The editor recycles the crop it was given, so a return here asks for a new lasso.
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag as well as the path keeps Save crop and Done blocked until a new lasso
        // sets the flag again.
        GC_Utils.isPathSelected = false;
        cropView.resetPath();
    }

    private void askForSelection() {
        Toast.makeText(this, "Draw around a part of the picture first", Toast.LENGTH_SHORT).show();
    }
}
