/*
 * Pages a fixed list of fragments and routes selection changes to the first two pages.
 * dispatchSelect sends the hot category to loadAllPosters and every other category to loadGroup on
 * page 0. refreshPage reloads page 1.
 */
package app.shop.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import app.collage.PosterCollage;
import app.welnono.WelnoNoFragment2;
import app.welnono.PosterShopFragment;

/**
 * Order of pages matters. Index 0 must be a PosterShopFragment and index 1 a WelnoNoFragment2, or
 * the casts below throw.
 */
public class TabPagerAdapter extends FragmentPagerAdapter
{
    private List pages;

    public TabPagerAdapter(final FragmentManager fm, final int behavior, final List pages) {
        super(fm, behavior);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(final int i) {
        // An empty list yields null; an index past the end throws from List.get.
        return this.pages.isEmpty() ? null : ((Fragment)this.pages.get(i));
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    /**
     * Does nothing, skipping FragmentPagerAdapter's detach step, so a page's fragment stays
     * attached after it leaves the visible range.
     */
    @Override
    public void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
    }

    public void dispatchSelect(final String trackPath, final int maxCount, final PosterCollage.Category category) {
        final PosterShopFragment posterShopFragment = (PosterShopFragment) this.pages.get(0);
        if (category == PosterCollage.Category.hot) {
            posterShopFragment.loadAllPosters();
            return;
        }
        posterShopFragment.loadGroup(trackPath, maxCount);
    }

    public void refreshPage(final String s, final int n) {
        ((WelnoNoFragment2) this.pages.get(1)).loadGroup(s, n, true);
    }
}
