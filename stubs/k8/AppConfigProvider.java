// Stand-in for the maker's library: the interface through which the library reads the
// application's configuration.
package k8;

public interface AppConfigProvider {
    boolean isDebugMode();

    String getAppName();

    int getVersionCode();

    String getFlavor();
}
