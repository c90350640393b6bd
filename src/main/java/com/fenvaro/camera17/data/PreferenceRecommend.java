/*
 * Preference with a custom layout holding a count badge. onBindViewHolder finds the badge TextView
 * and refreshes it; updateBadge can be called again later to redraw the badge from RecommendStatus
 * without rebinding.
 */
package com.fenvaro.camera17.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import recommend.RecommendStatus;
import app.resources2.FlagIds;
import app.resources2.StringIds;

public class PreferenceRecommend extends Preference {

    private TextView badgeView;

    @SuppressLint("Recycle")
    public PreferenceRecommend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupPreference(context);
    }

    public PreferenceRecommend(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setupPreference(Context context) {
        setLayoutResource(FlagIds.recommendPreference);
    }

    public void updateBadge() {
        // badgeView is set only in onBindViewHolder, so calls before binding do nothing.
        if (badgeView == null) return;
        // Hidden when the badge is dismissed or the count is zero or negative; a count of 3 that
        // is not dismissed shows "3".
        if (RecommendStatus.isBadgeDismissed() || RecommendStatus.getBadgeCount() <= 0) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(RecommendStatus.getBadgeCount()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Null if the bound layout has no view with this id, and updateBadge then returns early; a
        // view that is not a TextView throws ClassCastException.
        badgeView = (TextView) holder.findViewById(StringIds.recommendBadge);
        // The badge is refreshed on every bind, so it reflects the current status each time it
        // is bound.
        updateBadge();
    }
}
