/*
 * Shows a MessageDialog over a bare Robolectric activity, checks the text and visibility it sets
 * up, then clicks both buttons. The dialog gets an empty title and a message, and a listener that
 * appends one token per callback. The final checks depend on that recorded string and on whether
 * the dialog is still showing after the clicks, so they fix the order of the calls and that the
 * buttons do not close it.
 */
package com.fenvaro.lib.photos.editor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.editor.EditorIdRes;
import app.editor.LayerTypes;

@RunWith(RobolectricTestRunner.class)
// The manifest's application class is not in the build yet.
@Config(application = android.app.Application.class)
public class MessageDialogTest {

    @Test
    public void confirmAndCancelReachTheListenerAndLeaveTheDialogOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDialog dialog = new MessageDialog(activity, Color.DKGRAY, Color.WHITE, "",
                "Delete this photo?", false, false, null, -1, true);
        // Appending rather than counting also records order, so confirm then cancel must give
        // exactly "confirm;cancel;".
        final StringBuilder calls = new StringBuilder();
        dialog.setListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
                calls.append("cancel;");
            }

            @Override
            public void onConfirm() {
                calls.append("confirm;");
            }
        });
        dialog.show();
        // Runs whatever show() left queued on the main looper, so the views looked up below are in
        // their shown state.
        ShadowLooper.idleMainLooper();

        // Looked up in the dialog's own view tree, not the activity's.
        TextView title = dialog.findViewById(EditorIdRes.dialogTitle);
        TextView message = dialog.findViewById(EditorIdRes.dialogMessage);
        // An empty title falls back to the default one.
        assertEquals(activity.getString(LayerTypes.dialogDefaultTitle), title.getText().toString());
        assertEquals("Delete this photo?", message.getText().toString());
        assertEquals(View.INVISIBLE, dialog.findViewById(EditorIdRes.dialogHint).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(EditorIdRes.dialogImageLayout).getVisibility());

        dialog.findViewById(EditorIdRes.dialogConfirm).performClick();
        dialog.findViewById(EditorIdRes.dialogCancel).performClick();

        assertEquals("confirm;cancel;", calls.toString());
        assertTrue(dialog.isShowing());
    }
}
