// Stand-in for com.helpscout:beacon (Beacon): the Help Scout Beacon SDK is not served by any registry reachable here,
// and its support chat needs Help Scout's service. This one keeps what the app hands it (beacon id, identity,
// attributes, pre-filled contact form); BeaconActivity shows it.
package com.helpscout.beacon;

import com.helpscout.beacon.model.PreFilledForm;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Beacon {

    private static String beaconId;
    private static String email;
    private static String name;
    private static String avatar;
    private static final Map<String, String> attributes = new LinkedHashMap<>();
    private static PreFilledForm preFilledForm;

    private Beacon() {
    }

    /** Company and job title are not kept: BeaconActivity doesn't show them. */
    public static synchronized void identify(String email, String name, String company, String jobTitle, String avatar) {
        Beacon.email = email;
        Beacon.name = name;
        Beacon.avatar = avatar;
    }

    public static synchronized void addAttributeWithKey(String key, String value) {
        attributes.put(key, value);
    }

    public static synchronized void clearAttributes() {
        attributes.clear();
    }

    public static synchronized void addPreFilledForm(PreFilledForm form) {
        preFilledForm = form;
    }

    /** Empties the contact form (the pre-filled form). */
    public static synchronized void contactFormReset() {
        preFilledForm = null;
    }

    /** Logs the user out and drops attributes, form and beacon id. */
    public static synchronized void clear() {
        identify(null, null, null, null, null);
        attributes.clear();
        preFilledForm = null;
        beaconId = null;
    }

    // Reads of the kept state (for BeaconActivity).

    public static synchronized String getBeaconId() {
        return beaconId;
    }

    public static synchronized String getEmail() {
        return email;
    }

    public static synchronized String getName() {
        return name;
    }

    public static synchronized String getAvatar() {
        return avatar;
    }

    public static synchronized Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
    }

    public static synchronized PreFilledForm getPreFilledForm() {
        return preFilledForm;
    }

    public static class Builder {
        private String id;

        public Builder withBeaconId(String beaconId) {
            this.id = beaconId;
            return this;
        }

        public Beacon build() {
            synchronized (Beacon.class) {
                beaconId = id;
            }
            return new Beacon();
        }
    }
}
