package app.collage.layer;

/**
 * The layer set-up of the open project, as the editor host hands it to its panels. Only the type
 * is used so far.
 */
public class LayerSpec {
}
