package listener;

import android.text.Editable;

/**
 * The screen that holds an EditorView: asked to edit the text of a sticker the user tapped again.
 */
public interface EditorListener {

    void onEditText(Editable text);
}
