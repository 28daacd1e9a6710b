/*
 * Event extending BaseEvent that carries one ExerciseWavRecorderView.VoiceRecorderState. The state
 * is readable as a public field or through getVoiceRecorderState, and in this class only the
 * constructor sets it.
 */
package com.callaria.superclass.homework.common.event;

import com.callaria.superclass.base.BaseEvent;
import com.callaria.superclass.homework.oldexercisev2.view.ExerciseWavRecorderView;

public class CloseExerciseVoiceEvent extends BaseEvent {
    public CloseExerciseVoiceEvent(ExerciseWavRecorderView.VoiceRecorderState voiceRecorderState) {
        this.voiceRecorderState = voiceRecorderState;
    }

    public ExerciseWavRecorderView.VoiceRecorderState voiceRecorderState;

    public ExerciseWavRecorderView.VoiceRecorderState getVoiceRecorderState() {
        return voiceRecorderState;
    }
}
