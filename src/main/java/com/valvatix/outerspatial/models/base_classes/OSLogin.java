/*
 * Holds the email and password of a sign-in; the email is stored and returned as the username.
 */
package com.valvatix.outerspatial.models.base_classes;

/**
 * The credentials of a password sign-in.
 */
public class OSLogin {

    private final String username;

    private final String password;

    public OSLogin(String email, String password) {
        this.username = email;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
