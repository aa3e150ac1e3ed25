/*
 * Supplies a ViewPager with one image page per comma-separated path. Each page is an ImageView
 * made on demand and removed when it is paged out. The picture is loaded through
 * AppContext.loadImageWithDefault.
 */
package com.dalberix.android.property.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalberix.android.property.app.AppContext;

/**
 * The banner's pages: one image for each path of imgPath, which separates them with commas.
 */
public class BannerAdapter extends PagerAdapter {

    private final Context context;
    private final String[] paths;

    public BannerAdapter(Context context, String imgPath) {
        this.context = context;
        // Split once here, so the page count is fixed; an empty string still yields one empty
        // path, which shows only the default picture.
        paths = imgPath.split(",");
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the image view itself, so comparing identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AppContext.loadImageWithDefault(image, paths[position]);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem; a page that comes back into view is built again.
        container.removeView((View) object);
    }
}
