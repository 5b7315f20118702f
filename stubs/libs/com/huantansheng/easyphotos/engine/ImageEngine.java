/*
 * Stand-in for EasyPhotos' ImageEngine (com.huantansheng.easyphotos.engine), the image loader an app
 * hands to the album. The stand-in album is the system picker, which shows its own thumbnails, so it
 * asks the engine for nothing.
 */
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
