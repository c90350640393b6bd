package editing;

/** The rendered state of one layer, reported to LayerListener. */
public class LayerRecord {
}
