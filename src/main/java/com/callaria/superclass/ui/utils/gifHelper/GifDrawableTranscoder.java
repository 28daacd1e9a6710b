/*
 * Glide transcoder, the stage after GifDecoder, that wraps a decoded FrameSequence in a new
 * FrameSequenceDrawable so requests made with as(FrameSequenceDrawable.class) can complete.
 */
package com.callaria.superclass.ui.utils.gifHelper;

import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class GifDrawableTranscoder implements ResourceTranscoder<FrameSequence, FrameSequenceDrawable> {

    @Nullable
    @Override
    public Resource<FrameSequenceDrawable> transcode(@NonNull Resource<FrameSequence> toTranscode, @NonNull Options options) {
        // This drawable is not the one shown, because GifSoftwareLayerSetter builds another
        // drawable from the same frame sequence and sets that one on the view.
        FrameSequenceDrawable frameSequenceDrawable = new FrameSequenceDrawable(toTranscode.get());
        return new SimpleResource<>(frameSequenceDrawable);
    }

}
