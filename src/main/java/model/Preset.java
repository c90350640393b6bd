package model;

/** A video preset handed to VideoController.setPreset. */
public class Preset {
}
