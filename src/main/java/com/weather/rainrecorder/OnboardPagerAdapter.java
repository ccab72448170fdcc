/*
 * Feeds a ViewPager by inflating the onboard_item layout for each position and filling it from the
 * OnboardPage at that position in the list given to the constructor. The pager calls
 * instantiateItem to build and attach a page and destroyItem to detach it. Because instantiateItem
 * returns the inflated view itself as the page key, isViewFromObject only needs an identity check.
 */
package com.weather.rainrecorder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.weather.weather_app_1.R;

import java.util.ArrayList;

class OnboardPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Raw list whose elements must be OnboardPage objects, or the cast in instantiateItem throws;
     * the constructor replaces this initial empty list.
     */
    ArrayList pages = new ArrayList();
    public OnboardPagerAdapter(Context context, ArrayList pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so this cast needs the
        // onboard_item root to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pageView = LayoutInflater.from(this.context).inflate(R.layout.onboard_item, container, false);
        OnboardPage onboardPage = (OnboardPage) this.pages.get(position);
        System.out.println("Position: "+position);
        System.out.println("getImageID: "+onboardPage.getImageId());
        ImageView iv_imageview =  pageView.findViewById(R.id.iv_onboard);

        // Page 0 sets no image resource and only colours the image view's background; every later
        // page makes the image visible and loads its own image id.
        if (position == 0) {
            pageView.findViewById(R.id.viewpage_layout).setBackgroundColor(Color.parseColor("#54acff"));
            iv_imageview.setBackgroundColor(Color.parseColor("#54acff"));
        } else {
            iv_imageview.setVisibility(View.VISIBLE);
            iv_imageview.setImageResource(onboardPage.getImageId());
            pageView.findViewById(R.id.viewpage_layout).setBackgroundColor(Color.parseColor("#54acff"));
        }

        TextView tv_header = pageView.findViewById(R.id.tv_header);
        tv_header.setText(onboardPage.getTitle());
        tv_header.setTextColor(Color.parseColor("#ffffff"));
        TextView tv_desc = pageView.findViewById(R.id.tv_desc);
        tv_desc.setText(onboardPage.getDescription());
        tv_desc.setTextColor(Color.parseColor("#ffffff"));
        pageView.findViewById(R.id.arrow_right).setVisibility(View.GONE);
        container.addView(pageView);
        return pageView;
    }



}
