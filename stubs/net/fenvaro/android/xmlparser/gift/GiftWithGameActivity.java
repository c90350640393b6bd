// Stand-in for the promotion SDK's gift/game screen (net.fenvaro.android.xmlparser), which can't be
// had here. Like the ad stand-ins it fills nothing: the screen closes as soon as it opens.
package net.fenvaro.android.xmlparser.gift;

import android.app.Activity;
import android.os.Bundle;

public class GiftWithGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
