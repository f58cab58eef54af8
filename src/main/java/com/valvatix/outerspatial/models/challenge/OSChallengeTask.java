package com.valvatix.outerspatial.models.challenge;

import com.google.gson.JsonElement;
import com.valvatix.outerspatial.ChallengeQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * One task of a challenge. Its questions come from the task's questions JSON,
 * {"items": [{"type": ..., ...}, ...]}; a check-in task has type "Check-in" and may name the
 * feature to check in at.
 */
public class OSChallengeTask {

    private final int id;

    private final String name;

    private final String description;

    private final String taskType;

    private final Integer featureId;

    private final String featureName;

    private final String featureType;

    private final List<OSChallengeItem> questions = new ArrayList<>();

    public OSChallengeTask(ChallengeQuery.Task task) {
        id = task.id();
        name = task.name();
        description = task.description();
        taskType = task.task_type();
        featureId = task.feature_id();
        featureName = task.feature_name();
        featureType = task.feature_type();
        if (task.questions() != null && task.questions().has("items") && task.questions().get("items").isJsonArray()) {
            for (JsonElement item : task.questions().getAsJsonArray("items")) {
                questions.add(OSChallengeItem.fromJson(item.getAsJsonObject()));
            }
        }
    }

    public int getId() {
        return id;
    }

    /**
     * Empty when the task has no questions.
     */
    public List<OSChallengeItem> getQuestions() {
        return questions;
    }

    public String getTaskType() {
        return taskType;
    }

    String getName() {
        return name;
    }

    String getDescription() {
        return description;
    }

    Integer getFeatureId() {
        return featureId;
    }

    String getFeatureName() {
        return featureName;
    }

    String getFeatureType() {
        return featureType;
    }
}
