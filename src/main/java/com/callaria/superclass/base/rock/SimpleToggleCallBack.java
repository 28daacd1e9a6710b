/*
 * Base for toggle callbacks that reports fetch failures to BuglyUtil, leaving subclasses to
 * implement onSuccess.
 */
package com.callaria.superclass.base.rock;

import androidx.annotation.NonNull;

import com.ixtavan.rock.ToggleCallback;
import com.callaria.superclass.base.utils.BuglyUtil;

public abstract class SimpleToggleCallBack implements ToggleCallback {

    @Override
    public void onFailure(@NonNull Exception exception) {
        BuglyUtil.postError(exception);
    }

}
