package dao;

import java.util.Collections;
import java.util.List;

/**
 * The type converters that the TypeKey implementation needs supplied when the weather database is
 * built. The city table stores only plain column types (its settings are a BLOB of bytes), so none.
 */
public final class TypeConverterProvider {
    private TypeConverterProvider() {
    }

    public static List<Class<?>> get() {
        return Collections.emptyList();
    }
}
