package blur;

/** The settings of one blur run (lens or brush) handed to the blur controllers. */
public class BlurParams {
}
