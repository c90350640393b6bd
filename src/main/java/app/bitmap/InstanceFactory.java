package app.bitmap;

import java.lang.reflect.InvocationTargetException;

/**
 * A simple factory interface for creating instances.
 */
public interface InstanceFactory {
    /**
     * Every caller must handle these reflective checked exceptions, whatever the implementation.
     */
    Object create() throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException;
}
