/*
 * Drives the editor through the screens it starts for a result: the frame grid, the sticker grid,
 * the edit screen and the GIF preview, plus the static trim helper. Each test taps an editor
 * button and checks that the started intent names the expected screen. It then builds that screen
 * from the intent, acts on it, hands the screen's result code back to the editor and idles the
 * main looper so the editor's result handling runs. Every test instance gets a fresh editor on a
 * 300x400 blue crop. Choices travel back through static fields on the screens (selected, bmp2,
 * bitmp), which the tests read directly.
 */
package com.qualetix.maccaphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditorScreensTest {

    /**
     * A field initialiser, so each test method gets its own editor; openEditor stores the crop in
     * the static the editor reads during setup.
     */
    private final GC_EditorActivity editor = Screens.openEditor(Screens.solid(300, 400, Color.BLUE));
    /**
     * Sticker container: it starts with one child, the crop itself, so a screen that adds one
     * sticker leaves two children.
     */
    private final FrameLayout stickers = editor.findViewById(R.id.flblurEditor);

    /** Taps the editor button, opens the screen it starts as the app would and returns both. */
    private <T extends Activity> T open(int button, Class<T> screen) {
        // The click only queues a start-for-result request; nothing is launched until the screen
        // is built below.
        editor.findViewById(button).performClick();
        // peek leaves the request queued, so returnToEditor can still take the same intent with
        // getNextStartedActivity and pair the result with it.
        Intent intent = shadowOf(editor).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs the lifecycle through resume, so the screen's views and adapters exist when
        // it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void returnToEditor(Activity screen) {
        // The screen must already have called finish, as a real return needs, before its result is
        // handed over.
        assertTrue(screen.isFinishing());
        // Only the result code is passed, with null data; the screens' choices reach the editor
        // through their static fields.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), shadowOf(screen).getResultCode(), null);
        // Runs the main-thread work the editor posted while handling the result.
        Screens.idle();
    }

    private static void waitForImage(ImageView view) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about 5 s of real time), idling the main looper
        // after each sleep so work posted from elsewhere can set the drawable.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            Screens.idle();
        }
        // Fails the test if no drawable arrived within the limit.
        assertNotNull(view.getDrawable());
    }

    private static Bitmap shown(ImageView view) {
        // The cast requires the shown drawable to be a BitmapDrawable; any other kind throws
        // ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void frameGridChangesTheLoopingFrameSet() throws Exception {
        GC_FrameActivity frames = open(R.id.btnImport, GC_FrameActivity.class);
        ListAdapter cells = ((GridView) frames.findViewById(R.id.PipGrid)).getAdapter();
        // The frame grid offers six frame sets.
        assertEquals(6, cells.getCount());
        View cell = cells.getView(0, null, null);
        // Building cell 0 starts its thumbnail load; waiting on it shows the grid fills its cells
        // with images.
        waitForImage((ImageView) cell.findViewById(R.id.ivpip_tiny));

        cells.getView(1, null, null).performClick();
        // The tapped position is kept in a static field that the editor reads after the return.
        assertEquals(1, GC_FrameActivity.selected);
        returnToEditor(frames);
        // Advancing the paused clock one second lets the frame loop show its first picture, which
        // after choosing index 1 comes from the g2 set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Screens.resourceColor(R.drawable.g2_1),
                shown((ImageView) editor.findViewById(R.id.img)).getPixel(0, 0));

        // Reopening the grid and pressing back finishes it without making a choice.
        frames = open(R.id.btnImport, GC_FrameActivity.class);
        frames.findViewById(R.id.btnBack).performClick();
        assertTrue(frames.isFinishing());
    }

    @Test
    public void stickerGridAddsTheTappedAsset() {
        GC_StickerGridActivity2 grid = open(R.id.btnsticker, GC_StickerGridActivity2.class);
        GridView gridView = grid.findViewById(R.id.gridView1);
        // The sticker grid shows three assets.
        assertEquals(3, gridView.getAdapter().getCount());
        // Position 2 with id 2 and no view is enough to fire the grid's item listener.
        gridView.performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        // The tapped asset is decoded into the static bmp2, 64 px wide, which the editor reads on
        // the OK result.
        assertEquals(64, GC_StickerGridActivity2.bmp2.getWidth());
        returnToEditor(grid);
        // The crop plus the one new sticker.
        assertEquals(2, stickers.getChildCount());
    }

    @Test
    public void editScreenFeathersFiltersAndHandsBackASticker() {
        // AsyncTasks run at once on this thread, so the edit screen's loading has finished before
        // the asserts.
        Screens.runTasksInline();
        GC_EditActivity edit = open(R.id.btnedit, GC_EditActivity.class);
        ImageView image = edit.findViewById(R.id.image);
        // The edit screen shows the editor's 300 px wide crop.
        assertEquals(300, shown(image).getWidth());

        edit.findViewById(R.id.btnfeather).performClick();
        // Feather opens the panel holding the opacity seek bar.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_seekbar).getVisibility());
        ((SeekBar) edit.findViewById(R.id.seek_opacity)).setProgress(30);
        // At progress 30 the corner pixel is nearly transparent while the centre (150,200) keeps
        // full alpha, so feathering fades only the edges.
        assertTrue(Color.alpha(shown(image).getPixel(0, 0)) < 8);
        assertEquals(255, Color.alpha(shown(image).getPixel(150, 200)));

        edit.findViewById(R.id.btnfilter).performClick();
        LinearLayout filters = edit.findViewById(R.id.lay_filter);
        // The filter strip holds 27 entries; each is a FrameLayout whose first child takes the
        // tap.
        assertEquals(27, filters.getChildCount());
        ((FrameLayout) filters.getChildAt(4)).getChildAt(0).performClick();
        // under the host GPUImage gives back its input, the unfeathered picture
        assertEquals(Color.BLUE, shown(image).getPixel(0, 0));

        // Runs any work the filter tap posted before saving.
        Screens.idle();
        edit.findViewById(R.id.btnsave).performClick();
        // Save stores the result in the static bitmp at the crop's 300 px width.
        assertEquals(300, GC_EditActivity.bitmp.getWidth());
        returnToEditor(edit);
        // The crop plus the edited picture added as a second sticker.
        assertEquals(2, stickers.getChildCount());
    }

    @Test
    public void trimKeepsExactlyTheVisibleBox() {
        // A 30x20 transparent bitmap with an opaque red block at x 10..19, y 5..14.
        Bitmap bordered = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        for (int y = 5; y <= 14; y++) {
            for (int x = 10; x <= 19; x++) {
                bordered.setPixel(x, y, Color.RED);
            }
        }
        Bitmap trimmed = GC_EditActivity.trim(bordered);
        // Both bounds are inclusive: 19 - 10 + 1 = 10 wide and 14 - 5 + 1 = 10 high.
        assertEquals(10, trimmed.getWidth());
        assertEquals(10, trimmed.getHeight());

        Bitmap line = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 9; y++) {
            line.setPixel(4, y, Color.RED);
        }
        // A one-pixel column over the full height trims to width 1.
        assertEquals(1, GC_EditActivity.trim(line).getWidth());

        Bitmap empty = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has no visible box; trim then returns the input's 7x5 size
        // rather than an empty result.
        assertEquals(7, GC_EditActivity.trim(empty).getWidth());
        assertEquals(5, GC_EditActivity.trim(empty).getHeight());
    }

    @Test
    public void previewShowsSharesAndDeletesTheGif() throws Exception {
        // Uses the same folder the editor's save writes to.
        File gif = new File(android.os.Environment.getExternalStorageDirectory(), "Photo Frame GIF/GIF_2.gif");
        gif.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(gif);
        // A two-frame GIF written by the app's own encoder, so the preview has a real file to
        // load.
        GC_AnimatedGifEncoder encoder = new GC_AnimatedGifEncoder();
        encoder.start(out);
        encoder.addFrame(Screens.solid(16, 16, Color.RED));
        encoder.addFrame(Screens.solid(16, 16, Color.GREEN));
        encoder.finish();
        out.close();
        // The preview takes the file's path in the "path" extra.
        GC_Preview preview = Robolectric.buildActivity(GC_Preview.class,
                new Intent(RuntimeEnvironment.getApplication(), GC_Preview.class).putExtra("path", gif.getPath())).setup().get();
        waitForImage((ImageView) preview.findViewById(R.id.iv_main_image));

        preview.findViewById(R.id.iv_share).performClick();
        // The started intent carries the send intent in EXTRA_INTENT.
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's provider authority, not a file URI.
        assertEquals("content", stream.getScheme());
        assertEquals("com.qualetix.maccaphotoframe.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("GIF_2.gif"));

        preview.findViewById(R.id.iv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No only dismisses the dialog and leaves the file in place.
        dialog.findViewById(R.id.btnno).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(gif.exists());

        // Yes deletes the file and reopens the grid; the helper checks both.
        Screens.deleteOpensTheGridAlone(preview, gif);

        preview.findViewById(R.id.iv_back).performClick();
        assertTrue(preview.isFinishing());
        // Back finishes the preview and opens the start screen.
        assertEquals(GC_MainActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }
}
