// Stand-in for Play services' Api.AnyClient under its obfuscated name.
package com.google.android.gms.common.api;

public interface b {
}
