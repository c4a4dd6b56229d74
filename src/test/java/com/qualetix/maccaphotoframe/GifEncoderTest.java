/*
 * Round-trips bitmaps through the app's GIF encoder and reads them back with javax.imageio to
 * check size and colours. roundTrip calls start, addFrame and finish in that order, requires each
 * to report success, and decodes the bytes as one image.
 */
package com.qualetix.maccaphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GifEncoderTest {

    private BufferedImage roundTrip(Bitmap frame) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GC_AnimatedGifEncoder encoder = new GC_AnimatedGifEncoder();
        // A delay of 100 ms per frame.
        encoder.setDelay(100);
        assertTrue(encoder.start(out));
        assertTrue(encoder.addFrame(frame));
        assertTrue(encoder.finish());
        return ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
    }

    @Test
    public void oneColourFrameComesBack() throws Exception {
        BufferedImage image = roundTrip(Screens.solid(300, 200, Color.rgb(200, 120, 30)));
        assertEquals(300, image.getWidth());
        assertEquals(200, image.getHeight());
        // Within 43 per channel at opposite corners, allowing for palette rounding.
        assertTrue(Screens.near(Color.rgb(200, 120, 30), image.getRGB(0, 0), 43));
        assertTrue(Screens.near(Color.rgb(200, 120, 30), image.getRGB(299, 199), 43));
    }

    /** Many colours fill the 4096-code table, so the encoder clears it and starts again. */
    @Test
    public void manyColourFrameFillsAndResetsTheCodeTable() throws Exception {
        Bitmap frame = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 256; y++) {
            for (int x = 0; x < 256; x++) {
                // x and y set red and green directly, so each of the 65536 pixels has its own
                // colour.
                frame.setPixel(x, y, Color.rgb(x, y, (x * 7 + y * 13) & 0xff));
            }
        }
        BufferedImage image = roundTrip(frame);
        // Samples every third column of every fifth row.
        for (int y = 0; y < 256; y += 5) {
            for (int x = 0; x < 256; x += 3) {
                // The message names the failing pixel as x,y.
                assertTrue(x + "," + y, Screens.near(frame.getPixel(x, y), image.getRGB(x, y), 43));
            }
        }
    }
}
