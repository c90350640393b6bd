package com.fenvaro.media.matrix.proc.output

/**
 * Where a processing pipeline hands its result frames: a TextureDataOutput takes them as textures,
 * an ImageDataOutput as RGBA bytes.
 */
interface FrameOutput
