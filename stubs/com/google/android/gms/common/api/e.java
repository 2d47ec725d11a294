// Stand-in for Play services' Api.ApiOptions.HasOptions under its obfuscated name.
package com.google.android.gms.common.api;

public interface e {
}
