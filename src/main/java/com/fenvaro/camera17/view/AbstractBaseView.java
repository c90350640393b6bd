/*
 * Empty abstract base type that declares no members and holds no behaviour.
 */
package com.fenvaro.camera17.view;

public abstract class AbstractBaseView {
}
