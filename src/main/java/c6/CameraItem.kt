package c6

/** The camera cell at the head of a picker grid. */
class CameraItem
