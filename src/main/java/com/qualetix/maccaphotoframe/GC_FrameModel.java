package com.qualetix.maccaphotoframe;

/**
 * One grid cell of the frame and sticker grids: the image's loader path and whether it is on the
 * device.
 */
public class GC_FrameModel {

    public String FramePath;
    public boolean IsAvailable;

    public GC_FrameModel(String framePath, boolean isAvailable) {
        FramePath = framePath;
        IsAvailable = isAvailable;
    }
}
