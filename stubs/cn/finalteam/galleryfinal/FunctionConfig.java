// Stand-in for GalleryFinal's picker options (cn.finalteam.galleryfinal.FunctionConfig), which no
// registry serves. Keeps the options the app sets.
package cn.finalteam.galleryfinal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each option is kept as the builder set it; maxSize defaults to 1, and setSelected copies the
 * given list, giving an empty one for null.
 */
public class FunctionConfig implements Serializable {
    private final boolean enableCamera;
    private final boolean enableEdit;
    private final boolean enableCrop;
    private final boolean enableRotate;
    private final boolean cropSquare;
    private final boolean enablePreview;
    private final int maxSize;
    private final ArrayList<String> selected;

    private FunctionConfig(Builder b) {
        enableCamera = b.enableCamera;
        enableEdit = b.enableEdit;
        enableCrop = b.enableCrop;
        enableRotate = b.enableRotate;
        cropSquare = b.cropSquare;
        enablePreview = b.enablePreview;
        maxSize = b.maxSize;
        selected = b.selected;
    }

    public boolean isCamera() { return enableCamera; }
    public boolean isEditPhoto() { return enableEdit; }
    public boolean isCrop() { return enableCrop; }
    public boolean isRotate() { return enableRotate; }
    public boolean isCropSquare() { return cropSquare; }
    public boolean isEnablePreview() { return enablePreview; }
    public int getMaxSize() { return maxSize; }
    public ArrayList<String> getSelectedList() { return selected; }

    public static class Builder {
        private boolean enableCamera;
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean enableRotate;
        private boolean cropSquare;
        private boolean enablePreview;
        private int maxSize = 1;
        private ArrayList<String> selected = new ArrayList<>();

        public Builder setEnableCamera(boolean enable) { enableCamera = enable; return this; }
        public Builder setEnableEdit(boolean enable) { enableEdit = enable; return this; }
        public Builder setEnableCrop(boolean enable) { enableCrop = enable; return this; }
        public Builder setEnableRotate(boolean enable) { enableRotate = enable; return this; }
        public Builder setCropSquare(boolean square) { cropSquare = square; return this; }
        public Builder setEnablePreview(boolean enable) { enablePreview = enable; return this; }
        public Builder setMutiSelectMaxSize(int max) { maxSize = max; return this; }

        public Builder setSelected(List<String> paths) {
            selected = paths == null ? new ArrayList<>() : new ArrayList<>(paths);
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
