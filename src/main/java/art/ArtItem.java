package art;

/** One art (graffiti) style the art panel lists; the controller applies it with its file path. */
public class ArtItem {
}
