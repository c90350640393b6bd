package config;

/**
 * Which resource servers the app talks to. The addresses are settings: a run or a test may point
 * them at another server (for example one on this machine).
 */
public class AppConfig {

    /**
     * True for the mainland-China servers, false for the international ones.
     */
    public static boolean useChinaServer = false;

    public static String chinaStorageUrl = "https://cn-storage.example/";

    public static String storageUrl = "https://intl-storage.example/";

    public static String cdnStorageUrl = "https://cdn-storage.example/";

    public static String chinaAssetsUrl = "https://assets-cn.example/";

    public static String assetsUrl = "https://assets-intl.example/";

    public static String cdnAssetsUrl = "https://cdn-main.example/";
}
