/*
 * Exercises the editor on a 200x150 blue crop: the crop as a sticker over the looping frame, touch
 * handling for stickers, the loop stopping on destroy, saving the animated GIF, and sharing.
 * getFrameBitmap gives a snapshot of the composed frame, used to check where the picture sits
 * after drags. frameColor reads the top-left pixel of the frame view to tell which frame image is
 * showing. Saves run their AsyncTask either inline or on a real worker thread, and the main looper
 * is then idled so posted results are handled.
 */
package com.qualetix.maccaphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    // a 200x150 picture is centred in the 320x470 editor: x 60..260, y 160..310
    private final GC_EditorActivity editor = Screens.openEditor(Screens.solid(200, 150, Color.BLUE));
    private final FrameLayout stickers = editor.findViewById(R.id.flblurEditor);

    private int frameColor() {
        // Top-left pixel of the frame view's bitmap, compared with the first pixel of each frame
        // drawable.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.img)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void cropBecomesAStickerOverTheLoopingFrame() {
        // The crop is the only sticker at the start.
        assertEquals(1, stickers.getChildCount());
        Bitmap snapshot = editor.getFrameBitmap();
        assertEquals(Color.BLUE, snapshot.getPixel(160, 235));
        // x 30 lies left of the picture's left edge at 60, so the snapshot is transparent there.
        assertEquals(Color.TRANSPARENT, snapshot.getPixel(30, 235));

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After one second the loop shows g1_1, and 50 ms later it has moved on to g1_2.
        assertEquals(Screens.resourceColor(R.drawable.g1_1), frameColor());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(Screens.resourceColor(R.drawable.g1_2), frameColor());

        // The clicks bracket the drag; the snapshot is taken after the second one.
        stickers.performClick();
        Screens.stroke(stickers, 160, 235, 200, 265);
        stickers.performClick();
        snapshot = editor.getFrameBitmap();
        // The drag moves the picture by +40,+30, from x 60..260, y 160..310 to x 100..300, y
        // 190..340: x 70 is now outside it and 110,265 is inside.
        assertEquals(Color.TRANSPARENT, snapshot.getPixel(70, 235));
        assertEquals(Color.BLUE, snapshot.getPixel(110, 265));

        ((SeekBar) editor.findViewById(R.id.seek_opacity)).setProgress(50);
        // Progress 50 of the seek bar gives the sticker view alpha 0.5.
        assertEquals(0.5f, stickers.getChildAt(0).getAlpha(), 0.001f);

        // A tap on the centre enters edit mode; a down at 100,190, the moved picture's top-left
        // corner where the delete handle sits, removes the sticker.
        Screens.stroke(stickers, 160, 235);
        Screens.touch(stickers, MotionEvent.ACTION_DOWN, 100, 190);
        assertEquals(0, stickers.getChildCount());
    }

    @Test
    public void aClosedEditorStopsItsFrameLoop() {
        // A separate editor, so destroying it leaves the field editor untouched.
        ActivityController<GC_EditorActivity> closed = Robolectric.buildActivity(GC_EditorActivity.class).setup();
        ImageView frame = closed.get().findViewById(R.id.img);
        closed.pause().stop().destroy();
        // Runs past the 1000 ms at which a live editor shows its first frame; an empty frame view
        // shows destroy cancelled the posted frame work.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(frame.getDrawable());
    }

    @Test
    public void stickerTouchRules() {
        View first = stickers.getChildAt(0);
        // 5,5 lies outside the picture, which starts at 60,160, so the sticker does not consume
        // the down.
        assertFalse(Screens.touch(first, MotionEvent.ACTION_DOWN, 5, 5));

        // Preloads the static the editor reads on an OK result from the sticker grid, so no grid
        // screen has to be built.
        GC_StickerGridActivity2.bmp2 = Screens.solid(40, 40, Color.GREEN);
        editor.findViewById(R.id.btnsticker).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        Screens.idle();
        // The 40x40 sticker is centred like the crop at 160,235, so its top-left corner is
        // 140,215.
        View second = stickers.getChildAt(1);
        // the edit state shows as the red delete handle at the picture's top-left corner
        assertEquals(Color.RED, Screens.draw(second).getPixel(140, 215));
        // A tap at 80,200 lies inside the crop but outside the green sticker: the first sticker
        // gets the handle and the second loses it.
        Screens.stroke(stickers, 80, 200);
        assertEquals(Color.RED, Screens.draw(first).getPixel(60, 160));
        assertNotEquals(Color.RED, Screens.draw(second).getPixel(140, 215));

        // the scale handle at the bottom-right corner, dragged away from the centre
        Screens.stroke(stickers, 260, 310, 300, 340);
        stickers.performClick();
        Bitmap snapshot = editor.getFrameBitmap();
        // If the scale follows the corner's distance from the centre, 125 growing to 175, the
        // picture grows 1.4 times about the centre to x 20..300, y 130..340, which covers both
        // checked points.
        assertEquals(Color.BLUE, snapshot.getPixel(280, 320));
        assertEquals(Color.BLUE, snapshot.getPixel(40, 150));
    }

    @Test
    public void saveWritesALoopingGifAndOpensThePreview() throws Exception {
        // The save task runs on this thread when the button is clicked.
        Screens.runTasksInline();
        editor.findViewById(R.id.btnsave).performClick();
        Screens.idle();

        File[] gifs = new File(Environment.getExternalStorageDirectory(), "Photo Frame GIF").listFiles();
        assertEquals(1, gifs.length);
        // One file, named GIF_ followed by digits.
        assertTrue(gifs[0].getName().matches("GIF_\\d+\\.gif"));
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        ImageInputStream in = ImageIO.createImageInputStream(gifs[0]);
        reader.setInput(in);
        // Four frames, one for each image of the g1 set in order.
        assertEquals(4, reader.getNumImages(true));
        int[] frames = {R.drawable.g1_1, R.drawable.g1_2, R.drawable.g1_3, R.drawable.g1_4};
        for (int i = 0; i < 4; i++) {
            java.awt.image.BufferedImage frame = reader.read(i);
            // Each frame has the editor's full 320x470 size, not the crop's.
            assertEquals(320, frame.getWidth());
            assertEquals(470, frame.getHeight());
            IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
            // GIF delay times count hundredths of a second, so 10 is 100 ms per frame.
            assertEquals("10", ((IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0)).getAttribute("delayTime"));
            // The tolerance of 43 per channel allows for colours moved by the GIF palette.
            assertTrue(Screens.near(Color.BLUE, frame.getRGB(160, 235), 43));
            assertTrue(Screens.near(Screens.resourceColor(frames[i]), frame.getRGB(10, 10), 43));
        }
        in.close();
        // The saved GIF is also registered with one content resolver insert.
        assertEquals(1, shadowOf(editor.getContentResolver()).getInsertStatements().size());
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(GC_Preview.class.getName(), preview.getComponent().getClassName());
        // The preview gets the absolute path in the "path" extra.
        assertEquals(gifs[0].getAbsolutePath(), preview.getStringExtra("path"));
    }

    /** The save runs on a worker thread; with no folder to write to it says so and stays open. */
    @Test
    public void saveWithNoFolderSaysSoAndStaysInTheEditor() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // Replaces the storage directory with a plain file, so no folder can be created under it.
        FileUtils.deleteDirectory(storage);
        assertTrue(storage.createNewFile());
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // A real worker thread, so the save runs off the main thread as it does in the app.
        ShadowPausedAsyncTask.overrideExecutor(worker);
        editor.findViewById(R.id.btnsave).performClick();
        // shutdown lets the queued save finish; awaitTermination waits up to 60 s for it.
        worker.shutdown();
        assertTrue(worker.awaitTermination(60, TimeUnit.SECONDS));
        // Delivers the toast the save posted back to the main thread.
        Screens.idle();
        assertEquals("Can't create directory to save image.", ShadowToast.getTextOfLatestToast());
        // A failed save opens no preview and leaves the editor running.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void nextSharesTheComposedPictureAndDeletesItAfterwards() {
        Screens.runTasksInline();
        stickers.performClick();
        editor.findViewById(R.id.btnNext).performClick();
        Screens.idle();

        // Next starts a chooser that wraps the send intent.
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        File shared = new File(stream.getPath());
        assertEquals("temp_img.jpg", shared.getName());
        Bitmap picture = BitmapFactory.decodeFile(shared.getPath());
        // The shared picture has the crop's 200x150 size, not the 320x470 frame.
        assertEquals(200, picture.getWidth());
        assertEquals(150, picture.getHeight());
        // JPEG compression can shift colours, so the bottom-right pixel is compared within 8 per
        // channel.
        assertTrue(Screens.near(Color.BLUE, picture.getPixel(199, 149), 8));

        // The chooser's result is what deletes the temporary file.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, null);
        assertFalse(shared.exists());
    }
}
