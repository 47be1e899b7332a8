// Stand-in for Aliyun player UI kit's DensityUtil: pixel to dp conversion.
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public class DensityUtil {

    public static int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }
}
