// Stand-in for Play services' internal GoogleApiClient implementation under its obfuscated name.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.n_2;

public class O_2 extends n_2 {
}
