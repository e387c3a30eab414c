// Stands in for the image loader's loading listener: shows the loaded bitmap in an ImageView.
package com.b.a.a.a;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.c_2;

public class d {
    public void a(View view, String imageUri, Bitmap loadedImage, c_2 loadedFrom, b options) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(loadedImage);
        }
    }

    public void b(View view, String imageUri, c_2 loadedFrom) {
    }
}
