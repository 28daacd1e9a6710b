/*
 * Binds a VoiceRecordMicrophoneView and a VoiceRecordRepeatView from layout_voice_record_view_new,
 * which is inflated into a required parent. inflate adds the layout's views to parent and then
 * binds against parent, so getRoot returns that parent. bind resolves microphone_view first and
 * repeat_view second, and throws naming the first one it cannot find.
 */
package com.ixtavan.widget.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.commonview.voicerecord.VoiceRecordMicrophoneView;
import com.ixtavan.commonview.voicerecord.VoiceRecordRepeatView;
import com.ixtavan.widget.commonview.R;

public final class LayoutVoiceRecordViewNewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final VoiceRecordMicrophoneView microphoneView;

    @NonNull
    public final VoiceRecordRepeatView repeatView;

    private LayoutVoiceRecordViewNewBinding(@NonNull View rootView,
                                            @NonNull VoiceRecordMicrophoneView microphoneView,
                                            @NonNull VoiceRecordRepeatView repeatView) {
        this.rootView = rootView;
        this.microphoneView = microphoneView;
        this.repeatView = repeatView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVoiceRecordViewNewBinding inflate(@NonNull LayoutInflater inflater,
                                                          @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent"; this overload cannot inflate without
        // one.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because parent is non-null, the inflater attaches the views to it directly.
        inflater.inflate(R.layout.layout_voice_record_view_new, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutVoiceRecordViewNewBinding bind(@NonNull View rootView) {
        // Look up each required child; on a miss, id holds the one that was not found.
        int id;
        missingId: {
            id = R.id.microphone_view;
            VoiceRecordMicrophoneView microphoneView = ViewBindings.findChildViewById(rootView, id);
            if (microphoneView == null) {
                break missingId;
            }

            id = R.id.repeat_view;
            // The inferred type means a view with id repeat_view that is not a
            // VoiceRecordRepeatView throws ClassCastException instead of yielding null.
            VoiceRecordRepeatView repeatView = ViewBindings.findChildViewById(rootView, id);
            if (repeatView == null) {
                break missingId;
            }

            // Both custom views were found, so neither field can be null.
            return new LayoutVoiceRecordViewNewBinding(rootView, microphoneView, repeatView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
