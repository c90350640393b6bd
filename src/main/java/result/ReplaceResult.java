package result;

/**
 * The outcome of replacing an element's image; replaceImage hands back none so far.
 */
public class ReplaceResult {
}
