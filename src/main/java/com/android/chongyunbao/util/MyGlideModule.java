/*
 * Configures Glide's caches. The memory cache and the bitmap pool are each sized to one eighth of
 * the maximum heap. A disk cache in the app's internal cache folder "glide" is limited to 31457280
 * bytes, and no extra components are registered.
 */
package com.android.chongyunbao.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class MyGlideModule implements GlideModule {

   @Override
   public void applyOptions(Context context, GlideBuilder builder)
   {
      // With a 256 MB heap limit each gets 32 MB, so the two together can hold a quarter of the
      // heap.
      int poolSize = (int) Runtime.getRuntime().maxMemory() / 8;
      builder.setMemoryCache(new LruResourceCache(poolSize));
      builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide", 31457280));
      builder.setBitmapPool(new LruBitmapPool(poolSize));

   }

   @Override
   public void registerComponents(Context context, Glide glide)
   {

   }
}
