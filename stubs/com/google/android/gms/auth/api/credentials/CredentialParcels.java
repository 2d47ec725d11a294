// Access to the served classes' package-private safe-parcel constructors, which the app's bundled
// creator (app.parcel2.MultiTypeCreator) called from inside the library; no new behaviour.
package com.google.android.gms.auth.api.credentials;

import android.net.Uri;

import java.util.List;

public final class CredentialParcels {
    private CredentialParcels() {}

    public static Credential credential(String id, String name, Uri uri, List<IdToken> tokens, String password,
                                        String accountType, String givenName, String familyName) {
        return new Credential(id, name, uri, tokens, password, accountType, givenName, familyName);
    }

    /** The caller passes the prompt id second; the constructor takes it last. */
    public static CredentialPickerConfig pickerConfig(int version, int prompt, boolean showAddAccount,
                                                      boolean showCancel, boolean forNewAccount) {
        return new CredentialPickerConfig(version, showAddAccount, showCancel, forNewAccount, prompt);
    }

    public static HintRequest hintRequest(int version, CredentialPickerConfig config, boolean emailIdentifier,
                                          boolean phoneIdentifier, String[] accountTypes, boolean idTokenRequested,
                                          String serverClientId, String idTokenNonce) {
        return new HintRequest(version, config, emailIdentifier, phoneIdentifier, accountTypes, idTokenRequested,
                serverClientId, idTokenNonce);
    }
}
