/*
 * Loads an image from a URL string into an ImageView through Glide, with the request tied to the
 * given context.
 */
package com.cloud.core.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载工具，交给 Glide
 */
public class GlideUtil {

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
