// Stand-in for Aliyun player UI kit's ThumbnailView: the preview shown while dragging, a picture above its time.
package com.aliyun.vodplayerview.view.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ThumbnailView extends LinearLayout {
    private final ImageView imageView;
    private final TextView timeView;

    public ThumbnailView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setShadowLayer(2, 1, 1, Color.BLACK);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setThumbnailPicture(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public ImageView getThumbnailImageView() {
        return imageView;
    }

    public void showThumbnailView() {
        setVisibility(VISIBLE);
    }

    public void hideThumbnailView() {
        setVisibility(GONE);
    }
}
