package app.imageview;

/**
 * The preview area an editor renders into; its surface gives the output size.
 */
public interface PreviewView {

    Surface getContentView();

    interface Surface {

        int getWidth();

        int getHeight();
    }
}
