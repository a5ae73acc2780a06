// Stand-in for com.google.android.gms.fitness.Fitness (play-services-fitness, not served by any
// registry): the entry point to the Google Fit history and the Fit scopes a sign-in asks for.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

/**
 * Gives the Google Fit clients and the scopes needed to read activity and distance data.
 */
public final class Fitness {

    public static final Scope SCOPE_ACTIVITY_READ = new Scope("https://www.googleapis.com/auth/fitness.activity.read");
    public static final Scope SCOPE_LOCATION_READ = new Scope("https://www.googleapis.com/auth/fitness.location.read");

    private Fitness() {
    }

    /**
     * The history of this device's Fit store, read for the given account.
     */
    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        // Ignores the account, whose data the library's client reads.
        return new HistoryClient(context.getApplicationContext());
    }
}
