// Stand-in for the maker's library feedback screen (net.fenvaro.android.xmlparser.feedback).
// Here a plain screen with a text box; nothing is sent anywhere.
package net.fenvaro.android.xmlparser.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

public class FeedbackActivity extends Activity {
    private static final String EXTRA_SOURCE = "feedback_source";

    public static void start(Activity activity, int source) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new EditText(this));
    }
}
