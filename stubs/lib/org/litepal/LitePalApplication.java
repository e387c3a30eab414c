// Stands in for LitePal's LitePalApplication: keeps the application's context for the database.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context context;

    public LitePalApplication() {
        context = this;
    }

    public static Context getContext() {
        // Gives null before any application is constructed; LitePal throws GlobalException
        // instead.
        return context;
    }
}
