/*
 * Sets an ImageView's scale type and starts a Glide load of a URL into it; the shorter overload
 * uses one drawable as both the loading and the failure image.
 */
package com.android.chongyunbao.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image URL into an ImageView with Glide, showing loadingRes meanwhile and errorRes when
 * the load fails.
 */
public class GlideImageLoader {

    public static void loadImage(ImageView view, ImageView.ScaleType scaleType, String url, int errorRes,
                                 int loadingRes) {
        view.setScaleType(scaleType);
        Glide.with(view.getContext()).load(url).placeholder(loadingRes).error(errorRes).into(view);
    }

    public static void loadImage(ImageView view, ImageView.ScaleType scaleType, String url, int res) {
        loadImage(view, scaleType, url, res, res);
    }
}
