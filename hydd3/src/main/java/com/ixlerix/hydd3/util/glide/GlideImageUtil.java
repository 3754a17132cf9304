package com.ixlerix.hydd3.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.ixlerix.hydd3.util.ImageUtil;

/**
 * Loads pictures by url into ImageViews (Glide 4).
 */
public class GlideImageUtil {

    /**
     * placeholderRes shows while loading and when the url is empty or fails.
     */
    public static void setPhotoFast(Context context, Transformation<Bitmap> transformation, String url,
                                    ImageView view, @DrawableRes int placeholderRes) {
        setPhotoFast(context, transformation, url, view, placeholderRes, placeholderRes);
    }

    /**
     * loadingRes shows while loading, errorRes when the url is empty or fails.
     */
    public static void setPhotoFast(Context context, Transformation<Bitmap> transformation, String url,
                                    ImageView view, @DrawableRes int errorRes, @DrawableRes int loadingRes) {
        RequestOptions options = new RequestOptions().placeholder(loadingRes).error(errorRes);
        if (transformation != null) {
            options = options.transform(transformation);
        }
        Glide.with(context).load(url).apply(options).into(view);
    }

    /**
     * Loads url at the size of photoType (no placeholder: the view keeps what it shows until then).
     */
    public static void setBigPhotoFast(Context context, Transformation<Bitmap> transformation, String url,
                                       ImageView view, ImageUtil.PhotoType photoType) {
        RequestOptions options = new RequestOptions().override(photoType.size);
        if (transformation != null) {
            options = options.transform(transformation);
        }
        Glide.with(context).load(url).apply(options).into(view);
    }
}
