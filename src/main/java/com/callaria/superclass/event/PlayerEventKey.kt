/*
 * String keys for values in event Bundles. PlayerBundlePool's overloads write BOOL_DATA, INT_DATA,
 * LONG_DATA, FLOAT_DATA, STRING_DATA, SERIALIZABLE_DATA and KEY_PRIVATE_EVENT, and the other keys
 * name further values beside them.
 */
package com.callaria.superclass.event

object PlayerEventKey {
    const val BOOL_DATA = "bool_data"
    const val BOOL_DATA1 = "bool_data_1"
    const val BOOL_DATA2 = "bool_data_2"
    const val BYTE_DATA = "byte_data"
    const val DOUBLE_DATA = "double_data"
    const val FLOAT_ARG1 = "float_arg1"
    const val FLOAT_ARG2 = "float_arg2"
    const val FLOAT_ARG3 = "float_arg3"
    const val FLOAT_ARG4 = "float_arg4"
    const val FLOAT_DATA = "float_data"
    const val INT_ARG1 = "int_arg1"
    const val INT_ARG2 = "int_arg2"
    const val INT_ARG3 = "int_arg3"
    const val INT_ARG4 = "int_arg4"
    const val INT_ARG5 = "int_arg5"
    const val INT_DATA = "int_data"
    const val INT_DATA_2 = "int_data_2"
    /**
     * Its value is the private event name itself, which obtainPrivate sets alongside its integer
     * in INT_DATA.
     */
    const val KEY_PRIVATE_EVENT = "private_event"
    const val LONG_DATA = "long_data"
    const val SERIALIZABLE_DATA = "serializable_data"
    const val SERIALIZABLE_DATA1 = "serializable_data1"
    const val SERIALIZABLE_EXTRA_DATA = "serializable_extra_data"
    const val STRING_DATA = "string_data"
    const val STRING_DATA1 = "string_data1"
    const val USE_MDS = "use_mds"
}
