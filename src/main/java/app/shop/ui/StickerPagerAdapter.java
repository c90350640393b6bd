package app.shop.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.entity.DocumentItem;
import app.welnono.StickerCustomShowFragment;

/**
 * Pages of the sticker panel, one per entry of the group strip: page 0 is the user's own stickers,
 * every later page the stickers of one downloaded group.
 */
public class StickerPagerAdapter extends FragmentStatePagerAdapter {
    private List groups = new ArrayList();
    private String style = "default";
    private int darkColor;
    private int brightColor;

    public StickerPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setGroups(List groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void setStyle(String style, int darkColor, int brightColor) {
        this.style = style;
        this.darkColor = darkColor;
        this.brightColor = brightColor;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        String groupName = ((DocumentItem) groups.get(position)).getPath();
        if (position == 0) {
            return StickerCustomShowFragment.newInstance(groupName, style, darkColor, brightColor);
        }
        return StickerGroupPageFragment.newInstance(groupName);
    }

    @Override
    public int getCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The group list may change after a download: rebuild the pages.
        return POSITION_NONE;
    }
}
