// Stand-in for the maker's library (net.fenvaro.android.xmlparser): the base Application that
// the app extends. Only what the app calls or overrides.
package net.fenvaro.android.xmlparser.application;

import android.app.Application;

import java.util.List;

public abstract class AbstractApplication extends Application {

    /**
     * Initializers the library hands to WorkManager; the application supplies them.
     */
    public abstract List getWorkerInitializers();
}
