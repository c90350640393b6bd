package collection.adapter;

import java.util.Collection;

import markers.CollectionMarker;

/**
 * Raw Collection plus a marker interface; subclasses supply every Collection method.
 */
public abstract class BaseCollection implements Collection, CollectionMarker {

}
