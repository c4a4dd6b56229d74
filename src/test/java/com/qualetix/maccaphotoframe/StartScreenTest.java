/*
 * Follows the app from its launcher entry: the start screen, picking a picture from the gallery,
 * lasso cropping, saving crops and the My Creation list of saved GIFs. start resolves the launcher
 * intent through the package manager, so the manifest decides which class is built.
 * pickAndOpenCrop answers the pick request with a 160x120 blue PNG in the cache folder and builds
 * the crop screen from the intent that follows. Lasso strokes go to the crop view, the first child
 * of the crop frame.
 */
package com.qualetix.maccaphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private Activity start() throws Exception {
        // A null intent here, with no launcher entry for the package, would make the next line
        // throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.qualetix.maccaphotoframe");
        return Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    @Test
    public void launcherIntentStartsTheStartScreen() throws Exception {
        Activity activity = start();
        // The manifest's launcher entry is the start screen.
        assertEquals(GC_MainActivity.class, activity.getClass());
        assertEquals("Start", ((Button) activity.findViewById(R.id.btnStart)).getText().toString());
        assertEquals("My Creation", ((Button) activity.findViewById(R.id.btnMyCreation)).getText().toString());
    }

    /** Start, pick, and the crop screen as it opens on the picked picture. */
    private GC_FreeCropActivity pickAndOpenCrop() throws Exception {
        Activity main = start();
        main.findViewById(R.id.btnStart).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick asks for a picture from the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(png);
        Screens.solid(160, 120, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The picked picture comes back as a file URI in the result's data.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(GC_FreeCropActivity.class.getName(), crop.getComponent().getClassName());
        return Robolectric.buildActivity(GC_FreeCropActivity.class, crop).setup().get();
    }

    private View cropView(Activity crop) {
        // The crop view is the frame's first child.
        return ((FrameLayout) crop.findViewById(R.id.flCrop)).getChildAt(0);
    }

    @Test
    public void lassoCropsThePickedPictureAndDoneOpensTheEditor() throws Exception {
        GC_FreeCropActivity crop = pickAndOpenCrop();
        // the picture is scaled to the screen's width: 320x240, centred at y = 83 of the view
        Screens.stroke(cropView(crop), 50, 100, 250, 100, 150, 250, 50, 100);
        // The triangle 50,100 → 250,100 → 150,250 closes on its start point; its bounds are 200
        // wide and 150 high.
        crop.findViewById(R.id.btnDone).performClick();

        Intent editor = shadowOf(crop).getNextStartedActivity();
        assertEquals(GC_EditorActivity.class.getName(), editor.getComponent().getClassName());
        Bitmap lassoed = GC_FreeCropActivity.croppedBitmap;
        // The crop keeps only the lasso's bounds: 250 - 50 = 200 by 250 - 100 = 150.
        assertEquals(200, lassoed.getWidth());
        assertEquals(150, lassoed.getHeight());
        // 100,20 in the crop is 150,120 in the view, inside the triangle; 5,140 is 55,240, outside
        // it and left transparent.
        assertEquals(Color.BLUE, lassoed.getPixel(100, 20));
        assertEquals(Color.TRANSPARENT, lassoed.getPixel(5, 140));

        // in a scrolling parent the view still takes the screen's size
        View view = cropView(crop);
        // UNSPECIFIED is passed as the whole measure spec, with size 0, as a scrolling parent
        // would give.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(crop.getResources().getDisplayMetrics().widthPixels, view.getMeasuredWidth());
        assertEquals(crop.getResources().getDisplayMetrics().heightPixels, view.getMeasuredHeight());
    }

    @Test
    public void doneWithoutALassoOrWithATinyOneStartsNothing() throws Exception {
        GC_FreeCropActivity crop = pickAndOpenCrop();
        crop.findViewById(R.id.btnDone).performClick();
        assertNull(shadowOf(crop).getNextStartedActivity());
        // Done with no lasso shows a toast and starts nothing.
        assertEquals("Draw around a part of the picture first", ShadowToast.getTextOfLatestToast());

        // Steps of 2 px are too small to count as a selected path, so isPathSelected stays false.
        Screens.stroke(cropView(crop), 100, 150, 102, 150, 102, 152);
        assertFalse(GC_Utils.isPathSelected);
        crop.findViewById(R.id.btnDone).performClick();
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    @Test
    public void cancelledPickStaysOnTheStartScreen() throws Exception {
        Activity main = start();
        main.findViewById(R.id.btnStart).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // A cancelled pick starts nothing and leaves the start screen open.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertEquals("No picture was picked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveCropWritesNumberedPngs() throws Exception {
        Screens.runTasksInline();
        GC_FreeCropActivity crop = pickAndOpenCrop();
        // The same triangle as the lasso test, so each crop is 200 px wide.
        Screens.stroke(cropView(crop), 50, 100, 250, 100, 150, 250, 50, 100);
        crop.findViewById(R.id.btnSaveCrop).performClick();
        // Two saves write two files, numbered from 0.
        crop.findViewById(R.id.btnSaveCrop).performClick();
        Screens.idle();
        // Crops go to the app's folder under external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/com.qualetix.maccaphotoframe/Crops");
        assertEquals(200, android.graphics.BitmapFactory.decodeFile(new File(folder, "crop0.png").getPath()).getWidth());
        assertTrue(new File(folder, "crop1.png").exists());
    }

    @Test
    public void myCreationListsSavedGifsAndOpensOne() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Frame GIF");
        folder.mkdirs();
        File gif = new File(folder, "GIF_1.gif");
        FileOutputStream out = new FileOutputStream(gif);
        GC_AnimatedGifEncoder encoder = new GC_AnimatedGifEncoder();
        encoder.start(out);
        encoder.addFrame(Screens.solid(8, 8, Color.RED));
        encoder.finish();
        // A one-frame GIF is enough for the list to show one entry.
        out.close();

        Activity main = start();
        main.findViewById(R.id.btnMyCreation).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        GC_MyCreationGrid grid = Robolectric.buildActivity(GC_MyCreationGrid.class, open).setup().get();
        GridView gridView = grid.findViewById(R.id.gridView1);
        assertEquals(1, gridView.getAdapter().getCount());
        // Cell 0 is built with the grid as parent and passed as the clicked view.
        gridView.performItemClick(gridView.getAdapter().getView(0, null, gridView), 0, 0);
        Intent saved = shadowOf(grid).getNextStartedActivity();
        // The chosen GIF opens in GC_SaveImage with its absolute path in the "path" extra.
        assertEquals(GC_SaveImage.class.getName(), saved.getComponent().getClassName());
        assertEquals(gif.getAbsolutePath(), saved.getStringExtra("path"));

        // The saved-image screen shares the preview's delete flow.
        Screens.deleteOpensTheGridAlone(Robolectric.buildActivity(GC_SaveImage.class, saved).setup().get(), gif);
    }
}
