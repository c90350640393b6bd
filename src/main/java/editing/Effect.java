package editing;

/** One edit step added to the session through EditorHost.addEffect. */
public class Effect {
}
