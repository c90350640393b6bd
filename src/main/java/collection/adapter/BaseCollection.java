/*
 * An empty abstract base that is both a raw java.util.Collection and a Kotlin KMappedMarker.
 */
package collection.adapter;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class BaseCollection implements Collection, KMappedMarker {

}
