// Stand-in for com.helpscout:beacon (com.helpscout.common.validator.EmailValidator): the Help Scout Beacon SDK is not
// served by any registry reachable here. Real validation through Android's email address pattern.
package com.helpscout.common.validator;

import android.util.Patterns;

public class EmailValidator {

    public boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
