package com.fenvaro.lib.photos.editor.view;

/**
 * The editor's tools as the tool strip shows them.
 */
public final class EditorTools {
    private EditorTools() {
    }

    /** A tool: the icon for the strip's primary display mode and the one for the secondary mode. */
    public static class Tool {
        private final int primaryIcon;
        private final int secondaryIcon;

        public Tool(int primaryIcon, int secondaryIcon) {
            this.primaryIcon = primaryIcon;
            this.secondaryIcon = secondaryIcon;
        }

        public int getPrimaryIcon() {
            return primaryIcon;
        }

        public int getSecondaryIcon() {
            return secondaryIcon;
        }
    }
}
