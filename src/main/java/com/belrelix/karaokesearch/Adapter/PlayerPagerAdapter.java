/*
 * Serves a fixed two-page pager whose pages already exist inside the container. instantiateItem
 * finds page_one or page_two by id instead of inflating them. It returns the view itself, so
 * isViewFromObject compares by identity.
 */
package com.belrelix.karaokesearch.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belrelix.karaokesearch.R;

public class PlayerPagerAdapter extends PagerAdapter {
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int resId = 0;
        switch (position) {
            case 0:
                resId = R.id.page_one;
                break;
            case 1:
                resId = R.id.page_two;
                break;
        }
        return container.findViewById(resId);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override public int getCount() {
        return 2;
    }
}
