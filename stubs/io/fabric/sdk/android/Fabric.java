/* Stand-in for the Fabric SDK (io.fabric.sdk.android.Fabric): registers the kits it is given; nothing is sent. */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Fabric singleton;

    private final List<Kit> kits = new ArrayList<Kit>();

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        singleton.kits.addAll(Arrays.asList(kits));
        Log.d("Fabric", "Kits registered: " + singleton.kits.size());
        return singleton;
    }
}
