/*
 * Abstract class with no members; it only declares a type.
 */
package com.fenvaro.camera17.widget;

public abstract class WidgetMarkerB {}
