package imageview;

/** The context a saved project is read back in, handed to each layer's deserialize. */
public interface LayerDeserializer {
}
