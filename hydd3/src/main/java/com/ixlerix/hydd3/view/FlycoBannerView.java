/*
 * Builds the banner from layoutRes and fills its ViewPager with one adapter page per list element.
 * Each page is a fresh ImageView that Glide fills from the element's image url, with the loading
 * drawable as both placeholder and error picture. The pager removes a page's view when it destroys
 * that page.
 */
package com.ixlerix.hydd3.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.domain.BannerModel;
import com.ixlerix.hydd3.util.glide.GlideImageUtil;

import java.util.List;

/**
 * The banner of a shop header: layoutRes (with a ViewPager banner_pager) showing one picture per
 * BannerModel, swiped by hand.
 */
public class FlycoBannerView {

    public static View getBannerView(final BaseAppCompatActivity activity, @LayoutRes int layoutRes, final List<?> banners) {
        View view = activity.getLocalView(layoutRes);
        // The layout must contain this id, since the adapter is set on the view found here.
        ViewPager pager = view.findViewById(R.id.banner_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // An empty list gives a pager with no pages.
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so identity is enough
                // here.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Every element must be a BannerModel, or this cast throws when the page is built.
                GlideImageUtil.setPhotoFast(activity, null, ((BannerModel) banners.get(position)).getImageUrl(),
                        image, R.drawable.img_default_loading);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        return view;
    }
}
