// Stand-in for the promotion library (ef): receives the loaded cross-promotion app list.
package ef;

import java.util.ArrayList;

public interface AppInfoCallback {
    boolean onAppInfoLoaded(ArrayList<AppInfo> appList);
}
