package params;

public class MosaicEditState {
}
