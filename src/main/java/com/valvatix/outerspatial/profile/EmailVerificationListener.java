/*
 * Callbacks reporting whether a verification email was sent.
 */
package com.valvatix.outerspatial.profile;

public interface EmailVerificationListener {
    void onVerificationEmailSent();
    void onVerificationEmailFailed();
}
