// Stand-in for the promotion library's cross-promotion entry (ef.AppInfo): one promoted app.
package ef;

public class AppInfo {
    public String packageName;
    public String title;
}
