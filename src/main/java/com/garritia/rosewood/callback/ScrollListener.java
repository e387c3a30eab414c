/*
 * A callback that receives an ObservableScrollView's new and previous scroll offsets.
 */
package com.garritia.rosewood.callback;

import com.garritia.rosewood.ui.widget.ObservableScrollView;

public interface ScrollListener {

    void onScrollChanged(ObservableScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
