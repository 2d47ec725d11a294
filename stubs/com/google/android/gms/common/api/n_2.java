// Stand-in for Play services' GoogleApiClient under its obfuscated name.
package com.google.android.gms.common.api;

public class n_2 {
    /** Runs [op] against the client; no Cast device is connected here, so nothing runs. */
    public <T extends app.adapter.BaseApiOp> T b(T op) {
        return op;
    }
}
