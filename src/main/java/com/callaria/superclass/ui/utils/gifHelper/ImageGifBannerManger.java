/*
 * Process-wide holder for one banner position value, created lazily with double-checked locking on
 * a volatile field.
 */
package com.callaria.superclass.ui.utils.gifHelper;

public class ImageGifBannerManger {

    private static volatile ImageGifBannerManger instance = null;
    /**
     * The value is -1 until it is set, and -1 again on the new object that getInstance builds
     * after clearInstance.
     */
    private int currentBannerPosition = -1;

    public static ImageGifBannerManger getInstance() {
        if (instance == null) {
            synchronized (ImageGifBannerManger.class) {
                if (instance == null) {
                    instance = new ImageGifBannerManger();
                }
            }
        }
        return instance;
    }

    private ImageGifBannerManger() {
    }

    public void clearInstance() {
        // Callers still holding the old object keep its position, while the next getInstance call
        // creates a fresh one.
        instance = null;
    }

    public int getCurrentBannerPosition() {
        return currentBannerPosition;
    }

    public void setCurrentBannerPosition(int currentBannerPosition) {
        this.currentBannerPosition = currentBannerPosition;
    }

}
