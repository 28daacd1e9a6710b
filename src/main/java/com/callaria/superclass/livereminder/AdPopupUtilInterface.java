/*
 * Two optional hooks for dismissing or displaying an ad popup; each does nothing by default.
 */
package com.callaria.superclass.livereminder;

public interface AdPopupUtilInterface {
    default void adPopupUtilDismiss() { }
    
    default void adPopupUtilDisplay() { }
}
