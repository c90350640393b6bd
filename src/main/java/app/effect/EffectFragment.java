/*
 * Implements a two-level effect picker: a row of categories and, over it, an options panel listing
 * the chosen category's effects. Tapping any category but the first hides the category row, fades
 * and stretches the panel in, and fills the effect adapter with that category's effects. Tapping
 * an effect reports the category/effect pair to an EffectCallback host, which applies it.
 * firstLevelSelected and secondLevelSelected hold the applied pair, and lastCategory holds the
 * category currently open so an effect tap can be paired with it. The cancel button moves the
 * category highlight back to the applied category and plays the closing animation.
 */
package app.effect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.camera17.effect.process.Effect;

import app.resources2.FlagIds;
import app.resources2.StringIds;

import java.util.ArrayList;
import java.util.List;

public class EffectFragment extends Fragment implements View.OnClickListener,
        CategoryAdapter.OnCategorySelectedListener, EffectAdapter.OnEffectSelectedListener {

    private RecyclerView categoryList;
    private CategoryAdapter categoryAdapter;

    private RecyclerView effectList;
    private EffectAdapter effectAdapter;

    private RelativeLayout optionsPanel;
    private ImageView cancelButton;
    /**
     * Set only while the closing animation runs. animatePanel does nothing while it is true.
     */
    private boolean animating;

    private List categories;
    private List currentEffects;
    private EffectCallback callback;

    /**
     * The category last opened or picked. onEffectSelected copies it into firstLevelSelected.
     */
    private int lastCategory = -1;

    //一级选项
    private int firstLevelSelected = 0;
    //一级选项下具体的那个特效的位置
    private int secondLevelSelected = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is the activity's primary navigation fragment. If that fragment does not
        // implement EffectCallback, callback stays null and the category list is empty.
        Fragment fragment = getActivity().getSupportFragmentManager().getPrimaryNavigationFragment();
        if (fragment instanceof EffectCallback) {
            callback = (EffectCallback) fragment;
            categories = callback.getSupportFxItem();

        } else {
            categories = new ArrayList<>();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Arguments, when present, override the kept selection. A missing key gives -1 for the
        // category, so nothing is highlighted or scrolled, and 0 for the effect. onResume runs
        // after onViewCreated, so categoryAdapter exists here.
        Bundle bundle = getArguments();
        if (bundle != null) {
            firstLevelSelected = bundle.getInt("FIRST_LEVEL_SELECTED_POSITION", -1);
            secondLevelSelected = bundle.getInt("SECOND_LEVEL_SELECTED_POSITION", 0);
        }
        if (-1 != firstLevelSelected) {
            categoryAdapter.setSelectedPosition(firstLevelSelected);
            categoryList.scrollToPosition(firstLevelSelected);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        effectList = view.findViewById(StringIds.effectList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        effectList.setLayoutManager(layoutManager);

        // Starts empty; its rows arrive through setEffects when a category is opened.
        effectAdapter = new EffectAdapter(getContext(), null);
        effectList.setAdapter(effectAdapter);
        effectAdapter.setListener(this);

        optionsPanel = view.findViewById(StringIds.optionsPanel);
        cancelButton = view.findViewById(StringIds.cancelButton);
        cancelButton.setOnClickListener(this);

        categoryList = view.findViewById(StringIds.categoryList);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        categoryList.setLayoutManager(layoutManager);
        categoryList.addItemDecoration(new CategoryDecoration(getContext()));

        // The adapter keeps a reference to the same categories list that onCategorySelected
        // indexes, so adapter positions and list indexes match.
        categoryAdapter = new CategoryAdapter(getContext(), categories);
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setListener(this);
    }

    /** Shows or hides the picker in its container (the layouts panel's category row). */
    public void setFragmentVisible(boolean visible) {
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Binds the rows again, keeping the selection. */
    public void refresh() {
        // effectAdapter is created before categoryAdapter in onViewCreated, so checking one covers
        // both.
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
            effectAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(FlagIds.fragmentEffect, container, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == StringIds.cancelButton) {
            // Cancel drops any browsing: the category highlight returns to the applied category
            // before the panel closes.
            if (categoryAdapter != null && categoryAdapter.getSelectedPosition() != firstLevelSelected) {
                categoryAdapter.setSelectedPosition(firstLevelSelected);
            }
            animatePanel(250, false);
            callback.onBackFromFilter();
        }
    }

    /**
     * With inFront true it plays the opening animation, otherwise the closing one; each lasts
     * duration milliseconds. Pivot type 1 is Animation.RELATIVE_TO_SELF, and with 0.5 the
     * horizontal scaling is about the panel's center. The vertical scale stays 1.
     */
    private void animatePanel(int duration, boolean inFront) {
        if (!animating) {
            AnimationSet animationSet = new AnimationSet(true);
            if (inFront) {
                Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
                fadeIn.setDuration(duration);
                animationSet.addAnimation(fadeIn);

                Animation scaleIn = new ScaleAnimation(0.3F, 1.0F,
                        1.0F, 1.0F, 1, 0.5F, 1,
                        0.5F);
                scaleIn.setDuration(duration);
                animationSet.addAnimation(scaleIn);
            } else {
                Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);
                fadeOut.setDuration(duration);
                animationSet.addAnimation(fadeOut);

                // The closing animation shrinks the width to 0 while fading out. Its listener
                // swaps visibility at the end, making the category row visible again and hiding
                // the panel.
                Animation scaleOut = new ScaleAnimation(1.0F, 0.0F,
                        1.0F, 1.0F, 1, 0.5F, 1,
                        0.5F);
                scaleOut.setDuration((long) duration);
                animationSet.addAnimation(scaleOut);

                scaleOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryList.setVisibility(View.VISIBLE);
                        optionsPanel.setVisibility(View.GONE);
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            optionsPanel.startAnimation(animationSet);
        }
    }

    @Override
    public void onCategorySelected(int position) {
        // Position 0 is the original choice. It applies effect (0, 0) at full intensity 1.0 at
        // once and does not open the panel. Without a callback, only lastCategory changes.
        if (position == 0) {
            //Original
            if (callback != null) {
                callback.applyEffect(0, 0, 1.0f);
                firstLevelSelected = 0;
                secondLevelSelected = 0;
                lastCategory = 0;
                callback.showEffectTips();
            }
            lastCategory = position;
            return;
        }

        // INVISIBLE keeps the category row's space in the layout while the panel is shown over it.
        categoryList.setVisibility(View.INVISIBLE);
        optionsPanel.setVisibility(View.VISIBLE);
        animatePanel(250, true);

        if (categories != null) {
            CategoryItem category = (CategoryItem) categories.get(position);
            currentEffects = category.getEffects();
            effectAdapter.setEffects(currentEffects);
        }

        if (effectAdapter != null) {
            // Reopening the applied category restores the effect mark and tells the host nothing
            // has changed. The list scrolls to one before the marked effect; for example, effect 3
            // scrolls it to position 2.
            if (position == firstLevelSelected) {
                //当前选择的分类与之前选择的分类是一样的
                effectAdapter.setSelectedPosition(secondLevelSelected);
                effectList.scrollToPosition(secondLevelSelected - 1);
                //告诉宿主用户的没怎么改变过，可以完成filter了
                callback.onSendNotChange();
            } else {
                // Opening another category starts with no effect marked and the list at its start.
                effectAdapter.setSelectedPosition(-1);
                effectList.scrollToPosition(0);
            }
        }
        lastCategory = position;
    }

    @Override
    public void onEffectSelected(int position) {
        // An effect tap commits both levels. With category 2 open and effect 3 tapped,
        // applyEffect(2, 3, 0.6F) runs at intensity 0.6, unlike the 1.0 used for the original
        // choice.
        secondLevelSelected = position;
        firstLevelSelected = lastCategory;
        if (callback != null) {
            callback.applyEffect(firstLevelSelected, secondLevelSelected, 0.6F);
            callback.showEffectTips();
        }
    }

    /**
     * An effect entry that adds an Effect.EffectId and a level. The no-arg constructor gives
     * ORIGINAL and level 0.
     */
    public static class EffectItem extends FilterItem {
        private Effect.EffectId effect = Effect.EffectId.ORIGINAL;
        private int level = 0;

        public EffectItem() {
        }

        public EffectItem(int icon, String name, int color, Effect.EffectId effect) {
            super(icon, name, color);
            this.effect = effect;
        }

        public Effect.EffectId getEffect() {
            return effect;
        }

        public int getLevel() {
            return level;
        }

        public void setEffect(Effect.EffectId effect) {
            this.effect = effect;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    /**
     * Implemented by the host fragment found in onCreate. It supplies the category list and
     * receives each applied selection, each cancel and each unchanged reopen.
     */
    public static interface EffectCallback {
        List getSupportFxItem();
        void onSendNotChange();
        void applyEffect(int firstLevel, int secondLevel, float intensity);
        void onBackFromFilter();
        void showEffectTips();
    }
}
