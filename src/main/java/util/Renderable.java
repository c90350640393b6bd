package util;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * A layer that writes itself into a saved project.
 */
public interface Renderable {

    void serialize(JsonWriter writer) throws IOException;
}
