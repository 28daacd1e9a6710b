/*
 * A hand-built ParameterizedType that pairs a raw class with its type arguments, so a generic type
 * such as List<String> can be passed where reflection APIs take a Type.
 */
package com.baijiahulian.live.ui.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {

    private Type[] mTypes;
    private Type mRaw;

    public ParameterizedTypeImpl(Class raw, Type... type) {
        mRaw = raw;
        // A null array becomes an empty one, so getActualTypeArguments never returns null.
        mTypes = (type == null) ? new Type[0] : type;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return mTypes;
    }

    @Override
    public Type getOwnerType() {
        // Always null, so the type is described as having no enclosing owner type.
        return null;
    }

    @Override
    public Type getRawType() {
        return mRaw;
    }
}
