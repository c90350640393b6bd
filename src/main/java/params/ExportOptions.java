package params;

public class ExportOptions {
}
