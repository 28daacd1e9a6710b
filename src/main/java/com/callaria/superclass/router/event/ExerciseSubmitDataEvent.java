/*
 * Mutable holder for an exercise answer being submitted: text, type, image paths, an audio path
 * with its length, a tag, and a flag for skipping to the next question.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

import java.util.List;

public class ExerciseSubmitDataEvent extends BaseEvent {
    public String text;
    public int type;
    public List<String> imagePathList;
    public String imagePath;
    public String audioPath;
    public int audioLength;
    public String tag;
    public boolean skipNextQuestion;

    /**
     * Prints every field except skipNextQuestion, so log output does not show that flag.
     */
    @Override
    public String toString() {
        return "ExerciseSubmitDataEvent{" +
                "text='" + text + '\'' +
                ", type=" + type +
                ", imagePathList=" + imagePathList +
                ", imagePath='" + imagePath + '\'' +
                ", audioPath='" + audioPath + '\'' +
                ", audioLength=" + audioLength +
                ", tag='" + tag + '\'' +
                '}';
    }
}
