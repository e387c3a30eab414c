// Stands in for Vitamio's MediaController: an empty bar that shows and hides.
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {
    /**
     * Stays shown until hide(); Vitamio's show() hides itself again after a timeout.
     */
    public MediaController(Context context, boolean fromXml, View container) {
        super(context);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
