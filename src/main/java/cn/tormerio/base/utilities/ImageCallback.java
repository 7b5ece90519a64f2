/*
 * Receives a loaded image object, possibly null, and the URL it was requested for.
 */
package cn.tormerio.base.utilities;

public interface ImageCallback {
    void onImageLoaded(Object bmp, String resUrl);
}
