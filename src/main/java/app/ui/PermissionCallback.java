/*
 * Receives the outcome of a permission request, with each method given the permissions it
 * concerns.
 */
package app.ui;

public interface PermissionCallback {
    void allow(String... permissions);
    void deny(String... permissions);
    void deniAndNotAskAgain(String... permissions);
}
