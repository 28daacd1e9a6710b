// Stand-in for ImagePicker's image sources (com.github.dhaval2404.imagepicker.constant.ImageProvider).
package com.github.dhaval2404.imagepicker.constant;

public enum ImageProvider {
    GALLERY, CAMERA, BOTH
}
