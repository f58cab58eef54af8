// Stand-in for com.helpscout:beacon (PreFilledForm): the Help Scout Beacon SDK is not served by any registry reachable here.
// The values a contact form opens with.
package com.helpscout.beacon.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PreFilledForm implements Serializable {

    private final String name;
    private final String subject;
    private final String message;
    private final String email;

    /** Custom field values and attachments are not kept: BeaconActivity doesn't show them. */
    public PreFilledForm(String name, String subject, String message, Map<Integer, String> customFieldValues,
                         List<String> attachments, String email) {
        this.name = name;
        this.subject = subject;
        this.message = message;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getEmail() {
        return email;
    }
}
