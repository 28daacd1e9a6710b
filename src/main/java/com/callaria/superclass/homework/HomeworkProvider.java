/*
 * Registers with ARouter at /homework/provider as an IProvider; its init receives a Context and
 * does nothing.
 */
package com.callaria.superclass.homework;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

@Route(path = "/homework/provider", name = "HomeworkModuleInit")
public class HomeworkProvider implements IProvider {
    @Override
    public void init(Context context) {

    }
}
