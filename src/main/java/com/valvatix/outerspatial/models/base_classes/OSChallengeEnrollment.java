package com.valvatix.outerspatial.models.base_classes;

import com.valvatix.outerspatial.ChallengeQuery;
import com.valvatix.outerspatial.InsertChallengeEnrollmentMutation;
import com.valvatix.outerspatial.utilities.date_time.DateTimeHelper;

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
            enrolledSince = DateTimeHelper.getDateInUserLocation(enrollments.returning().get(0).created_at());
        }
    }

    public OSChallengeEnrollment(ChallengeQuery.Enrollment enrollment) {
        id = enrollment.id();
        enrolledSince = DateTimeHelper.getDateInUserLocation(enrollment.created_at());
    }

    public int getId() {
        return id;
    }

    /**
     * The enrollment date on the device's clock, e.g. "Jan 5, 2024".
     */
    public String getEnrolledSince() {
        return enrolledSince;
    }
}
