/*
 * Glide decoder that reads an image byte stream into a rastermill FrameSequence. It is the first
 * stage of the animated-image path that GifDrawableTranscoder and GifSoftwareLayerSetter continue.
 */
package com.callaria.superclass.ui.utils.gifHelper;

import android.support.rastermill.FrameSequence;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;

public class GifDecoder implements ResourceDecoder<InputStream, FrameSequence> {

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        // Returning true claims every InputStream, so Glide uses this decoder for any stream on an
        // InputStream-to-FrameSequence path.
        return true;
    }

    @Nullable
    @Override
    public Resource<FrameSequence> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        try {
            FrameSequence frameSequence = FrameSequence.decodeStream(source);
            return new SimpleResource<>(frameSequence);
        } catch (Exception e) {
            // Any failure, checked or unchecked, is rethrown as IOException, which is the failure
            // type Glide's decode signature allows.
            throw new IOException("Cannot load gif from stream", e);
        }
    }

}
