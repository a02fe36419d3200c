/*
 * Adapts the banner widget's image-loading hook to GlideImageLoader. Each banner item may be a URL
 * string or one of two entity types that carry a logo URL.
 */
package com.android.chongyunbao.util;

import android.content.Context;
import android.widget.ImageView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.BannerEntity;
import com.android.chongyunbao.model.entity.HomeCourseEntity;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播条imgLoader
 */

public class BannerImageLoader extends ImageLoader{
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        this.loadImage(context, path, imageView);
    }

    public void loadImage(Context context, Object path, ImageView iv) {
        // Items of any other type, including null, keep this default and are loaded with it.
        String url = "";

        if (path instanceof String) {
            url = (String) path;
        } else if (path instanceof BannerEntity) {
            url = ((BannerEntity) path).getLogo();
        } else if (path instanceof HomeCourseEntity) {
            url = ((HomeCourseEntity) path).getLogo();
        }

        // Every image is center-cropped to fill the view, with the two drawable resources handed
        // on to GlideImageLoader.
        GlideImageLoader.loadImage(iv, ImageView.ScaleType.CENTER_CROP,
           url, R.drawable.img_default, R.drawable.img_load);
    }
}
