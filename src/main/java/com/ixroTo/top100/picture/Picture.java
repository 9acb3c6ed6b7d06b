/*
 * Plain holder for one picture: a file name plus two location strings, set in the constructor;
 * HomeTest builds these for ActivityMain.onPictureClick.
 */
package com.ixroTo.top100.picture;

public class Picture {

    /**
     * Package-private, so same-package code can read or change them without the getters.
     */
    String fileName, imageUri, assetPath;

    /**
     * imageUri is what Glide loads ("file:///android_asset/picture/NAME"), assetPath what
     * AssetManager opens ("picture/NAME").
     */
    public Picture(String fileName, String imageUri, String assetPath) {
        this.fileName = fileName;
        this.imageUri = imageUri;
        this.assetPath = assetPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
