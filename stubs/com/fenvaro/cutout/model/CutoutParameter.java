// Stand-in for the cutout engine's com.fenvaro.cutout.model.CutoutParameter (the engine is not
// available): the saved settings of one cutout, handed back with its results. Only the type is used.
package com.fenvaro.cutout.model;

public class CutoutParameter {
}
