// Stand-in for the maker's xmlparser library view GiftSwitchView (the gift-box switch shown as a
// menu action view). Only the members the app calls: a plain view that follows a lifecycle.
package net.fenvaro.android.xmlparser.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Lifecycle;

public class GiftSwitchView extends View {
    private Lifecycle lifecycle;

    public GiftSwitchView(Context context) {
        super(context);
    }

    public GiftSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
