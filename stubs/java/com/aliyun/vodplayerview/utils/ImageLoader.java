// Stand-in for Aliyun player UI kit's ImageLoader: loads a picture address into an ImageView through Glide.
package com.aliyun.vodplayerview.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    private final ImageView imageView;

    public ImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    public void loadAsync(String url) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
