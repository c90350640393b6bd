package params;

public class EditParams {
}
