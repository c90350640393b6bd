package app.bitmap;

import android.graphics.Bitmap;

import java.lang.reflect.InvocationTargetException;

/**
 * An {@link InstanceFactory} that uses reflection to create instances of the
 * given class, using its no arg constructor or, when a config is given, its
 * constructor taking a {@link Bitmap.Config}.
 */
public class ReflectiveInstanceFactory implements InstanceFactory {
    /**
     * A raw Class, so create can only return Object and callers must cast.
     */
    private final Class sourceClass;
    private final Bitmap.Config config;

    public ReflectiveInstanceFactory(Class sourceClass) {
        this(sourceClass, null);
    }

    public ReflectiveInstanceFactory(Class sourceClass, Bitmap.Config config) {
        this.sourceClass = sourceClass;
        this.config = config;
    }

    @Override
    public Object create() throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        // A null config selects the no-arg constructor. Class.newInstance also passes on any
        // checked exception the constructor throws, unwrapped.
        if (config == null) {
            return sourceClass.newInstance();
        } else {
            // This needs a public constructor taking exactly one Bitmap.Config, or it throws
            // NoSuchMethodException. Constructor failures arrive wrapped in
            // InvocationTargetException.
            return sourceClass.getConstructor(Bitmap.Config.class).newInstance(config);
        }
    }

}
