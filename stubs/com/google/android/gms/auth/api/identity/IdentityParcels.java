// Access to the served classes' package-private safe-parcel constructors, which the app's bundled
// creator (app.parcel2.MultiTypeCreator) called from inside the library; no new behaviour.
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.app.PendingIntent;

import com.google.android.gms.common.api.Scope;

import java.util.List;

public final class IdentityParcels {
    private IdentityParcels() {}

    public static AuthorizationRequest authorizationRequest(List<Scope> scopes, String serverClientId,
            boolean offlineAccess, boolean idTokenRequested, Account account, String hostedDomain,
            String sessionId, boolean forceCodeForRefreshToken) {
        return new AuthorizationRequest(scopes, serverClientId, offlineAccess, idTokenRequested, account, hostedDomain,
                sessionId, forceCodeForRefreshToken);
    }

    public static SaveAccountLinkingTokenRequest saveAccountLinkingTokenRequest(PendingIntent intent, String tokenType,
            String serviceId, List<String> scopes, String sessionId, int theme) {
        return new SaveAccountLinkingTokenRequest(intent, tokenType, serviceId, scopes, sessionId, theme);
    }
}
