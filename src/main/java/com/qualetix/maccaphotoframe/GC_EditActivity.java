/*
 * Shows the shared source picture with its fully transparent border cropped away, and lets the
 * user either feather its edges with a seek bar or replace it with one of a list of GPU filters.
 * onCreate trims GC_Utils.bmp into main, wires the buttons, and starts LoadFiltersTask, which
 * fills the static filter list behind a loading dialog. addfilter later turns that list into a row
 * of tappable 150-pixel previews. Feathering and filtering both start again from main, so only the
 * latest effect is on screen. Saving snapshots the ImageView into the static bitmp and finishes
 * with RESULT_OK, so the caller reads the result from that field rather than from the Intent.
 */
package com.qualetix.maccaphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class GC_EditActivity extends Activity {

    // int
    int progres;
    // bitmap
    public static Bitmap myBitmap, main, bitmp;

    // ImageView
    ImageView save, image, feather, filter, bck;
    // SeekBar
    SeekBar opacity;
    //HorizontalScroll
    HorizontalScrollView hori;
    // Gpuimage
    GPUImage mGPUImage;
    // linearlayout
    LinearLayout seek_lay;
    /**
     * Emptied and refilled by addfilter on every press of the filter button, so previews never
     * pile up.
     */
    LinearLayout filter_lay;
    // arraylist
    public static ArrayList<GPUImageFilter> imagefilterlistArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gc_edite_layout);

        // The list is static but replaced each time the activity is created, so filters from an
        // earlier instance are dropped before LoadFiltersTask fills this new list.
        imagefilterlistArrayList = new ArrayList<GPUImageFilter>();
        image = findViewById(R.id.image);
        save = findViewById(R.id.btnsave);
        filter = findViewById(R.id.btnfilter);
        feather = findViewById(R.id.btnfeather);
        seek_lay = findViewById(R.id.ll_seekbar);
        opacity = findViewById(R.id.seek_opacity);
        hori = findViewById(R.id.horizontal);
        filter_lay = findViewById(R.id.lay_filter);
        bck = findViewById(R.id.backbtn6);

        // trim crops away the outer rows and columns whose pixels are all exactly 0, and main
        // becomes the base that every feather and filter is computed from.
        main = trim(GC_Utils.bmp);
        image.setImageBitmap(main);

        bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Feather and filter act as a pair of tabs: pressing one highlights its own icon and, if
        // its panel was hidden, shows that panel and hides the other; otherwise it just hides its
        // own panel.
        feather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feather.setImageResource(R.drawable.feather_press);
                filter.setImageResource(R.drawable.filter_unpress);
                if (seek_lay.getVisibility() == View.GONE) {
                    seek_lay.setVisibility(View.VISIBLE);
                    hori.setVisibility(View.GONE);
                } else {
                    seek_lay.setVisibility(View.GONE);
                }
            }
        });
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filter.setImageResource(R.drawable.filter_press);
                feather.setImageResource(R.drawable.feather_unpress);
                if (hori.getVisibility() == View.GONE) {
                    hori.setVisibility(View.VISIBLE);
                    seek_lay.setVisibility(View.GONE);
                } else {
                    hori.setVisibility(View.GONE);
                }
                // Runs on every press, even when the press hides the panel, and rebuilds every
                // preview from scratch.
                addfilter();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seek_lay.setVisibility(View.GONE);
                // The result goes back through the static bitmp field; the Intent passed to
                // setResult carries no data.
                bitmp = getFrameBitmap();
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });

        opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The offset keeps the inset and blur radius at 20 or more even at seek position
                // 0; at position 30, progres is 50 and the image is inset and blurred by 50
                // pixels.
                progres = i + 20;
                // Always feathers main, the trimmed original, so a filter that was showing in the
                // view is replaced by the unfiltered feathered image.
                image.setImageBitmap(Bitmapborder(main, progres));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Fills imagefilterlistArrayList off the UI thread; addfilter shows only the filters that
        // have been added by the time it runs.
        new LoadFiltersTask().execute();
    }

    /**
     * Captures what the ImageView shows at its on-screen size, including its scaling, rather than
     * the full-resolution bitmap.
     */
    public Bitmap getFrameBitmap() {
        image.postInvalidate();
        image.setDrawingCacheEnabled(true);
        image.buildDrawingCache();
        // createBitmap copies the cache, so the returned bitmap survives destroyDrawingCache on
        // the next line.
        Bitmap bitmap = Bitmap.createBitmap(image.getDrawingCache());
        image.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Feathers the edges by drawing a filled rectangle, inset by progress on every side and
     * blurred with radius progress, onto a transparent canvas the size of the input. The bitmap is
     * then drawn with SRC_IN, so each pixel keeps the input colour scaled by how much the blurred
     * rectangle covered it. For a 400x300 bitmap and progress 20, the rectangle runs from (20,20)
     * to (380,280), and the blur fades it toward the borders.
     */
    public static Bitmap Bitmapborder(Bitmap bitmap, int progress) {

        // The canvas has the same size and config as the input and starts fully transparent, which
        // SRC_IN relies on to drop pixels outside the rectangle.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();

        paint.setAntiAlias(true);
        // The blur radius equals the inset, so the soft edge spreads about progress pixels each
        // way from the rectangle's outline.
        paint.setMaskFilter(new BlurMaskFilter(progress, BlurMaskFilter.Blur.NORMAL));
        Path path = new Path();
        path.moveTo(progress, progress);
        path.lineTo(canvas.getWidth() - progress, progress);
        path.lineTo(canvas.getWidth() - progress, canvas.getHeight() - progress);
        path.lineTo(progress, canvas.getHeight() - progress);
        path.lineTo(progress, progress);
        path.close();
        canvas.drawPath(path, paint);
        // Set only after the path is drawn: SRC_IN keeps the bitmap only where the destination
        // already has alpha, weighted by that alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, 0.2f, 0.2f, paint);

        return output;
    }

    // asynctask for filter arraylist
    class LoadFiltersTask extends AsyncTask<Void, Void, Void> {

        /**
         * Non-cancelable and tied to the activity, so it stays up until onPostExecute dismisses
         * it.
         */
        ProgressDialog pdLoading = new ProgressDialog(GC_EditActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // this method will be running on UI thread
            pdLoading.setMessage("\tLoading...");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The order here is the index order used by addfilter, where each preview's view id is
            // its position in this list.
            imagefilterlistArrayList.add(new GPUImage3x3ConvolutionFilter());
            imagefilterlistArrayList.add(new GPUImageAddBlendFilter());
            imagefilterlistArrayList.add(new GPUImageAlphaBlendFilter());
            imagefilterlistArrayList.add(new GPUImageBilateralFilter());
            imagefilterlistArrayList.add(new GPUImageBoxBlurFilter());
            imagefilterlistArrayList.add(new GPUImageBulgeDistortionFilter());
            imagefilterlistArrayList.add(new GPUImageCGAColorspaceFilter());
            imagefilterlistArrayList.add(new GPUImageColorBlendFilter());
            imagefilterlistArrayList.add(new GPUImageColorInvertFilter());
            imagefilterlistArrayList.add(new GPUImageColorMatrixFilter());
            imagefilterlistArrayList.add(new GPUImageContrastFilter());
            imagefilterlistArrayList.add(new GPUImageDilationFilter());
            imagefilterlistArrayList.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
            imagefilterlistArrayList.add(new GPUImageExposureFilter());
            imagefilterlistArrayList.add(new GPUImageGammaFilter());
            imagefilterlistArrayList.add(new GPUImageGrayscaleFilter());
            imagefilterlistArrayList.add(new GPUImageHighlightShadowFilter());
            imagefilterlistArrayList.add(new GPUImageHueFilter());
            imagefilterlistArrayList.add(new GPUImageLaplacianFilter());
            imagefilterlistArrayList.add(new GPUImageMonochromeFilter());
            imagefilterlistArrayList.add(new GPUImageOverlayBlendFilter());
            imagefilterlistArrayList.add(new GPUImageRGBDilationFilter());
            imagefilterlistArrayList.add(new GPUImageSepiaFilter());
            imagefilterlistArrayList.add(new GPUImageSketchFilter());
            imagefilterlistArrayList.add(new GPUImageSmoothToonFilter());
            imagefilterlistArrayList.add(new GPUImageWhiteBalanceFilter());
            imagefilterlistArrayList.add(new GPUImageColorInvertFilter());


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdLoading.dismiss();
        }
    }

    /**
     * Rebuilds the preview row. For each filter in list order, it scales GC_Utils.bmp to 150x150,
     * renders it through that filter with a fresh GPUImage, and wraps the result in a framed box
     * together with an empty centred 50x50 view. Tapping a preview applies the same filter to main
     * at full size and shows it in image.
     */
    @SuppressLint("NewApi")
    public void addfilter() {
        // Without this, each press of the filter button would append another full set of previews.
        filter_lay.removeAllViews();
        for (int i = 0; i < imagefilterlistArrayList.size(); i++) {
            ImageView view = new ImageView(this);
            View view1 = new View(this);
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setBackgroundResource(R.drawable.filter_effect_box);
            // The id is the list index, and the tap handler reads it back to pick the filter, so
            // ids 0 to n-1 must match list positions.
            view.setId(i);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(150, 150);
            FrameLayout.LayoutParams imgp = new FrameLayout.LayoutParams(50, 50);
            imgp.gravity = Gravity.CENTER;
            view1.setLayoutParams(imgp);
            lp.setMargins(5, 5, 5, 5);
            lp.gravity = Gravity.CENTER;
            view.setPadding(5, 5, 5, 5);
            view.setLayoutParams(lp);
            try {
                // The preview is scaled from the untrimmed source, not main, and stretched to a
                // square regardless of aspect ratio; if scaling throws, myBitmap keeps whatever it
                // held before.
                myBitmap = Bitmap.createScaledBitmap(GC_Utils.bmp, 150, 150, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each preview gets a new GPUImage, and since mGPUImage is a shared field it holds the
            // last preview's instance until a tap replaces it.
            mGPUImage = new GPUImage(this);
            mGPUImage.setImage(myBitmap);
            mGPUImage.setFilter(imagefilterlistArrayList.get(i));
            view.setImageBitmap(mGPUImage.getBitmapWithFilterApplied());
            LinearLayout.LayoutParams Wp = new LinearLayout.LayoutParams(150, 150);
            Wp.setMarginEnd(5);
            Wp.gravity = Gravity.CENTER;
            Wp.setMargins(50, 5, 50, 5);
            frameLayout.setLayoutParams(Wp);

            frameLayout.addView(view);
            frameLayout.addView(view1);
            filter_lay.addView(frameLayout);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the trimmed main, so the applied filter replaces any feathering shown
                    // before.
                    mGPUImage = new GPUImage(getApplicationContext());
                    mGPUImage.setImage(main);
                    mGPUImage.setFilter(imagefilterlistArrayList.get(view.getId()));
                    image.setImageResource(0);
                    image.setImageDrawable(null);
                    image.setImageBitmap(mGPUImage.getBitmapWithFilterApplied());
                }
            });
        }
    }

    /**
     * Finds the smallest rectangle containing every pixel whose ARGB value is not exactly 0 and
     * returns that region as a new bitmap; a transparent pixel with non-zero colour bits still
     * counts as content. The scans run left, top, right and bottom in turn, and each later scan
     * starts from the bounds already found so it skips columns and rows known to be empty.
     */
    public static Bitmap trim(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();
        int[] pixels = new int[imgWidth * imgHeight];
        // One int per pixel in row-major order, so pixel (x, y) sits at index imgWidth * y + x.
        bmp.getPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);

        // right and bottom hold the last non-empty column/row once found
        int smallX = 0;
        // If no pixel is found, largeX and largeY stay at the last column and row, so an all-empty
        // bitmap is returned uncropped.
        int largeX = imgWidth - 1;
        int smallY = 0;
        int largeY = imgHeight - 1;
        //Label the outer loop so we can break from it
        outerloop:
        //LOOP FROM LEFT TO RIGHT
        for (int x = 0; x < imgWidth; x++) {
            //LOOP FROM TOP TO BOTTOM
            for (int y = 0; y < imgHeight; y++) {
                //IF THE PIXEL IS NOT EMPTY
                if (pixels[imgWidth * y + x] != 0) {
                    //FOUND LEFT
                    smallX = x;
                    //BREAK OUT OF BOTH LOOPS
                    break outerloop;
                }
            }
        }

        // x starts at smallX because every column to its left is already known to be empty.
        outerloop:
        //LOOP FROM TOP TO BOTTOM
        for (int y = 0; y < imgHeight; y++) {
            //LOOP FROM LEFT TO RIGHT
            for (int x = smallX; x < imgWidth; x++) {
                //IF THE PIXEL IS NOT EMPTY
                if (pixels[imgWidth * y + x] != 0) {
                    //FOUND TOP
                    smallY = y;
                    //BREAK OUT OF BOTH LOOPS
                    break outerloop;
                }
            }
        }

        // largeX and largeY are the last nonempty column and row; the crop takes one past them.
        outerloop:
        //LOOP FROM RIGHT TO LEFT
        for (int x = imgWidth - 1; x >= smallX; x--) {
            //LOOP FROM BOTTOM TO TOP
            for (int y = imgHeight - 1; y >= smallY; y--) {
                //IF THE PIXEL IS NOT EMPTY
                if (pixels[imgWidth * y + x] != 0) {
                    //FOUND RIGHT
                    largeX = x;
                    //BREAK OUT OF BOTH LOOPS
                    break outerloop;
                }
            }
        }

        // Stops at smallY because rows above it hold no content.
        outerloop:
        //LOOP FROM BOTTOM TO TOP
        for (int y = imgHeight - 1; y >= smallY; y--) {
            //LOOP FROM RIGHT TO LEFT
            for (int x = imgWidth - 1; x >= smallX; x--) {
                //IF THE PIXEL IS NOT EMPTY
                if (pixels[imgWidth * y + x] != 0) {
                    //FOUND BOTTOM
                    largeY = y;
                    //BREAK OUT OF BOTH LOOPS
                    break outerloop;
                }
            }
        }

        // For a 100x80 bitmap with content in columns 10 to 59 and rows 5 to 44, this crops from
        // (10, 5) a region 59 - 10 + 1 = 50 wide and 44 - 5 + 1 = 40 high.
        return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
    }

}
