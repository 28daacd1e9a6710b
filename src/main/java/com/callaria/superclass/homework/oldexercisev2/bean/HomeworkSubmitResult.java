/*
 * Gson response model that adds a teacher object, read from the JSON key "teacher", to the fields
 * of ContractBase.
 */
package com.callaria.superclass.homework.oldexercisev2.bean;

import com.callaria.superclass.homework.bean.Teacher;
import com.callaria.superclass.network.model.ContractBase;
import com.google.gson.annotations.SerializedName;

public class HomeworkSubmitResult extends ContractBase {

    @SerializedName("teacher")
    public Teacher teacher;
}
