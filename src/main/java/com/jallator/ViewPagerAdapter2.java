/*
 * Shows one display-only ViewPager page per image URL: each page inflates the shared layout,
 * Picasso loads the URL into its ImageView with a placeholder, and the image is stretched to fill.
 * The pages have no click handling. Each page's view is also its key, so destroyItem removes
 * exactly the view that instantiateItem added.
 */
package com.jallator;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapter2 extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<String> images;
    SharedPreferences data;

    public ViewPagerAdapter2(Context context, List<String> images) {
        data = context.getSharedPreferences(splash_scr.FILE_NAME, Context.MODE_PRIVATE);
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // An empty image list gives a pager with no pages.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the page joins the container only through the addView call
        // below.
        View view = layoutInflater.inflate(shopbuy.R.layout.custom_layout, container, false);

        ImageView imageView = (ImageView) view.findViewById(shopbuy.R.id.imageView_pager);

        // The load is asynchronous, so the placeholder shows until the image arrives.
        Picasso.with(context)
                .load(images.get(position))
              .placeholder(shopbuy.R.drawable.defualt_scaleposter_img)
                .into(imageView);

        // FIT_XY stretches both axes independently, so the image can look distorted.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
