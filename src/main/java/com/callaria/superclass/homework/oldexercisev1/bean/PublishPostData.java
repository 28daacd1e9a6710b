/*
 * Gathers a post to publish: integer type and anonymous values, a score kept as a string, text, a
 * list of images and an audio entry.
 */
package com.callaria.superclass.homework.oldexercisev1.bean;

import com.callaria.superclass.bean.PostAudioInfo;
import com.callaria.superclass.persistence.entity.ImageInfo;

import java.util.List;

public class PublishPostData {

    public int type;
    public String score;
    public int anonymous;
    public String text_content;
    public List<ImageInfo> image_content;
    public PostAudioInfo audio_content;

}
