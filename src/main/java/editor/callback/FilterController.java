package editor.callback;

/** The filter tool's controller, as EditorHost.getFilterController hands it out. */
public interface FilterController {
}
