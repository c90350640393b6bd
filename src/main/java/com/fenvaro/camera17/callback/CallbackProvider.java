/*
 * Abstract supplier of an OpenCallback; subclasses decide which implementation callers receive.
 */
package com.fenvaro.camera17.callback;

public abstract class CallbackProvider {

    public abstract OpenCallback getCallback();

}
