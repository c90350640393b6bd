/*
 * Preference category shown with its own layout resource. On each bind the base class fills the
 * row first. Then, if a title is set, the title is written into the layout's categoryTitle text
 * view using the category title colour.
 */
package com.fenvaro.camera17.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import res.Colors;
import res.Ids;
import res.Layouts;

/**
 * 设置界面：PreferenceCategory首选项联系人类别
 */
public class ContactsPreferenceCategory extends PreferenceCategory {

    public ContactsPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(Layouts.contactsPreferenceCategory);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        CharSequence title = getTitle();
        // A category without a title keeps whatever the base class bound.
        if (title == null) {
            return;
        }

        TextView titleView = (TextView) holder.itemView.findViewById(Ids.categoryTitle);
        if (titleView != null) {

            titleView.setTextColor(getContext().getResources().getColor(Colors.preferenceCategoryTitle));
            titleView.setText(title);
        }
    }


}
