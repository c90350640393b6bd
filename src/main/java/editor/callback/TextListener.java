package editor.callback;

/** Listens to the text tool, as EditorHost.getTextListener hands it out. */
public interface TextListener {
}
