/*
 * Gets the LottieDrawable held inside a LottieAnimationView by reflection and sets its private
 * boolean field named c to true, which changes state the library keeps private.
 */
package com.ixtavan.common_library.ext;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import java.lang.reflect.Field;

public class LottieReflectUtils {

    public static void modifySystemScaleValue(LottieAnimationView lottieAnimationView) {
        //通过反射把LottieDrawable的私有字段c置为true
        try {
            Field field = LottieAnimationView.class.getDeclaredField("lottieDrawable");
            field.setAccessible(true);
            Object drawable = field.get(lottieAnimationView);
            // A null drawable also fails this check, so the view is left unchanged.
            if (drawable instanceof LottieDrawable) {
                Field systemAnimationsEnabledField = LottieDrawable.class.getDeclaredField("c");
                systemAnimationsEnabledField.setAccessible(true);
                systemAnimationsEnabledField.set(drawable, true);
            }
        } catch (Exception e) {
            // Any reflection failure, such as a field not being present, is only printed, and the
            // view keeps its previous state.
            e.printStackTrace();
        }
    }

}
