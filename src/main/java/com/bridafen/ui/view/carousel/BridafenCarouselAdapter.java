package com.bridafen.ui.view.carousel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Repeats the data set LOOPS times so the carousel can keep scrolling, and reports the selected
 * page to the carousel view.
 */
public abstract class BridafenCarouselAdapter<T> extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
    private List<T> dataSet;
    private BridafenCarouselView carouselPager;

    public BridafenCarouselAdapter(FragmentManager fragmentManager, List<T> newsList, BridafenCarouselView carouselPager) {
        super(fragmentManager);
        this.dataSet = newsList;
        this.carouselPager = carouselPager;
    }

    protected abstract BridafenCarouselFragment<T> createInstanceForModel(final T model);

    protected abstract BridafenCarouselItemLayout getCarouselRootView(View view);

    @Override
    public Fragment getItem(int position) {
        // Wraps the page position onto the data set. With 5 items, page 12 shows item 2.
        T model = dataSet.get(position % dataSet.size());
        //we use the position to get the index of the news we need as we are using a pager adapter that will load those around for animation purpose
        return createInstanceForModel(model);
    }

    @Override
    public synchronized int getCount() {
        //we should tell the pager as many pages as possible so that we can always scroll. here we make it 1000 the number of pages
        synchronized (dataSet) {
            // With 5 items and LOOPS at 1000 this reports 5000 pages. An empty list reports 0.
            return BridafenCarouselView.LOOPS * dataSet.size();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //nothing to do here for this moment
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stores the raw page position, not the item index.
        carouselPager.setCurrentItemPosition(position);
    }

    /**
     * Keeps the given list itself, then refreshes the pager.
     */
    public void updateDataSet(List<T> dataSet) {
        synchronized (this.dataSet) {
            this.dataSet = dataSet;
        }
        notifyDataSetChanged();
    }

    public synchronized List<T> getDataSet() {
        synchronized (this.dataSet) {
            return this.dataSet;
        }
    }
}
