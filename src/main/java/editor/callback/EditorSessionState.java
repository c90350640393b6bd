/*
 * Raw-typed list operations: filtering items by image and text inclusion flags, reading the items,
 * and applying ExportOptions to a list.
 */
package editor.callback;

import java.util.List;

import params.ExportOptions;

public interface EditorSessionState {
    List filterItems(List items,
                     boolean includeImage, boolean includeText);

    List getItems();

    List applyOptions(List items, ExportOptions options);
}
