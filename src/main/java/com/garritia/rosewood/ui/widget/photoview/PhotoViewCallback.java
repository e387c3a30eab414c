/*
 * Public interface that declares no methods or constants.
 */
package com.garritia.rosewood.ui.widget.photoview;

public interface PhotoViewCallback {
}
