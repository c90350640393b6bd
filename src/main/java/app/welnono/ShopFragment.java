/*
 * Hosts a vertical pager of four shop pages with a tab strip above it and two horizontal bottom
 * lists, one of poster collages and one of filmstrip collages. onCreate reads the arguments and,
 * on recreation, restores the selections and the theme from the saved bundle. onViewCreated then
 * applies the theme colours, builds both lists, and calls setupPages to build or reuse the page
 * fragments and wire the tabs, pager and listeners. A pick in either bottom list records its
 * position, derives a group name and image size from the chosen collage, and hands them to the
 * pager adapter. Changing page shows the list for that category, and a vertical scroll collapses
 * the lists by animating their height, expanding them again when it ends.
 */
package app.welnono;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.welnono.model.Category;
import app.collage.PosterCollage;
import app.collage.SplicingCollage;
import util.ShopConstants;
import com.fenvaro.camera17.view.GridSpacingDecoration;
import app.shop.res.ResColor;
import app.shop.res.ResDimen;
import app.shop.res.ResDrawable;
import app.shop.res.ResId;
import app.shop.res.ResLayout;
import app.shop.ui.SelectListAdapter;
import app.shop.ui.TabListAdapter;
import app.shop.ui.TabPagerAdapter;

import com.fenvaro.lib.photos.stickershop.view.VerticalViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ShopFragment extends Fragment implements TabListAdapter.OnSelectionChangedListener, SelectListAdapter.OnSelectionChangedListener, VerticalViewPager.OnScrollListener, ViewPager.OnPageChangeListener {
    private final String logTag = "ShopFragment";
    private ConstraintLayout rootLayout;
    private RecyclerView posterList;
    private RecyclerView filmstripList;
    private TabLayout tabLayout;
    private VerticalViewPager viewPager;
    private ConstraintLayout bottomLayout;
    private TabListAdapter posterAdapter;
    private SelectListAdapter filmstripAdapter;
    private TabPagerAdapter pagerAdapter;
    /**
     * Raw list of Category objects, indexed by pager position for tab titles and page types, so
     * its order must line up with the page list built in setupPages.
     */
    private List categories;
    /**
     * Pager index last handled by selectPage; hideCurrentLists and showCurrentLists read it to
     * choose which lists to animate.
     */
    private int currentIndex;               // 当前选中页
    /**
     * Zero until onScrollStart first reads the laid-out list height; until then an expand runs
     * from 0 to 0, which HeightAnimatorListener ignores.
     */
    private int posterHeight;               // 底部海报列表高度
    private int filmstripHeight;            // 底部底片列表高度
    private boolean fromArguments = false;

    private String theme = "default";
    /**
     * 1 for the "default" theme and 0 for "white"; it is passed to every page fragment and set
     * again in initContent from theme.
     */
    private int themeMode = 1;
    private boolean customGroup = false;
    private String posterGroupName = "";

    private int posterImageSize = 0;
    private int splicingImageSize = 0;
    private int splicingPosition = 0;
    private String savedPosterGroupName = "";
    private String splicingGroupName = "";

    private boolean defaultSelection = true;     // 是否默认选中， 即首次进入
    /**
     * Starts at 1. setupPages uses it both as the offscreen page limit and as the id for
     * applyPageState, and onPageSelected overwrites it.
     */
    private int pagerPosition = 1;               // 标题选中的

    private boolean followSystem = false;        // 是否跟随系统
    private int posterPosition = 0;
    /**
     * Set only when onCreate gets a saved bundle; it makes each adapter take the remembered
     * position silently before the normal selection call.
     */
    private boolean restored = false; // 是否是恢复

    private int initSelectPosition = 0;

    /**
     * Collapse animators registered by hideList, keyed by list, so that setListVisibility can
     * cancel a pending collapse before expanding the same list.
     */
    private final Map<RecyclerView, ValueAnimator> hideAnimators = new HashMap<>();

    public ShopFragment() {
    }


    /**
     * Copies each animated int into the list's layout height. Values of 0 or less are skipped, so
     * a collapse leaves the last positive height in place and the list disappears through the GONE
     * set at the end of the animation.
     */
    static class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        RecyclerView list;

        public HeightAnimatorListener(RecyclerView list) {
            this.list = list;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            int height = (int) valueAnimator.getAnimatedValue();
            if (height > 0) {
                ViewGroup.LayoutParams lp = list.getLayoutParams();
                lp.height = height;
                list.setLayoutParams(lp);
            }
        }

    }

    // 标题切换
    // 上一次海报选中的 position， 底片选中的position
    private void applyPageState(int id) {
        // Id 0 reselects the remembered poster position, 1 reselects the filmstrip position, and
        // any other id does nothing. On a fresh start pagerPosition is 1, so filmstrip position 0
        // is selected again.
        switch (id) {
            case 0:
                if (restored) {
                    posterAdapter.setSelectedPositionSilently(posterPosition);
                }
                posterAdapter.setSelectedPosition(posterPosition);
                break;
            case 1:
                if (restored) {
                    filmstripAdapter.setSelectedPositionSilently(splicingPosition);
                }
                filmstripAdapter.setSelectedPosition(splicingPosition);
                break;
        }

    }

    private void readArguments() {
        // With no arguments bundle the field defaults stay. Missing keys read as false for both
        // booleans and as 0 for the initial page.
        Bundle args = getArguments();
        if (args != null) {
            fromArguments = args.getBoolean(ShopConstants.KEY_FROM_ARGUMENTS, false);
            followSystem = args.getBoolean("key_is_follow_system");
            initSelectPosition = args.getInt("key_init_select_position");
        }
    }

    private void setListVisibility(RecyclerView list, int height, int visibility) {
        // Cancelling a running collapse also fires its end callback, which sets the list GONE, so
        // the check below sees a change and expands it again from zero.
        ValueAnimator hideAnimator = hideAnimators.remove(list);
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        // Nothing is animated when the list already has the requested visibility. Otherwise the
        // height grows from 0 to height even for INVISIBLE, so an invisible list still takes its
        // space. Example: a GONE poster list with posterHeight 120 becomes VISIBLE and is written
        // heights up to 120.
        if (list.getVisibility() != visibility) {
            list.setVisibility(visibility);
            ValueAnimator animator = ValueAnimator.ofInt(0, height);
            animator.addUpdateListener(new HeightAnimatorListener(list));
            animator.start();
        }
    }

    private void hideList(RecyclerView list, int height) {
        // Lists already GONE are left alone. The list stays visible while it shrinks and becomes
        // GONE only in onAnimationEnd.
        if (list.getVisibility() != View.GONE) {
             ValueAnimator animator = ValueAnimator.ofInt(height, 0);
            animator.addUpdateListener(new HeightAnimatorListener(list));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    list.setVisibility(View.GONE);
                }
            });
            // Registered so that a show arriving mid-collapse can cancel this animator through
            // setListVisibility.
            hideAnimators.put(list, animator);
            animator.start();
        }
    }

    private void initPosterList() {
        final LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);

        int spaceWidth = (int) getContext().getResources().getDimension(ResDimen.itemSpacing);
        GridSpacingDecoration spaceDecoration = new GridSpacingDecoration(spaceWidth, -1);

        posterList.addItemDecoration(spaceDecoration);
        posterList.setLayoutManager(layoutManager);
        // Passing this as listener routes poster taps to the PosterCollage onSelectionChanged
        // overload below.
        posterAdapter = new TabListAdapter(getContext(), PosterCollage.getAll(), this, theme);
        posterList.setAdapter(posterAdapter);
    }

    private void initFilmstripList() {
        final LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);

        int spaceWidth = (int) getContext().getResources().getDimension(ResDimen.itemSpacing);
        GridSpacingDecoration spaceDecoration = new GridSpacingDecoration(spaceWidth, -1);

        filmstripList.addItemDecoration(spaceDecoration);
        filmstripList.setLayoutManager(layoutManager);

        // Passing this as listener routes filmstrip taps to the SplicingCollage onSelectionChanged
        // overload.
        filmstripAdapter = new SelectListAdapter(getContext(), SplicingCollage.getAll(), this, theme);
        filmstripList.setAdapter(filmstripAdapter);
    }

    private void setupPages(Bundle savedInstanceState) {
        // Must run after initFilmstripList, because it reads filmstripAdapter's selected position.
        // Example: if the selected collage has size 3, the group name becomes "splicingCollage3"
        // and splicingImageSize becomes 3, replacing any restored values.
        categories = Category.getAll();
        List pagerList = new ArrayList();
        List splicingCollages = SplicingCollage.getAll();
        int splicingSelectedPosition = filmstripAdapter.getSelectedPosition();
        splicingGroupName = "splicingCollage" + ((SplicingCollage) splicingCollages.get(splicingSelectedPosition)).getSize();
        splicingImageSize = ((SplicingCollage) splicingCollages.get(splicingSelectedPosition)).getSize();

        // Fresh page fragments are built every time. On recreation, the loop below swaps in the
        // restored page fragments found among the child fragments.
        PosterShopFragment fragment1 = PosterShopFragment.newInstanceForSelect(themeMode, false,
                -1, theme, 4, false, defaultSelection, fromArguments, customGroup, posterGroupName, posterImageSize, followSystem);
        WelnoNoFragment2 stickerFragment = WelnoNoFragment2.newInstance(themeMode,
                splicingGroupName, false, -1, splicingImageSize, theme, 6, fromArguments, customGroup);
        WelnoNoFragment welnoNoFragment = WelnoNoFragment.newInstance(themeMode, -1,
                false, -1, 2, theme, 5, fromArguments, customGroup, followSystem);
        StickerGroupFragment groupFragment = StickerGroupFragment.newInstance(themeMode, false, false, fromArguments, theme);

        if (savedInstanceState != null) {
            List<Fragment> list = getChildFragmentManager().getFragments();
            // If several child fragments share a type, the last one in the list wins.
            for (Fragment item : list) {
                if (item instanceof PosterShopFragment) {
                    fragment1 = (PosterShopFragment) item;
                    continue;
                }
                boolean isStickerFragment = item instanceof WelnoNoFragment2;
                if (isStickerFragment) {
                    stickerFragment = (WelnoNoFragment2) item;
                    continue;
                }
                if (item instanceof WelnoNoFragment) {
                    welnoNoFragment = (WelnoNoFragment) item;
                    continue;
                }
                if (item instanceof StickerGroupFragment) {
                    groupFragment = (StickerGroupFragment) item;
                }

            }

        }

        // This order fixes pager indexes 0 to 3 and must match the order of categories for the tab
        // titles.
        pagerList.add(fragment1);
        pagerList.add(stickerFragment);
        pagerList.add(welnoNoFragment);
        pagerList.add(groupFragment);

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), 1, pagerList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOnScrollListener(this);
        tabLayout.setupWithViewPager(viewPager);
        // Tabs use tabDefault for the "default" theme and tabWhite for any other. Each tab index
        // reads a category, so categories needs at least as many entries as there are tabs.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tabView;
            if ("default".equals(theme)) {
                tabView = LayoutInflater.from(getContext()).inflate(ResLayout.tabDefault, null);
            } else {
                tabView = LayoutInflater.from(getContext()).inflate(ResLayout.tabWhite, null);
            }

            TextView tabTitle = tabView.findViewById(ResId.tabTitle);
            tabTitle.setText(((Category) categories.get(i)).getTitle());
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            Objects.requireNonNull(tab);
            // The transparent tab view background lets the tab layout's themed background show
            // through.
            tab.setCustomView(tabView).view.setBackgroundColor(Color.TRANSPARENT);
        }

        viewPager.setOffscreenPageLimit(pagerPosition);
        applyPageState(pagerPosition);
        // A page change caused here reaches onPageSelected, which stores pagerPosition and shows
        // the matching bottom list.
        viewPager.setCurrentItem(initSelectPosition);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResLayout.shopFragment, container, false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: readArguments runs first, so a saved bundle then overrides
        // initSelectPosition, and the theme is read from ShopConstants before any restore logic.
        super.onCreate(savedInstanceState);

        readArguments();
        theme = ShopConstants.getShopStyle();
        if (savedInstanceState != null) {
            // 恢复标志位
            restored = true;

            posterImageSize = savedInstanceState.getInt("key_poster_image_size");
            savedPosterGroupName = savedInstanceState.getString("key_poster_group_name");
            splicingImageSize = savedInstanceState.getInt("key_splicing_image_size");
            splicingGroupName = savedInstanceState.getString("key_splicing_group_name");
            posterGroupName = savedInstanceState.getString("key-group-name");
            defaultSelection = savedInstanceState.getBoolean(ShopConstants.KEY_DEFAULT_SELECTION);
            pagerPosition = savedInstanceState.getInt("key_pager_position");
            // On restore, followSystem comes from ShopConstants rather than from the saved bundle.
            followSystem = ShopConstants.isFollowSystem();
            posterPosition = savedInstanceState.getInt("key_last_position");
            splicingPosition = savedInstanceState.getInt("key_current_position");
            initSelectPosition = savedInstanceState.getInt("key_init_select_position");

            theme = ShopConstants.getShopStyle();
            // 重建之后
            // 跟随系统的
            // 重新获得 theme
            if (followSystem) {
                // When following the system, night mode maps to "default" and day mode to "white".
                int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    theme = "default";
                } else {
                    theme = "white";
                }
            } else {
                theme = ShopConstants.getShopStyle();
            }

            // initContent sets themeMode from theme again with equals, so this mapping is repeated
            // there for the view.
            if (theme == "white") {
                themeMode = 0;
            } else if (theme == "default") {
                themeMode = 1;
            }
        }



    }

    // 保存状态
    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        // These keys mirror the reads in onCreate and carry the selected positions, sizes, group
        // names and current page across recreation.
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putString("key-group-name", posterGroupName);
            savedInstanceState.putInt("key_poster_image_size", posterImageSize);
            savedInstanceState.putInt("key_splicing_image_size", splicingImageSize);
            savedInstanceState.putString("key_splicing_group_name", splicingGroupName);
            savedInstanceState.putBoolean(ShopConstants.KEY_DEFAULT_SELECTION, defaultSelection);
            savedInstanceState.putInt("key_pager_position", pagerPosition);
            savedInstanceState.putBoolean("key_is_follow_system", followSystem);
            savedInstanceState.putInt("key_last_position", posterPosition);
            savedInstanceState.putInt("key_current_position", splicingPosition);
            savedInstanceState.putInt("key_init_select_position", initSelectPosition);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All views must be found before initContent, which styles them and builds the lists and
        // pages.
        rootLayout = view.findViewById(ResId.rootLayout);
        posterList = view.findViewById(ResId.posterList);
        filmstripList = view.findViewById(ResId.filmstripList);
        tabLayout = view.findViewById(ResId.tabLayout);
        viewPager = view.findViewById(ResId.viewPager);
        bottomLayout = view.findViewById(ResId.bottomLayout);

        initContent(savedInstanceState);
    }

    public void initContent(Bundle savedInstanceState) {
        // A theme other than "default" or "white" leaves the backgrounds and themeMode unchanged.
        // The lists are built before setupPages because it reads the filmstrip adapter.
        if ("default".equals(theme)) {
            themeMode = 1;
            rootLayout.setBackgroundColor(getResources().getColor(ResColor.defaultBackground));
            tabLayout.setBackgroundColor(getResources().getColor(ResColor.defaultBackground));
            bottomLayout.setBackgroundColor(getResources().getColor(ResColor.defaultBackground));
        } else if ("white".equals(theme)) {
            themeMode = 0;
            rootLayout.setBackgroundResource(ResDrawable.whiteBackground);
            tabLayout.setBackgroundResource(ResDrawable.whiteBackground);
            bottomLayout.setBackgroundColor(getResources().getColor(ResColor.whiteBackground));
        }

        initPosterList();
        initFilmstripList();


        setupPages(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 隐藏底部列表
     */
    private void hideCurrentLists() {
        // A poster page collapses only the poster list and a filmstrip page collapses both lists.
        // Any other type leaves them as they are, and the heights used are those captured in
        // onScrollStart.
        if (((Category)categories.get(currentIndex)).getType() == Category.Type.poster) {
            hideList(posterList, posterHeight);
        } else if (((Category)categories.get(currentIndex)).getType() == Category.Type.filmstrip) {
            hideList(posterList, posterHeight);
            hideList(filmstripList, filmstripHeight);
        }
    }

    /**
     * 显示底部列表
     */
    private void showCurrentLists() {
        // On a filmstrip page the poster list comes back INVISIBLE, keeping its space while the
        // filmstrip list is shown.
        if (((Category)categories.get(currentIndex)).getType() == Category.Type.poster) {
            setListVisibility(posterList, posterHeight, View.VISIBLE);
        } else if (((Category)categories.get(currentIndex)).getType() == Category.Type.filmstrip) {
            setListVisibility(posterList, posterHeight, View.INVISIBLE);
            setListVisibility(filmstripList, filmstripHeight, View.VISIBLE);
        }
    }

    private void selectPage(int selectedPos) {
        // 隐藏底部两条栏
        // 重选默认值
        viewPager.resetScroll();
        currentIndex = selectedPos;
       posterList.clearAnimation();
       filmstripList.clearAnimation();
        // The restore handling matches applyPageState. For page types with no bottom list, both
        // lists become GONE at once without animation.
        if (((Category)categories.get(selectedPos)).getType() == Category.Type.poster) {
            if (restored) {
                posterAdapter.setSelectedPositionSilently(posterPosition);
            }
            posterAdapter.setSelectedPosition(posterPosition);
            setListVisibility(posterList, posterHeight, View.VISIBLE);
            filmstripList.setVisibility(View.GONE);

        } else if (((Category)categories.get(selectedPos)).getType() == Category.Type.filmstrip) {
            if (restored) {
                filmstripAdapter.setSelectedPositionSilently(splicingPosition);
            }
           filmstripAdapter.setSelectedPosition(splicingPosition);
           setListVisibility(posterList, posterHeight, View.INVISIBLE);
           setListVisibility(filmstripList, filmstripHeight, View.VISIBLE);
        } else {
            posterList.setVisibility(View.GONE);
            filmstripList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectionChanged(int oldPos, int newPos, PosterCollage.Category holder) {
        // Both the old and the new rows are redrawn so the highlight moves.
        posterAdapter.notifyItemChanged(oldPos);
        posterAdapter.notifyItemChanged(newPos);
        posterPosition = newPos;
        List posterCollages = PosterCollage.getAll();
        // Example: a collage of size 4 gives "posterCollage4" and posterImageSize 4, and both are
        // saved in onSaveInstanceState.
        posterGroupName = "posterCollage" + ((PosterCollage) posterCollages.get(newPos)).getSize();
        posterImageSize = ((PosterCollage) posterCollages.get(newPos)).getSize();
        // Once cleared by a user pick, defaultSelection stays false and is saved, so a recreated
        // fragment passes false to the poster page.
        defaultSelection = false;
        pagerAdapter.dispatchSelect(posterGroupName, posterImageSize, holder);
    }

    /**
     * 切换标题回调
     */
    @Override
    public void onPageSelected(int selectedPosition) {
       // The page is recorded before selectPage so that a later save or applyPageState uses it.
       pagerPosition = selectedPosition;
       selectPage(selectedPosition);
    }

    /**
     * 底片图片选择回调
     */
    @Override
    public void onSelectionChanged(int oldPos, int newPos, SplicingCollage.Category holder) {
        // Mirrors the poster callback, but the pager adapter gets refreshPage with the new group
        // name and size instead of dispatchSelect.
        filmstripAdapter.notifyItemChanged(oldPos);
        filmstripAdapter.notifyItemChanged(newPos);
        splicingPosition = newPos;
        defaultSelection = false;
        List splicingCollages = SplicingCollage.getAll();
        splicingGroupName = "splicingCollage" + ((SplicingCollage) splicingCollages.get(newPos)).getSize();
        splicingImageSize = ((SplicingCollage) splicingCollages.get(newPos)).getSize();
        pagerAdapter.refreshPage(splicingGroupName, splicingImageSize);
    }

    // 隐藏底部两条栏
    @Override
    public void onScrollStart() {
        // Heights are captured once, at the first scroll when they are nonzero; a list that reads
        // 0 here, for example while GONE, is measured again next time.
        if (posterHeight == 0) {
            posterHeight = posterList.getHeight();
        }
        if (filmstripHeight == 0) {
            filmstripHeight = filmstripList.getHeight();
        }
        // Posted to the activity's UI thread because the animators and layout changes touch views.
        getActivity().runOnUiThread(this::hideCurrentLists);
    }

    @Override
    public void onScrollEnd() {
        // Expands the lists for the page held in currentIndex.
        getActivity().runOnUiThread(this::showCurrentLists);
    }

    /**
     * Only onPageSelected is used from the page-change listener; hiding and showing during a
     * scroll are driven by onScrollStart and onScrollEnd.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


}
