/*
 * Describes a commenting teacher by name, integer sex code and an icon image.
 */
package com.callaria.superclass.homework.oldexercisev1.bean;

import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.persistence.entity.ImageInfo;

import java.io.Serializable;

public class ExerciseCommentTeacher extends ContractBase implements Serializable {

    public String name;
    public int sex;
    public ImageInfo user_icon;

}
