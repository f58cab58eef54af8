package com.valvatix.outerspatial.models.challenge;

import com.valvatix.outerspatial.utilities.StringHelper;

import java.time.LocalDateTime;
import java.util.List;

/**
 * A task as its card shows it, with its state: "Done" (the server has a response), "Pending" (a
 * response is kept offline), "Locked" (a sequential challenge's task whose turn has not come) or
 * "Ready".
 */
public class OSChallengeTaskCard {

    private final int challengeTaskId;

    private final String title;

    private final String description;

    private final boolean isCheckIn;

    private final String featureName;

    private final Integer featureId;

    private final Integer featureType;

    private final String label;

    private final String responseOfflineUuid;

    private final LocalDateTime submittedAt;

    OSChallengeTaskCard(OSChallengeTask task, String label, String responseOfflineUuid, LocalDateTime submittedAt) {
        challengeTaskId = task.getId();
        title = task.getName() != null ? task.getName() : "";
        description = task.getDescription();
        isCheckIn = "check-in".equalsIgnoreCase(task.getTaskType());
        featureName = task.getFeatureName();
        featureId = task.getFeatureId();
        featureType = getFeatureTypeId(task.getFeatureType());
        this.label = label;
        this.responseOfflineUuid = responseOfflineUuid;
        this.submittedAt = submittedAt;
    }

    /**
     * 1 area, 2 outing, 3 point of interest, 4 trail from the feature's class name (see
     * StringHelper.getFeatureTypeId); null for none or another type.
     */
    private static Integer getFeatureTypeId(String featureType) {
        int featureTypeId = StringHelper.getFeatureTypeId(featureType);
        return featureTypeId == -1 ? null : featureTypeId;
    }

    public int getChallengeTaskId() {
        return challengeTaskId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The line under the title: the feature the task is done at, or "" when it names none. The
     * responses are those the card list was built with; the subtitle does not depend on them.
     */
    public String getSubtitle(List<OSChallengeTaskResponse> responses) {
        return featureName != null ? featureName : "";
    }

    public String getLabel() {
        return label;
    }

    public String getResponseOfflineUuid() {
        return responseOfflineUuid;
    }

    /**
     * When the server received the task's response; null until the task is done.
     */
    public LocalDateTime getSubmittedAt() {
        return submittedAt;
    }

    public boolean isCheckIn() {
        return isCheckIn;
    }

    public String getFeatureName() {
        return featureName;
    }

    public Integer getFeatureId() {
        return featureId;
    }

    public Integer getFeatureType() {
        return featureType;
    }
}
