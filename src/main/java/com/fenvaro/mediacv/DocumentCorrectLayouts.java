/*
 * Holds the layout id that DocumentCorrectActivity passes to setContentView.
 */
package com.fenvaro.mediacv;

public abstract class DocumentCorrectLayouts {

    public static int documentCorrectLayout = 2114322432;
}
