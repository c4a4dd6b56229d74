package com.qualetix.maccaphotoframe;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Writes bitmaps as the frames of a looping GIF89a. Every frame gets a local table of a fixed
 * 256-colour palette (8 levels of red, 8 of green, 4 of blue), each pixel its nearest colour, and
 * the indices are LZW-compressed.
 */
public class GC_AnimatedGifEncoder {

    private static final int CLEAR = 256;
    private static final int END = 257;

    private OutputStream out;
    private boolean started = false;
    private boolean firstFrame = true;
    // delay between frames, in hundredths of a second
    private int delay = 0;

    // LZW output: bits not yet written, and the sub-block being filled
    private int bitBuffer, bitCount, blockLength;
    private final byte[] block = new byte[255];

    /**
     * Sets the time between frames, in milliseconds.
     */
    public void setDelay(int ms) {
        delay = Math.round(ms / 10.0f);
    }

    public boolean start(OutputStream os) {
        if (os == null) {
            return false;
        }
        out = os;
        firstFrame = true;
        try {
            writeString("GIF89a");
        } catch (IOException e) {
            return false;
        }
        started = true;
        return true;
    }

    public boolean addFrame(Bitmap im) {
        if (im == null || !started) {
            return false;
        }
        int width = im.getWidth();
        int height = im.getHeight();
        try {
            if (firstFrame) {
                // logical screen of the first frame's size, no global colour table
                writeShort(width);
                writeShort(height);
                out.write(0);
                out.write(0);
                out.write(0);
                // NETSCAPE2.0 application extension: loop forever
                out.write(0x21);
                out.write(0xff);
                out.write(11);
                writeString("NETSCAPE2.0");
                out.write(3);
                out.write(1);
                writeShort(0);
                out.write(0);
                firstFrame = false;
            }
            // graphic control extension with the delay
            out.write(0x21);
            out.write(0xf9);
            out.write(4);
            out.write(0);
            writeShort(delay);
            out.write(0);
            out.write(0);
            // image descriptor with a local colour table of 256 entries
            out.write(0x2c);
            writeShort(0);
            writeShort(0);
            writeShort(width);
            writeShort(height);
            out.write(0x87);
            writePalette();

            int[] pixels = new int[width * height];
            im.getPixels(pixels, 0, width, 0, 0, width, height);
            writeLzw(pixels);
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    public boolean finish() {
        if (!started) {
            return false;
        }
        started = false;
        try {
            out.write(0x3b);
            out.flush();
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    private void writePalette() throws IOException {
        for (int i = 0; i < 256; i++) {
            out.write((i >> 5) * 255 / 7);
            out.write(((i >> 2) & 7) * 255 / 7);
            out.write((i & 3) * 255 / 3);
        }
    }

    // The palette is a grid, so the nearest colour is the nearest level of each channel.
    private static int colourIndex(int argb) {
        int r = Math.round(((argb >> 16) & 0xff) * 7 / 255f);
        int g = Math.round(((argb >> 8) & 0xff) * 7 / 255f);
        int b = Math.round((argb & 0xff) * 3 / 255f);
        return (r << 5) | (g << 2) | b;
    }

    private void writeLzw(int[] pixels) throws IOException {
        out.write(8);
        bitBuffer = 0;
        bitCount = 0;
        blockLength = 0;
        HashMap<Integer, Integer> table = new HashMap<Integer, Integer>();
        int codeSize = 9;
        int next = END + 1;
        writeCode(CLEAR, codeSize);
        int prefix = colourIndex(pixels[0]);
        for (int i = 1; i < pixels.length; i++) {
            int k = colourIndex(pixels[i]);
            Integer code = table.get((prefix << 8) | k);
            if (code != null) {
                prefix = code;
                continue;
            }
            writeCode(prefix, codeSize);
            if (next < 4096) {
                table.put((prefix << 8) | k, next++);
                // the reader adds each entry one code later, so it widens its codes once it
                // holds more codes than the current size can name
                if (next > (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                writeCode(CLEAR, codeSize);
                table.clear();
                next = END + 1;
                codeSize = 9;
            }
            prefix = k;
        }
        writeCode(prefix, codeSize);
        writeCode(END, codeSize);
        if (bitCount > 0) {
            writeByte(bitBuffer & 0xff);
        }
        flushBlock();
        out.write(0);
    }

    private void writeCode(int code, int size) throws IOException {
        bitBuffer |= code << bitCount;
        bitCount += size;
        while (bitCount >= 8) {
            writeByte(bitBuffer & 0xff);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
    }

    private void writeByte(int b) throws IOException {
        block[blockLength++] = (byte) b;
        if (blockLength == 255) {
            flushBlock();
        }
    }

    private void flushBlock() throws IOException {
        if (blockLength > 0) {
            out.write(blockLength);
            out.write(block, 0, blockLength);
            blockLength = 0;
        }
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            out.write((byte) s.charAt(i));
        }
    }
}
