/*
 * Stand-in for com.youth.banner.loader.ImageLoader (banner library, not served): makes the page
 * view of each banner item; subclasses put the item's image into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
