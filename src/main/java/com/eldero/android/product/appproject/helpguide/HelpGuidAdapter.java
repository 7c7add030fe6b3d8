/*
 * Supplies a ViewPager with one full-page image per guide drawable, inflating an ImageView for
 * each page when the pager asks for it and removing it when the pager discards it.
 */
package com.eldero.android.product.appproject.helpguide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.product.R;

public class HelpGuidAdapter extends PagerAdapter {

    private Context mContext;

    /**
     * Fixed order of guide drawables; the page count and each page's image come straight from this
     * array, so index 0 is the first page shown.
     */
    private int[] imageResIds;

    {
        //引导页图片
        imageResIds = new int[]{
                R.drawable.help_guide_0,
                R.drawable.help_guide_1,
                R.drawable.help_guide_2,
                R.drawable.help_guide_3,
                R.drawable.help_guide_4,
        };
    }

    public HelpGuidAdapter(Context context) {
        this.mContext = context;
    }

    public int[] getImageResIds() {
        return imageResIds;
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView added in instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false so the view is added exactly once, by the explicit
        // addView below.
        ImageView imgeView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.general_imageview, container, false);
        imgeView.setImageResource(imageResIds[position]);
        container.addView(imgeView);
        return imgeView;
    }
}
