// Stand-in for the image cropper library, which no registry here serves: only what the app calls.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    /**
     * Only ON exists here; the library also has OFF and ON_TOUCH.
     */
    public enum Guidelines { ON }
}
