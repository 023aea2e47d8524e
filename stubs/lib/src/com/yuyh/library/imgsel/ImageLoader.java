// Stand-in for ImageSelector's ImageLoader (com.yuyh.library.imgsel): the app supplies it to show
// a picture file in an ImageView of the picker.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
