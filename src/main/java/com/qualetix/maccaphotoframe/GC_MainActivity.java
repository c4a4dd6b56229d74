/*
 * Start screen that feeds the crop flow. Start opens the gallery picker, and onActivityResult
 * decodes the chosen image, scales it to the screen width, stores it in GC_Utils.bmp and opens
 * GC_FreeCropActivity. My Creation opens GC_MyCreationGrid. A cancelled pick, missing data and a
 * failed decode each end with a toast, and nothing is stored.
 */
package com.qualetix.maccaphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.InputStream;

/**
 * Start screen: Start picks a photo from the gallery and opens the lasso crop on it, My Creation
 * opens the saved GIFs.
 */
public class GC_MainActivity extends Activity {

    /**
     * Request code that ties the picker's answer to this screen; results with any other code are
     * ignored below.
     */
    public static final int RESULT_FROM_PICK = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gc_main);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, RESULT_FROM_PICK);
            }
        });
        findViewById(R.id.btnMyCreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GC_MainActivity.this, GC_MyCreationGrid.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RESULT_FROM_PICK) {
            return;
        }
        Bitmap picked = null;
        // RESULT_OK alone is not enough: the picker must also return a content Uri to open.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // decodeStream returns null for data it cannot decode, and picked then falls
                // through to the toast below.
                picked = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (picked == null) {
            Toast.makeText(this, "No picture was picked", Toast.LENGTH_SHORT).show();
            return;
        }
        // GC_DrawCropView centres a picture that is exactly as wide as the screen.
        int width = getResources().getDisplayMetrics().widthPixels;
        // The height keeps the aspect ratio in integer arithmetic: a 1000x1500 photo on a
        // 720-pixel-wide screen gives 1500*720/1000 = 1080. Math.max stops a very wide photo from
        // scaling to height 0, which createScaledBitmap rejects.
        int height = Math.max(1, picked.getHeight() * width / picked.getWidth());
        // The shared bitmap is replaced before the crop screen starts, because that screen reads
        // it in onCreate.
        GC_Utils.bmp = Bitmap.createScaledBitmap(picked, width, height, true);
        startActivity(new Intent(this, GC_FreeCropActivity.class));
    }
}
