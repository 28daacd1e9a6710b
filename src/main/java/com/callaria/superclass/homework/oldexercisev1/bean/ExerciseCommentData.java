/*
 * Holds one comment in up to three forms: text, an image, and an audio string with an integer
 * duration.
 */
package com.callaria.superclass.homework.oldexercisev1.bean;

import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.persistence.entity.ImageInfo;

import java.io.Serializable;

public class ExerciseCommentData extends ContractBase implements Serializable {

    public String comment_text;
    public ImageInfo comment_image;
    public String comment_audio;
    public int comment_audio_duration;

}
