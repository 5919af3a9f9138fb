/*
 * Shows one ViewPager page per image URL. Each page inflates the shared layout, Picasso loads the
 * URL into its ImageView with a placeholder, and the image is scaled to fit inside the view with
 * its proportions kept and its height capped. Tapping a page passes the tapped view to call_zoom
 * on single_stuff_page.single_stuff_page_fa. The count comes from the image list, and destroyItem
 * removes the same view that instantiateItem added.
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

public class ViewPagerAdapter3  extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<String> images;
    int posi;
    SharedPreferences data;

    public ViewPagerAdapter3(Context context, List<String> images) {
        data = context.getSharedPreferences(splash_scr.FILE_NAME, Context.MODE_PRIVATE);
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, matching what instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false; addView below attaches the page.
        View view = layoutInflater.inflate(shopbuy.R.layout.custom_layout, container, false);

        ImageView imageView = (ImageView) view.findViewById(shopbuy.R.id.imageView_pager);

        Picasso.with(context)
                .load(images.get(position))
                .placeholder(shopbuy.R.drawable.defualt_scaleposter_img)
                .into(imageView);

        // FIT_CENTER keeps the aspect ratio and centres the image, leaving empty bands when the
        // proportions differ.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The value is in pixels, not dp, so the on-screen cap changes with screen density.
        imageView.setMaxHeight(500);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the tapped ImageView. The target is reached through a static field, which
                // must refer to a live instance when the tap happens.
                single_stuff_page.single_stuff_page_fa.call_zoom(v);
            }
        });


        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
