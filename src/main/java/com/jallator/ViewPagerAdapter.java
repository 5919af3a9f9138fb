/*
 * Shows one ViewPager page per image URL, each an inflated layout whose ImageView Picasso fills
 * from the URL and stretches to the page. Tapping a page saves that position's image URL, title
 * and note to the shared preferences file, then starts news_page. The three lists are read at the
 * same position, so the title and note lists need at least as many entries as images. destroyItem
 * removes the same view that instantiateItem added and returned.
 */
package com.jallator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<String> images;
    ArrayList<String> slide_title = new ArrayList<String>();
    ArrayList<String> slide_note = new ArrayList<String>();
    SharedPreferences data;

    public ViewPagerAdapter(Context context, List<String> images, ArrayList<String> slide_title  , ArrayList<String> slide_note  ) {
        // The preferences are opened once here and written later by each page's click handler.
        data = context.getSharedPreferences(splash_scr.FILE_NAME, Context.MODE_PRIVATE);
        this.context = context;
        this.images = images;
        this.slide_title = slide_title;
        this.slide_note = slide_note;
    }

    @Override
    public int getCount() {
        // Only the image list sets the count; the click handler also indexes slide_title and
        // slide_note by position, so they must be at least this long.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
    // Pages are keyed by their inflated view.
    return view == object;
    }

    @Override
    public Object instantiateItem( ViewGroup container,final int position) {
    layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // attachToRoot is false, so the view is not placed in the container until the explicit addView
    // below.
    View view = layoutInflater.inflate( shopbuy.R.layout.custom_layout, container, false);

    ImageView imageView = (ImageView) view.findViewById(shopbuy.R.id.imageView_pager);

        // Picasso loads asynchronously, showing the placeholder drawable until the download
        // finishes.
        Picasso.with(context)
                .load(images.get(position))
                .placeholder(shopbuy.R.drawable.defualt_scaleposter_img)
                .into(imageView);

        // FIT_XY fills the view on both axes and ignores the image's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);


     imageView.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor=data.edit();
        editor.putString("slide_image",images.get(position));
        editor.putString("slide_title",slide_title.get(position));
        editor.putString("slide_note",slide_note.get(position));
        // commit() stores the three values synchronously, so they are saved before the next
        // activity starts.
        editor.commit();

        Intent intent =new Intent(context,news_page.class);
        context.startActivity(intent);
    }
    });

    // The returned view is the page key that isViewFromObject and destroyItem compare against.
    container.addView(view,0);

    return view;
    }

    /**
     * The object is the page view that instantiateItem added to the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
