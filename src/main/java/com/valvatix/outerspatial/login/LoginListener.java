/*
 * Callbacks the login, help and sign-up dialogs below call on whoever owns them, for navigation
 * between dialogs and for login results.
 */
package com.valvatix.outerspatial.login;

public interface LoginListener {

    void onLoginFragBackPressed();
    void onPasswordResetSuccess();
    void onPasswordResetFailed();
    void onCredentialsSubmitted();
    void onNeedHelpClicked();
    void onHaveAccountClicked();
    void onCreateAccountClicked();
    void onPasswordResetPressed(String email);
    void onContactSupportPressed();
    void onDismissLogIn();
    void onLoginPressed();
    void onLoginComplete();
}
