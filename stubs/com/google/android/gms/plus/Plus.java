package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Google+ sign-in, which is not served.
 */
public class Plus {
    public static final Api API = new Api();
    public static final Scope SCOPE_PLUS_LOGIN = new Scope();

    public static class AccountApi {
        /** The stand-in keeps no default account to clear. */
        public static void clearDefaultAccount(GoogleApiClient client) {
        }
    }
}
