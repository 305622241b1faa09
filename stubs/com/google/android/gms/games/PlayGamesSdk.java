// Stand-in for the Play Games services SDK, which no registry here serves: nothing to start, as
// the stand-in's clients keep all in memory.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {

    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
    }
}
