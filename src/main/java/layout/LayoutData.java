package layout;

/** A collage layout the layout panel applies. */
public class LayoutData {
}
