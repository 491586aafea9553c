// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK): starts the kits it is given (here they need no
// start) and logs which they are to android.util.Log (tag "Fabric").
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Object... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            StringBuilder names = new StringBuilder();
            for (Object kit : kits) names.append(names.length() == 0 ? "" : ", ").append(kit.getClass().getName());
            Log.i("Fabric", "Initializing Fabric for " + context.getPackageName() + " with kits: " + names);
        }
        return singleton;
    }
}
