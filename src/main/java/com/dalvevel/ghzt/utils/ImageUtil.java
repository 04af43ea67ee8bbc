package com.dalvevel.ghzt.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalvevel.ghzt.R;

/**
 * Glide loads: plain pictures and round portraits (the logged-out portrait stands in until one
 * arrives or when it fails).
 */
public class ImageUtil {

    public static RequestOptions optionsCircle = new RequestOptions()
            .circleCrop()
            .placeholder(R.drawable.wdlu)
            .error(R.drawable.wdlu);

    public static void loadImagView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadCircleImagView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(optionsCircle).into(imageView);
    }

    public static void loadCircleImagView2(Context context, String url, ImageView imageView) {
        loadCircleImagView(context, url, imageView);
    }
}
