// Stand-in for the cutout engine's (com.fenvaro.cutout) saved-state object, which cannot be had
// here: the callers only pass it along.
package com.fenvaro.cutout.model;

public class CutoutParameter {
}
