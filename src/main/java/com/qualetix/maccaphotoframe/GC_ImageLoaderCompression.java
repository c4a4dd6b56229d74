package com.qualetix.maccaphotoframe;

/**
 * Type of GC_EditorActivity's imageLoader field, which nothing sets or reads.
 */
public class GC_ImageLoaderCompression {
}
