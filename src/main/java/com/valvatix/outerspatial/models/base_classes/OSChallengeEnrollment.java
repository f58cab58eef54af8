package com.valvatix.outerspatial.models.base_classes;

import com.valvatix.outerspatial.ChallengeQuery;
import com.valvatix.outerspatial.InsertChallengeEnrollmentMutation;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * The user's participation in a challenge. An id of 0 means no valid enrollment.
 */
public class OSChallengeEnrollment {

    private int id;

    private String enrolledSince;

    /**
     * Built from the join mutation's result; only its first returned row is read. An empty result
     * leaves id 0.
     */
    public OSChallengeEnrollment(InsertChallengeEnrollmentMutation.Insert_challenge_enrollments enrollments) {
        if (!enrollments.returning().isEmpty()) {
            id = enrollments.returning().get(0).id();
            enrolledSince = format(enrollments.returning().get(0).created_at());
        }
    }

    public OSChallengeEnrollment(ChallengeQuery.Enrollment enrollment) {
        id = enrollment.id();
        enrolledSince = format(enrollment.created_at());
    }

    public int getId() {
        return id;
    }

    /**
     * The enrollment date, e.g. "Jan 5, 2024".
     */
    public String getEnrolledSince() {
        return enrolledSince;
    }

    private static String format(LocalDateTime date) {
        return date.format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US));
    }
}
