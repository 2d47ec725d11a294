// Stand-in for Play services' Result under its obfuscated name.
package com.google.android.gms.common.api;

public interface q_2 {
    Status getStatus();
}
