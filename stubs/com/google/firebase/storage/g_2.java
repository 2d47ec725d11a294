// Stand-in for Firebase Storage's StorageReference (obfuscated g_2; Firebase Storage is not served):
// a reference to a stored file, a its location.
package com.google.firebase.storage;

import android.net.Uri;

public class g_2 {
    public final Uri a;

    public g_2(Uri a) {
        this.a = a;
    }
}
