// Stand-in for Play services' GoogleApiClient under its obfuscated name.
package com.google.android.gms.common.api;

public class n_2 {
}
