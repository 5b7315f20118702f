/*
 * Stand-in for the edmodo Android Image Cropper's CropImageView (com.theartofdev.edmodo.cropper); see
 * CropImage. The app uses only its Guidelines setting.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }
}
