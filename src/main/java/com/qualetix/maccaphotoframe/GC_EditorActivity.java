/*
 * Lets the user place bitmaps as movable stickers over a full-screen looping frame animation, then
 * export the result as an animated GIF or share it as a JPEG. onCreate adds the cropped bitmap
 * from the crop screen as the first sticker and starts a Handler loop that cycles frame set 0
 * through img; choosing another set on the frame screen stops that loop and starts a new one. Save
 * snapshots flBlurEditor into overlay and decodes the chosen set into bit_gif. CreateGifTask then
 * draws each frame under the overlay, encodes the frames with GC_AnimatedGifEncoder and opens the
 * preview. Share writes a trimmed JPEG snapshot and opens a chooser, and temporary files are
 * deleted when the chooser returns. Bitmaps pass between screens through static fields such as
 * GC_Utils.bmp, overlay and the other activities' bitmap fields.
 */
package com.qualetix.maccaphotoframe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.io.FileUtils;

/**
 * Also serves as an OnTouchListener: onTouch turns one-finger drags and two-finger pinches and
 * twists into an image matrix for the touched ImageView.
 */
public class GC_EditorActivity extends Activity implements View.OnTouchListener {

    /**
     * Opens the frame picker. The RESULT_FROM_FRAME branch of onActivityResult reads the chosen
     * set and restarts the animation with it.
     */
    View.OnClickListener onclickbtnImport = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent(GC_EditorActivity.this,
                    GC_FrameActivity.class);

            startActivityForResult(intent, RESULT_FROM_FRAME);

        }
    };
    /**
     * Builds the GIF inputs on the UI thread and leaves compositing and file writing to
     * CreateGifTask.
     */
    View.OnClickListener onclickbtnSave = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (CurrentView != null)
                CurrentView.setInEdit(false);
            // Takes the snapshot after clearing edit mode, so the snapshot does not include the
            // active sticker's edit state. The overlay is later drawn on top of every frame.
            overlay = getFrameBitmap();

            // pos selects which of the six resource arrays is decoded, for example pos 2 decodes
            // the two bitmaps of drw3. A pos outside 0..5 adds nothing to bit_gif.
            if (pos == 0) {
                for (int i = 0; i < drw1.length; i++) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drw1[i]);
                    bit_gif.add(bitmap);
                }
            } else if (pos == 1) {
                for (int i = 0; i < drw2.length; i++) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drw2[i]);
                    bit_gif.add(bitmap);
                }
            } else if (pos == 2) {
                for (int i = 0; i < drw3.length; i++) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drw3[i]);
                    bit_gif.add(bitmap);
                }
            } else if (pos == 3) {
                for (int i = 0; i < drw4.length; i++) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drw4[i]);
                    bit_gif.add(bitmap);
                }
            } else if (pos == 4) {
                for (int i = 0; i < drw5.length; i++) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drw5[i]);
                    bit_gif.add(bitmap);
                }
            } else if (pos == 5) {
                for (int i = 0; i < drw6.length; i++) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drw6[i]);
                    bit_gif.add(bitmap);
                }
            }

            // The argument is not read by doInBackground; the task works only from overlay and
            // bit_gif.
            new CreateGifTask().execute("");

        }
    };
    /**
     * With isSave false, saveImage writes the fixed name temp_img.jpg, and deleteLocalFile later
     * matches that file by its "temp" prefix.
     */
    View.OnClickListener onclickbtnShare = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isSave = false;
            new shareTask().execute();
        }
    };
    View.OnClickListener onclickbtnLibrary = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isSave = false;

        }
    };
    public GC_ImageLoaderCompression imageLoader;
    ArrayList<String> ImagesArray;
    String[] fileNames;
    private String[] gifdata;
    /**
     * The sticker now in edit mode. setCurrentEdit and onEdit switch it, the opacity slider
     * changes its alpha, and save or a tap on the frame area clears its edit state.
     */
    private GC_Sticker_time CurrentView;
    ProgressBar prog;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to decide
     * which result to apply.
     */
    public static final int RESULT_FROM_EDITE = 91;
    public static final int RESULT_FROM_STICKER = 92;
    public static final int RESULT_FROM_LIBRARY = 97;
    public static final int RESULT_FROM_SHARE = 96;
    public static final int RESULT_FROM_FRAME = 98;
    // ===Instance===//
    public static GC_EditorActivity activity;
    /**
     * Set by saveImage. deleteLocalFile does nothing while it is null, that is, until a share has
     * written a file.
     */
    File mGalleryFolder = null;
    /**
     * file: URI of the last JPEG written by saveImage, sent as the share stream; a library result
     * also sets it.
     */
    Uri imgeuri = null;
    boolean isResult = false;
    // ==================
    private static final String URL = null;
    int i_height;
    int i_width;
    public static Bitmap erase_bitmap;
    /**
     * height is the screen height minus 124 dp, computed in onCreate.
     */
    int width, height;
    int screenHeight;
    int screenWidth;

    // ------------------------------------------------------------------
    ImageView image;
    ImageView image1;
    Button btnReset;
    ImageButton btnLibrary;
    private ArrayList<View> mViews;
    /**
     * Gesture modes for onTouch: DRAG after one finger goes down, ZOOM after a second finger lands
     * more than 10 px from the first, NONE after any finger lifts.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;
    /**
     * matrix is the live transform; savedMatrix holds it as it was when the gesture began, so each
     * move is recomputed from that state instead of piling up.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private float startRotation = 0f;
    private float newRot = 0f;
    /**
     * Coordinates of both pointers taken when the second finger lands; non-null marks that
     * rotation may be applied during ZOOM.
     */
    private float lastEvent[] = null;

    // =======Current Class variable=======//
    Context context = this;
    ImageView text;
    ImageView btnSticker, ivImport;
    ImageView btnImport;
    ImageView btnSave;
    ImageView btnNext, btnopacity, btnedite;
    String appName;
    String gifPath;
    ImageView btnback;
    ImageView img;
    ProgressDialog pd;
    PopupWindow popup;
    Runnable runnable;
    /**
     * Snapshot of flBlurEditor taken on save; CreateGifTask reads it from its background thread
     * and sizes every GIF frame by it.
     */
    public static Bitmap overlay;
    final Context context1 = this;
    /**
     * Computed in findBYID from the screen size.
     */
    Point stickerPosition;
    SeekBar opacity;
    LinearLayout btn_lay, seek_lay;
    Bitmap bmp;
    String filename;
    String sharePath;
    /**
     * True names the saved file by timestamp and registers it with the media store; false writes
     * the temporary file that is deleted after sharing.
     */
    boolean isSave = false;
    Handler handler;
    /**
     * Index 0..5 of the chosen frame set. It starts at 0, so onCreate always starts the loop for
     * drw1.
     */
    int pos = 0;

    FrameLayout flBlurEditor;
    /**
     * bit_gif holds the decoded frames of the chosen set; finalbtmpArray holds those frames with
     * the overlay drawn on top, which generateGIF encodes.
     */
    ArrayList<Bitmap> bit_gif = new ArrayList<Bitmap>();
    ArrayList<Bitmap> finalbtmpArray = new ArrayList<Bitmap>();
    /**
     * One resource array per frame set, indexed by pos. The lengths are 4, 10, 2, 10, 7 and 59,
     * which set the frame count of both the on-screen loop and the GIF.
     */
    int[] drw1 = {R.drawable.g1_1, R.drawable.g1_2, R.drawable.g1_3, R.drawable.g1_4};
    int[] drw2 = {R.drawable.g2_1, R.drawable.g2_2, R.drawable.g2_3, R.drawable.g2_4, R.drawable.g2_4, R.drawable.g2_6, R.drawable.g2_7, R.drawable.g2_8, R.drawable.g2_9, R.drawable.g2_10,};
    int[] drw3 = {R.drawable.g3_1, R.drawable.g3_2,};
    int[] drw4 = {R.drawable.g4_1, R.drawable.g4_2, R.drawable.g4_3, R.drawable.g4_4, R.drawable.g4_5, R.drawable.g4_6, R.drawable.g4_7, R.drawable.g4_8, R.drawable.g4_9, R.drawable.g4_10,};
    int[] drw5 = {R.drawable.g5_1, R.drawable.g5_2, R.drawable.g5_3, R.drawable.g5_4, R.drawable.g5_5, R.drawable.g5_6, R.drawable.g5_7};
    int[] drw6 = {R.drawable.g6_1, R.drawable.g6_2, R.drawable.g6_3, R.drawable.g6_4, R.drawable.g6_5, R.drawable.g6_6, R.drawable.g6_7, R.drawable.g6_8, R.drawable.g6_9, R.drawable.g6_10, R.drawable.g6_11, R.drawable.g6_12, R.drawable.g6_13, R.drawable.g6_14, R.drawable.g6_15, R.drawable.g6_16, R.drawable.g6_17, R.drawable.g6_18, R.drawable.g6_19, R.drawable.g6_20, R.drawable.g6_21, R.drawable.g6_22, R.drawable.g6_23, R.drawable.g6_24, R.drawable.g6_25, R.drawable.g6_26, R.drawable.g6_27, R.drawable.g6_28, R.drawable.g6_29, R.drawable.g6_30, R.drawable.g6_31, R.drawable.g6_32, R.drawable.g6_33, R.drawable.g6_34, R.drawable.g6_35, R.drawable.g6_36, R.drawable.g6_37, R.drawable.g6_38, R.drawable.g6_39, R.drawable.g6_40, R.drawable.g6_41, R.drawable.g6_42, R.drawable.g6_43, R.drawable.g6_44, R.drawable.g6_45, R.drawable.g6_46, R.drawable.g6_47, R.drawable.g6_48, R.drawable.g6_49, R.drawable.g6_50, R.drawable.g6_51, R.drawable.g6_52, R.drawable.g6_53, R.drawable.g6_54, R.drawable.g6_55, R.drawable.g6_56, R.drawable.g6_57, R.drawable.g6_58, R.drawable.g6_59};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the editor is open; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.gc_cut_import_editor);
        // Must exist before addStickerTime runs further down, since each new sticker is added to
        // this list.
        mViews = new ArrayList<View>();
        btnback = findViewById(R.id.backbtn3);
        img = findViewById(R.id.img);
        // A View keeps only its last click listener, so the btnback listener set further down
        // replaces this one.
        btnback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        appName = getResources().getString(R.string.app_name);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        activity = this;
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        width = dm.widthPixels;
        // Subtracts 124 dp converted to pixels. On a 1920 px tall screen with density 3.0, 124 dp
        // is 372 px, so height is 1548.
        height = (int) (dm.heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 124, getApplicationContext().getResources().getDisplayMetrics()));

        // Must come before the listeners below, which use the views it looks up, and after
        // screenWidth and screenHeight are set, since it uses them for stickerPosition.
        findBYID();
        // --------------------

        isSave = false;

        // The frame area and img both take the full screen size, so the snapshot, and with it each
        // GIF frame, is screen-sized, for example 1080x1920.
        flBlurEditor.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
        img.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));

        // Stretches each frame to fill the view whatever its aspect ratio.
        img.setScaleType(ImageView.ScaleType.FIT_XY);

        try {
            // Names of the files in the asset folder "frame1"; gifdata stays null if listing
            // fails.
            gifdata = getAssets().list("frame1");
        } catch (IOException e) {
            e.printStackTrace();
        }

        btnback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GC_EditorActivity.super.onBackPressed();
            }
        });

        // A tap on an empty part of the frame area takes the current sticker out of edit mode.
        flBlurEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CurrentView != null)
                    CurrentView.setInEdit(false);

            }
        });

        // Shows the opacity slider and swaps both button images to mark opacity as the active
        // tool.
        btnopacity.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                btnopacity.setImageResource(R.drawable.opacity_press);
                btnedite.setImageResource(R.drawable.edit_unpress);

                seek_lay.setVisibility(View.VISIBLE);
            }
        });

        btnedite.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                btnopacity.setImageResource(R.drawable.opacity_unpress);
                btnedite.setImageResource(R.drawable.edit_press);

                // GC_EditActivity's result is applied in onActivityResult, which adds
                // GC_EditActivity.bitmp as a new sticker.
                Intent screen = new Intent(GC_EditorActivity.this, GC_EditActivity.class);
                startActivityForResult(screen, RESULT_FROM_EDITE);

            }
        });

        opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int opacityValue, boolean fromUser) {

                // Maps progress to alpha by dividing by 100, so a progress of 40 gives alpha 0.4.
                CurrentView.setAlpha(opacityValue / 100f);

            }
        });

        //-- Add cropped image from GC_FreeCropActivity as a sticker
        GC_Utils.bmp = GC_FreeCropActivity.croppedBitmap;
        // Adds the cropped bitmap as the first sticker and makes it current. onResume checks
        // GC_Utils.bmp and onDestroy recycles it.
        addStickerTime(GC_Utils.bmp);
        btn_lay.setVisibility(View.VISIBLE);

        // pos still holds its initial 0 here, so this branch runs on every creation.
        if (pos == 0) {
            handler = new Handler();
            // Each runnable keeps its own frame index and reposts itself until
            // handler.removeCallbacks, called when another set is chosen and in onDestroy.
            runnable = new Runnable() {
                int i = 0;

                @Override
                public void run() {
                    // Only this first runnable hides the progress bar; the runnables built in
                    // onActivityResult leave it as it is.
                    prog.setVisibility(View.GONE);
                    img.setImageResource(drw1[i]);
                    i++;
                    if (i > drw1.length - 1) {
                        i = 0;
                    }
                    // One frame every 50 ms, about 20 frames per second, after a first delay of
                    // 1000 ms.
                    handler.postDelayed(this, 50);
                }
            };
            handler.postDelayed(runnable, 1000);
        }

    }

    // -----------------------------------------------------------------
    private void findBYID() {

        prog = findViewById(R.id.prog);
        btn_lay = findViewById(R.id.but_lay);
        seek_lay = findViewById(R.id.ll_seekbar);
        opacity = findViewById(R.id.seek_opacity);
        btnNext = findViewById(R.id.btnNext);
        // The next button starts the share flow.
        btnNext.setOnClickListener(onclickbtnShare);
        btnopacity = findViewById(R.id.btn_opacity);
        btnedite = findViewById(R.id.btnedit);
        flBlurEditor = findViewById(R.id.flblurEditor);
        ivImport = findViewById(R.id.ivImport);
        btnImport = findViewById(R.id.btnImport);
        btnImport.setOnClickListener(onclickbtnImport);
        btnSave = findViewById(R.id.btnsave);
        btnSave.setOnClickListener(onclickbtnSave);

        btnSticker = findViewById(R.id.btnsticker);
        int[] location = new int[2];

        btnSticker.getLocationOnScreen(location);
        stickerPosition = new Point();
        // Multiplies before dividing in integer math. For a 1080x1920 screen, x is 1080 -
        // 91800/480 = 1080 - 191 = 889 and y is 1920 - 163200/800 = 1920 - 204 = 1716.
        stickerPosition.x = screenWidth - screenWidth * 85 / 480;
        stickerPosition.y = screenHeight - 85 * screenHeight / 800;
        // Hides the opacity slider and opens the sticker grid; the result adds
        // GC_StickerGridActivity2.bmp2 as a new sticker.
        btnSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seek_lay.setVisibility(View.GONE);

                Intent screen = new Intent(GC_EditorActivity.this, GC_StickerGridActivity2.class);
                startActivityForResult(screen, RESULT_FROM_STICKER);

            }
        });

    }

    // ----------------------------------------------------------------------------------
    // -------------------------------------------------------------------------------------
    private float pxFromDp(final float dp) {
        // Multiplies by the display density, so 10 dp at density 2.0 gives 20 px.
        return dp * getResources().getDisplayMetrics().density;
    }

    // --------------------------------------------------------------------
    private void addImageGallery(String path) {
        // Registers an existing file with the media store by its path in the DATA column, labelled
        // as JPEG.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg"); // like image/jpeg

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    //================Get Bitmap of Frame ========================//
    public void setFrameBitmap() {
        Bitmap b = getFrameBitmap();
        ivImport.setImageBitmap(b);
    }

    /**
     * For getting Bitmap of frame
     */
    public Bitmap getFrameBitmap() {

        // Builds the drawing cache of flBlurEditor, which holds its sticker children, and creates
        // a bitmap from it before destroyDrawingCache frees the cache. postInvalidate only
        // schedules a redraw, so the cache reflects the current drawn state.
        flBlurEditor.postInvalidate();
        flBlurEditor.setDrawingCacheEnabled(true);
        flBlurEditor.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(flBlurEditor.getDrawingCache());
        flBlurEditor.destroyDrawingCache();

        return bitmap;
    }

    // ------------------------------------------------------------

    private float spacing(MotionEvent event) {
        // Distance between the first two pointers; pointers at (0,0) and (30,40) give 50. Needs at
        // least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Average of the first two pointers; (0,0) and (30,40) give (15,20).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);

    }

    /**
     * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0; a difference of
     * dx=10, dy=10 gives 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Uses the system display metrics and divides densityDpi by 160, so 10 dp at 480 dpi gives 30
     * px.
     */
    public static int convertDpToPixel(float dp) {
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The cast requires the touched view to be an ImageView.
        ImageView view = (ImageView) v;

        // ACTION_MASK strips the pointer index bits, so a second finger landing matches
        // ACTION_POINTER_DOWN whichever pointer it is.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Below 10 px of spacing the mode stays DRAG; this keeps later scale ratios from
                // dividing by a near-zero oldDist.
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }

                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                startRotation = rotation(event);
                break;
            // Lifting any finger ends the gesture, so a finger still down cannot drag until a new
            // ACTION_DOWN starts another gesture.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:

                if (mode == DRAG) {

                    // Translation is taken from the gesture start each time. Starting at (100,100)
                    // and moving to (130,90) gives (30,-10) applied to savedMatrix.
                    matrix.set(savedMatrix);
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Scale is the spacing ratio around the midpoint of the first touch;
                        // spacing going from 100 to 150 gives 1.5.
                        float scale = (newDist / oldDist);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    // Rotation r is measured against the angle at the second finger's landing and
                    // is applied on top of the scaled matrix. The pivot is the translation plus
                    // half the view size times MSCALE_X; for tx 50, width 200 and sx 1.5 the pivot
                    // x is 50 + 100*1.5 = 200.
                    if (lastEvent != null && event.getPointerCount() == 2) {
                        newRot = rotation(event);
                        float r = newRot - startRotation;
                        float[] values = new float[9];
                        matrix.getValues(values);
                        float tx = values[Matrix.MTRANS_X];
                        float ty = values[Matrix.MTRANS_Y];
                        float sx = values[Matrix.MSCALE_X];
                        float xc = (view.getWidth() / 2) * sx;
                        float yc = (view.getHeight() / 2) * sx;

                        matrix.postRotate(r, tx + xc, ty + yc);

                    }
                }
                break;
        }

        // Returning true consumes the event, so the view keeps receiving the later events of the
        // same gesture.
        view.setImageMatrix(matrix);
        return true;
    }

    // -----------------------------------------------------------


    private File createFolders() {
        // Both branches use the external storage root, so the folder is appName under it.
        File baseDir;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir = Environment.getExternalStorageDirectory();
        }

        if (baseDir == null) {
            return Environment.getExternalStorageDirectory();
        }

        // The folder is returned even when mkdirs fails, so callers check exists() before writing
        // into it.
        File aviaryFolder = new File(baseDir, appName);

        if (aviaryFolder.exists()) {
            return aviaryFolder;
        }

        if (aviaryFolder.mkdirs()) {
            return aviaryFolder;
        }
        return aviaryFolder;
    }

    // ----------Save Image---------
    private String saveImage() {
        mGalleryFolder = createFolders();

        File f = null;

        if (null != mGalleryFolder && mGalleryFolder.exists()) {
            if (isSave) {
                // A saved copy gets a unique millisecond name; the share copy reuses temp_img.jpg
                // and overwrites it each time.
                f = new File(mGalleryFolder, "img_" + System.currentTimeMillis() + ".jpg");
            } else {
                f = new File(mGalleryFolder, "temp_img" + ".jpg");
            }
        }

        try {
            // imgeuri and sharePath are set before writing, so the share intent points at this
            // file.
            imgeuri = Uri.parse("file://" + f.getPath());
            sharePath = f.getPath();

            FileOutputStream fos = new FileOutputStream(f);
            // Writes the frame snapshot, with its fully transparent border trimmed, as a JPEG at
            // quality 70.
            TrimBitmap(getFrameBitmap()).compress(Bitmap.CompressFormat.JPEG, 70, fos);

            fos.flush();
            fos.close();

            // The saved-copy branch scans the file, shows a toast, waits one second and then
            // inserts the file into the media store.
            if (isSave) {
                MediaScannerConnection.scanFile(GC_EditorActivity.this, new String[]{f.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                Toast.makeText(GC_EditorActivity.this, "Save Image Successfully in folder " + appName, Toast.LENGTH_SHORT).show();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                addImageGallery(f.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f.getAbsolutePath();
    }


  /*==========Trim Bitmap===========*/

    public static Bitmap TrimBitmap(Bitmap bmp) {
        // Reads each pixel with getPixel, up to four full passes for a bitmap with no visible
        // pixel. Color.TRANSPARENT is 0, so any pixel whose ARGB value is not all zero counts as
        // visible.
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();

        // left edge: first column holding a visible pixel
        int smallX = 0;
        // Scans columns left to right and stops at the first one holding a non-transparent pixel.
        left:
        for (int i = 0; i < imgWidth && smallX == 0; i++) {
            for (int j = 0; j < imgHeight; j++) {
                if (bmp.getPixel(i, j) != Color.TRANSPARENT) {
                    smallX = i;
                    break left;
                }
            }
        }
        // right edge: last column holding a visible pixel
        int largeX = 0;
        // break only leaves the inner loop; the largeX == 0 test then stops the outer loop once an
        // edge is found. The same holds for the bottom-edge scan.
        for (int i = imgWidth - 1; i >= 0 && largeX == 0; i--) {
            for (int j = 0; j < imgHeight; j++) {
                if (bmp.getPixel(i, j) != Color.TRANSPARENT) {
                    largeX = i;
                    break;
                }
            }
        }
        // top edge: first row holding a visible pixel
        int smallY = 0;
        top:
        for (int j = 0; j < imgHeight && smallY == 0; j++) {
            for (int i = 0; i < imgWidth; i++) {
                if (bmp.getPixel(i, j) != Color.TRANSPARENT) {
                    smallY = j;
                    break top;
                }
            }
        }
        // bottom edge: last row holding a visible pixel
        int largeY = 0;
        for (int j = imgHeight - 1; j >= 0 && largeY == 0; j--) {
            for (int i = 0; i < imgWidth; i++) {
                if (bmp.getPixel(i, j) != Color.TRANSPARENT) {
                    largeY = j;
                    break;
                }
            }
        }
        // The width is largeX - smallX + 1, which takes in the last visible column and row. For
        // example, visible columns 10..49 give smallX=10 and largeX=49, so the width is 40. A
        // fully transparent bitmap gives a 1x1 bitmap.
        bmp = Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
        return bmp;
    }

    /**
     * Only calls the Activity default, which finishes the editor.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    //-----------Delete Method---/

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
        // Stops the frame loop so the handler no longer posts into a destroyed activity.
        handler.removeCallbacks(runnable);

        // Recycle the bitmap

        if (GC_Utils.bmp != null) {
            // Recycles the shared cropped bitmap; after this it can no longer be drawn by anything
            // still holding GC_Utils.bmp.
            GC_Utils.bmp.recycle();
        }
        // Deletes the crop cache folder in the background, using the application context.
        new deleteDir(getApplicationContext()).execute();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results reach the switch; cancelled library and share results are
        // cleaned up in the else branch.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case RESULT_FROM_LIBRARY:

                    // The library screen returns its image as a URI string under "muri".
                    imgeuri = Uri.parse(data.getStringExtra("muri"));
                    ivImport.setImageURI(imgeuri);
                    isSave = false;

                    break;
                case RESULT_FROM_FRAME:
                    // Stops the running loop before handler and runnable are replaced; without
                    // this the old runnable would keep posting and both sets would flicker on img.
                    handler.removeCallbacks(runnable);
                    // pos comes from the static field GC_FrameActivity.selected; a value outside
                    // 0..5 leaves no loop running.
                    pos = GC_FrameActivity.selected;

                    if (pos == 0) {
                        handler = new Handler();
                        runnable = new Runnable() {
                            int i = 0;

                            @Override
                            public void run() {
                                img.setImageResource(drw1[i]);
                                i++;
                                if (i > drw1.length - 1) {
                                    i = 0;
                                }
                                handler.postDelayed(this, 50);
                            }
                        };
                        handler.postDelayed(runnable, 1000);
                    } else if (pos == 1) {

                        handler = new Handler();
                        runnable = new Runnable() {
                            int i = 0;

                            @Override
                            public void run() {
                                img.setImageResource(drw2[i]);
                                i++;
                                if (i > drw2.length - 1) {
                                    i = 0;
                                }
                                handler.postDelayed(this, 50);
                            }
                        };
                        handler.postDelayed(runnable, 1000);
                    } else if (pos == 2) {

                        handler = new Handler();
                        runnable = new Runnable() {
                            int i = 0;

                            @Override
                            public void run() {
                                img.setImageResource(drw3[i]);
                                i++;
                                if (i > drw3.length - 1) {
                                    i = 0;
                                }
                                handler.postDelayed(this, 50);
                            }
                        };
                        handler.postDelayed(runnable, 1000);
                    } else if (pos == 3) {

                        handler = new Handler();
                        runnable = new Runnable() {
                            int i = 0;

                            @Override
                            public void run() {
                                img.setImageResource(drw4[i]);
                                i++;
                                if (i > drw4.length - 1) {
                                    i = 0;
                                }
                                handler.postDelayed(this, 50);
                            }
                        };
                        handler.postDelayed(runnable, 1000);
                    } else if (pos == 4) {

                        handler = new Handler();
                        runnable = new Runnable() {
                            int i = 0;

                            @Override
                            public void run() {
                                img.setImageResource(drw5[i]);
                                i++;
                                if (i > drw5.length - 1) {
                                    i = 0;
                                }
                                handler.postDelayed(this, 50);
                            }
                        };
                        handler.postDelayed(runnable, 1000);
                    } else if (pos == 5) {

                        handler = new Handler();
                        runnable = new Runnable() {
                            int i = 0;

                            @Override
                            public void run() {
                                img.setImageResource(drw6[i]);
                                i++;
                                if (i > drw6.length - 1) {
                                    i = 0;
                                }
                                handler.postDelayed(this, 50);
                            }
                        };
                        handler.postDelayed(runnable, 1000);
                    }

                    break;

                case RESULT_FROM_EDITE:

                    // The edit screen passes its result through the static field
                    // GC_EditActivity.bitmp.
                    addStickerTime(GC_EditActivity.bitmp);

                    break;
                case RESULT_FROM_STICKER:
                    addStickerTime(GC_StickerGridActivity2.bmp2);

                    break;
                case RESULT_FROM_SHARE:
                    // Removes the temporary share file once the chooser returns, if a file was
                    // written.
                    if (imgeuri != null) {

                        deleteLocalFile();
                        isSave = false;
                    }

                    break;
                default:
                    break;

            }


        }
        else {

            if (requestCode == RESULT_FROM_LIBRARY) {
                if (imgeuri != null) {

                    deleteLocalFile();
                    isSave = false;
                }
            } else if (requestCode == RESULT_FROM_SHARE) {
                if (imgeuri != null) {

                    deleteLocalFile();
                    isSave = false;
                }
            }
        }
    }


    // ========================================================
    private String getRealPathFromURI(Uri contentUri) {
        // Reads the DATA column of the first row; with no cursor it falls back to the URI's own
        // path.
        Cursor cursor = this.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {

            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String absoulePath = cursor.getString(index);
            cursor.close();
            return absoulePath;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // With no cropped bitmap there is nothing to edit, so the editor goes back to the main
        // screen, clearing the activities above it, and closes.
        if (GC_Utils.bmp == null) {
            Intent intent = new Intent(GC_EditorActivity.this, GC_MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    //-- Delete Local FIle
    private void deleteLocalFile() {

        // Deletes every file whose name begins with "temp", so temp_img.jpg goes but
        // img_<millis>.jpg stays. The scan after deletion tells the media store the file is gone.
        if (mGalleryFolder != null) {

            for (File file : mGalleryFolder.listFiles(new MyFileNameFilter("temp"))) {
                if (file.exists()) {
                    file.delete();
                }
                MediaScannerConnection.scanFile(GC_EditorActivity.this, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            }
        }

    }

    /**
     * Matches by a case-sensitive prefix of the file name only; the directory argument is ignored.
     */
    public static class MyFileNameFilter implements FilenameFilter {

        private String prefix;

        public MyFileNameFilter(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public boolean accept(File f, String name) {
            return name.startsWith(prefix);
        }
    }

    // -- Class For Share Image ---------//

    private class shareTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(Void... params) {

            // The file is written off the UI thread, and onPostExecute sends imgeuri from the UI
            // thread once it exists.
            if (!isSave) {
                saveImage();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String path) {

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpg");
            share.putExtra(Intent.EXTRA_STREAM, imgeuri);
            // The result comes back as RESULT_FROM_SHARE, which triggers deletion of the temporary
            // file.
            startActivityForResult(Intent.createChooser(share, "Share Image"), RESULT_FROM_SHARE);
        }
    }

    /**
     * Static, so it holds no reference to the activity; onDestroy passes it the application
     * context.
     */
    public static class deleteDir extends AsyncTask<Void, Void, Void> {

        Context context;

        public deleteDir(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Targets Android/data/<package>/Crops on external storage; FileUtils.deleteDirectory
            // removes the folder and everything in it.
            File cacheDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/Crops");
            if (cacheDir.exists()) {
                try {
                    FileUtils.deleteDirectory(cacheDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }

    // --------------------------------------------------------------------------------

    private void addStickerTime(Bitmap bitmap) {
        // Each sticker fills the frame area, is added to both flBlurEditor and mViews, and becomes
        // the current sticker.
        final GC_Sticker_time stickerViewT = new GC_Sticker_time(this);
        stickerViewT.SetImageBitmap(bitmap);
        stickerViewT.setOperationListener(new GC_Sticker_time.OperationListener() {
            @Override
            public void onDeleteClick() {
                // The delete icon and a plain click both remove the sticker from the list and the
                // layout.
                mViews.remove(stickerViewT);
                flBlurEditor.removeView(stickerViewT);
            }


            @Override
            public void onEdit(GC_Sticker_time stickerView) {
                CurrentView.setInEdit(false);
                CurrentView = stickerView;
                CurrentView.setInEdit(true);


            }

            @Override
            public void onTop(GC_Sticker_time stickerView) {

                // Moves the sticker to the end of mViews, so [A,B,C] with A on top becomes
                // [B,C,A]; the order of flBlurEditor's children is not changed here.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                GC_Sticker_time stickerViewTemp = (GC_Sticker_time) mViews.remove(position);
                mViews.add(mViews.size(), stickerViewTemp);
            }

            @Override
            public void onClick() {
                mViews.remove(stickerViewT);
                flBlurEditor.removeView(stickerViewT);
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        flBlurEditor.addView(stickerViewT, lp);
        mViews.add(stickerViewT);
        setCurrentEdit(stickerViewT);
    }

    /**
     * Keeps at most one sticker in edit mode: the previous one is cleared before the new one is
     * marked.
     */
    private void setCurrentEdit(GC_Sticker_time stickerView) {
        if (CurrentView != null) {
            CurrentView.setInEdit(false);
        }
        CurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    //--------- GIF Library -----------//
    public void createGIF() {

        DateFormat.format("dd-MM-yy h:mm:ss aa", new Date().getTime());
        // Writes into the app-name folder on external storage, creating it if needed.
        File directory = new File(Environment.getExternalStorageDirectory(), "/" + getResources().getString(R.string.app_name));
        Log.i("path is2", directory + "");
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                // createGIF runs on the task's background thread, so the toast is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Can't create directory to save image.",
                                Toast.LENGTH_LONG).show();
                    }
                });

                return;
            }
        }

        // GIF_<millis>.gif gives each export its own name.
        String filePath = directory.getPath() + File.separator + "GIF_" +
                System.currentTimeMillis() + ".gif";
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                fos.write(generateGIF());
                fos.close();
                // filename is set only after the bytes are written, so CreateGifTask sees it only
                // on success.
                filename = filePath;
                addImageGallery(new File(filePath));

            } catch (Exception e) {
                e.printStackTrace();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the whole GIF into memory: start, one addFrame for each composited frame in list
     * order, then finish, with a delay setting of 100 for every frame.
     */
    public byte[] generateGIF() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GC_AnimatedGifEncoder gifEncoder = new GC_AnimatedGifEncoder();
        gifEncoder.setDelay(100);
        gifEncoder.start(bos);
        for (Bitmap frame : finalbtmpArray) {
            gifEncoder.addFrame(frame);
        }
        gifEncoder.finish();
        return bos.toByteArray();
    }

    /**
     * Same as the JPEG registration but labelled image/gif.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    //-- AsyncTask For Create GIF with frame ---//
    private class CreateGifTask extends AsyncTask<String, Void, Bitmap> {


        @Override
        protected void onPreExecute() {

            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            pd = new ProgressDialog(GC_EditorActivity.this);
            pd.setMessage("Please Wait");
            pd.setCancelable(false);

            pd.show();

        }

        @Override
        protected Bitmap doInBackground(String... params) {


            // Each output frame is built by stretching frame bitmap i to the overlay's size and then
            // drawing the overlay over it. Frame count equals bit_gif.size(), for example 4 for
            // set 0 or 59 for set 5.
            finalbtmpArray.clear();
            for (int i = 0; i < bit_gif.size(); i++) {


                // Each ARGB_8888 frame at 1080x1920 takes 1080*1920*4 = 8,294,400 bytes.
                Bitmap bmp = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                // A null source rect draws the whole frame scaled into the destination; the null
                // paint uses default drawing.
                canvas.drawBitmap(bit_gif.get(i), null, new Rect(0, 0, overlay.getWidth(), overlay.getHeight()), null);

                canvas.drawBitmap(overlay, null, new Rect(0, 0, overlay.getWidth(), overlay.getHeight()), null);

                finalbtmpArray.add(bmp);

            }
            Log.e("gif_dat", finalbtmpArray.size() + "");


            // Writes the GIF synchronously from the background thread. If the directory cannot be
            // made or the GIF cannot be written, createGIF leaves filename unset.
            createGIF();

            return overlay;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            pd.dismiss();

            // filename comes from createGIF; unset, the editor stays open.
            if (filename == null)
                return;
            gifPath = new File(filename).getAbsolutePath();

            Intent intent = new Intent(getApplicationContext(), GC_Preview.class);
            intent.putExtra("path", gifPath);
            startActivity(intent);
            // Closing the editor after starting the preview runs onDestroy, which stops the loop
            // and deletes the crop cache.
            finish();
        }
    }

    /**
     * Fills a rectangle inset by borderWidth with a blurred paint, then draws the bitmap with
     * SRC_IN so it shows only where that rectangle left alpha, fading its edges. For borderWidth
     * 10 on a 200x100 bitmap the rectangle runs from (10,10) to (190,90) with a blur radius of 10.
     */
    public static Bitmap Bitmapborder(Bitmap bitmap, int borderWidth) {
        Bitmap borderBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(borderBitmap);
        Paint paint = new Paint();
        //for smooth corners
        paint.setAntiAlias(true);
        //soften the edge of the border


        BlurMaskFilter blurFilter = new BlurMaskFilter(borderWidth, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(blurFilter);
        Path path = new Path();

        path.moveTo(borderWidth, borderWidth);
        path.lineTo(canvas.getWidth() - (borderWidth), borderWidth);

        path.lineTo(canvas.getWidth() - (borderWidth), canvas.getHeight() - (borderWidth));
        path.lineTo(borderWidth, canvas.getHeight() - (borderWidth));
        path.lineTo(borderWidth, borderWidth);
        path.close();
        canvas.drawPath(path, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps the bitmap's colour but takes the alpha already drawn by the blurred
        // rectangle.
        canvas.drawBitmap(bitmap, 0.20f, 0.20f, paint);
        return borderBitmap;
    }

}
