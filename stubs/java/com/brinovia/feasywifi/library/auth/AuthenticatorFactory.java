// Stand-in for the BLE Wi-Fi module's unserved authentication part: only the members this app calls.
package com.brinovia.feasywifi.library.auth;

public class AuthenticatorFactory {
    public static Authenticator create() {
        return new Authenticator();
    }
}
