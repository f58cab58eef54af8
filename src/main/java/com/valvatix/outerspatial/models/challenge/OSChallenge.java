package com.valvatix.outerspatial.models.challenge;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvatix.outerspatial.ChallengeQuery;
import com.valvatix.outerspatial.ChallengesQuery;
import com.valvatix.outerspatial.OfflineChallengeResponseListener;
import com.valvatix.outerspatial.models.base_classes.OSChallengeEnrollment;
import com.valvatix.outerspatial.models.base_classes.OSImage;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

/**
 * A challenge: a list of tasks a user joins (enrolls in) and completes. Built in full from the
 * challenge query (tasks, the user's enrollment and its responses), or as a listing from the
 * challenges query.
 *
 * <p>Responses that could not be sent are kept on the device, per challenge, as a JSON list of
 * OSChallengeTaskOfflineResponse in the preferences file {@link #OFFLINE_RESPONSES_FILE} under
 * "challenge-" + id. The task cards are rebuilt whenever responses change.
 */
public class OSChallenge {

    static final String OFFLINE_RESPONSES_FILE = "com.valvatix.outerspatial.offline_challenge_responses";

    private int id;

    private String name;

    private String description;

    private OSImage badgeImage;

    private LocalDateTime startDate;

    private LocalDateTime endDate;

    private boolean isLocationDependent;

    private Boolean enableStartOver;

    private boolean isSequential;

    private String onboarding;

    private List<OSChallengeTask> tasks = new ArrayList<>();

    private OSChallengeEnrollment enrollment;

    private List<OSChallengeTaskResponse> responses = new ArrayList<>();

    private List<OSChallengeTaskOfflineResponse> offlineResponses;

    private ArrayList<OSChallengeTaskCard> allTaskCards;

    private ArrayList<OSChallengeTaskCard> toDoTaskCards;

    private ArrayList<OSChallengeTaskCard> doneTaskCards;

    /**
     * Reads the first challenge of the result; the user's enrollment is the first the query
     * returns (it asks for the user's own).
     */
    public OSChallenge(ChallengeQuery.Data data) {
        if (!data.challenges().isEmpty()) {
            ChallengeQuery.Challenge challenge = data.challenges().get(0);
            id = challenge.id();
            name = challenge.name();
            description = challenge.description();
            if (challenge.badge_image() != null) {
                badgeImage = new OSImage(challenge.badge_image().id(), challenge.badge_image().uploaded_file());
            }
            startDate = challenge.start_date();
            endDate = challenge.end_date();
            isLocationDependent = Boolean.TRUE.equals(challenge.enable_location_validation());
            enableStartOver = Boolean.TRUE.equals(challenge.enable_start_over());
            isSequential = Boolean.TRUE.equals(challenge.is_sequential());
            onboarding = challenge.onboarding();
            for (ChallengeQuery.Task task : challenge.tasks()) {
                tasks.add(new OSChallengeTask(task));
            }
            if (!challenge.enrollments().isEmpty()) {
                ChallengeQuery.Enrollment first = challenge.enrollments().get(0);
                enrollment = new OSChallengeEnrollment(first);
                for (ChallengeQuery.Response response : first.responses()) {
                    responses.add(new OSChallengeTaskResponse(response));
                }
            }
        }
        setTaskCards();
    }

    /**
     * A listing: no tasks, enrollment or responses.
     */
    public OSChallenge(ChallengesQuery.Challenge challenge) {
        id = challenge.id();
        name = challenge.name();
        description = challenge.description();
        if (challenge.badge_image() != null) {
            badgeImage = new OSImage(challenge.badge_image().id(), challenge.badge_image().uploaded_file());
        }
        startDate = challenge.start_date();
        endDate = challenge.end_date();
        isLocationDependent = Boolean.TRUE.equals(challenge.enable_location_validation());
        enableStartOver = false;
        setTaskCards();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public OSImage getBadgeImage() {
        return badgeImage;
    }

    public LocalDateTime getStartDate() {
        return startDate;
    }

    public LocalDateTime getEndDate() {
        return endDate;
    }

    public OSChallengeEnrollment getEnrollment() {
        return enrollment;
    }

    /**
     * Enrolled when there is an enrollment with a non-zero id.
     */
    public boolean isEnrolled() {
        return enrollment != null && enrollment.getId() != 0;
    }

    /**
     * Expired once the end date (UTC, as the server keeps it) has passed; no end date never
     * expires.
     */
    public boolean isExpired() {
        return endDate != null && endDate.isBefore(LocalDateTime.now(ZoneOffset.UTC));
    }

    public boolean isSequential() {
        return isSequential;
    }

    /**
     * True when some task has a geofenced search question.
     */
    public boolean isGeofenced() {
        for (OSChallengeTask task : tasks) {
            if (task.getQuestions() != null) {
                for (OSChallengeItem item : task.getQuestions()) {
                    if (item instanceof OSChallengeItemSearch && ((OSChallengeItemSearch) item).isGeofenced()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isLocationDependent() {
        return isLocationDependent;
    }

    public Boolean getEnableStartOver() {
        return enableStartOver;
    }

    /**
     * The terms shown before joining.
     */
    public String getOnboarding() {
        return onboarding;
    }

    public List<OSChallengeTask> getTasks() {
        return tasks;
    }

    public OSChallengeTask getTask(int challengeTaskId) {
        for (OSChallengeTask task : tasks) {
            if (task.getId() == challengeTaskId) {
                return task;
            }
        }
        return null;
    }

    public ArrayList<OSChallengeTaskCard> getAllTaskCards() {
        return allTaskCards;
    }

    /**
     * The cards not yet done.
     */
    public ArrayList<OSChallengeTaskCard> getToDoTaskCards() {
        return toDoTaskCards;
    }

    public ArrayList<OSChallengeTaskCard> getDoneTaskCards() {
        return doneTaskCards;
    }

    /**
     * "toDo" or "done" (any case) gives that list; anything else every card.
     */
    public ArrayList<OSChallengeTaskCard> getTaskCards(String which) {
        if ("toDo".equalsIgnoreCase(which)) {
            return toDoTaskCards;
        } else if ("done".equalsIgnoreCase(which)) {
            return doneTaskCards;
        }
        return allTaskCards;
    }

    /**
     * The card of a task, or null for none or an unknown task.
     */
    public OSChallengeTaskCard getTaskCard(Integer challengeTaskId) {
        if (challengeTaskId != null) {
            for (OSChallengeTaskCard card : allTaskCards) {
                if (card.getChallengeTaskId() == challengeTaskId) {
                    return card;
                }
            }
        }
        return null;
    }

    /**
     * The server's responses followed by those kept offline.
     */
    public List<OSChallengeTaskResponse> getAllGraphQlAndOfflineResponses() {
        List<OSChallengeTaskResponse> all = new ArrayList<>(responses);
        if (offlineResponses != null) {
            for (OSChallengeTaskOfflineResponse offline : offlineResponses) {
                all.add(new OSChallengeTaskResponse(offline));
            }
        }
        return all;
    }

    /**
     * Null until setOfflineResponsesForTasks has read them.
     */
    public List<OSChallengeTaskOfflineResponse> getOfflineResponses() {
        return offlineResponses;
    }

    public OSChallengeTaskOfflineResponse getOfflineChallengeResponse(String uuid) {
        if (offlineResponses != null && uuid != null) {
            for (OSChallengeTaskOfflineResponse response : offlineResponses) {
                if (uuid.equals(response.getUuid())) {
                    return response;
                }
            }
        }
        return null;
    }

    /**
     * Reads this challenge's offline responses, marks their tasks pending and reports how many
     * there are.
     */
    public void setOfflineResponsesForTasks(Context context, OfflineChallengeResponseListener listener) {
        offlineResponses = readOfflineResponses(context);
        setTaskCards();
        listener.onTaskOfflineResponsesSet(offlineResponses.size());
    }

    /**
     * Keeps a response on the device until it is submitted, then reads the responses again as
     * setOfflineResponsesForTasks does.
     */
    public void addOfflineResponse(Context context, OSChallengeTaskOfflineResponse response, OfflineChallengeResponseListener listener) {
        List<OSChallengeTaskOfflineResponse> stored = readOfflineResponses(context);
        stored.add(response);
        getOfflineStore(context).edit().putString(getOfflineKey(), new Gson().toJson(stored)).apply();
        setOfflineResponsesForTasks(context, listener);
    }

    public void removeOfflineResponse(Context context, String uuid, OfflineChallengeResponseListener listener) {
        if (offlineResponses != null && uuid != null) {
            offlineResponses.removeIf(response -> uuid.equals(response.getUuid()));
            getOfflineStore(context).edit().putString(getOfflineKey(), new Gson().toJson(offlineResponses)).apply();
            setTaskCards();
        }
        listener.onOfflineResponseRemoved();
    }

    public void removeAllOfflineResponsesForChallenge(Context context, OfflineChallengeResponseListener listener) {
        getOfflineStore(context).edit().remove(getOfflineKey()).apply();
        offlineResponses = new ArrayList<>();
        setTaskCards();
        listener.onAllOfflineResponsesDeleted();
    }

    /**
     * After leaving: no enrollment, and so no responses.
     */
    public void removeEnrollments() {
        enrollment = null;
        responses = new ArrayList<>();
        setTaskCards();
    }

    private static SharedPreferences getOfflineStore(Context context) {
        return context.getSharedPreferences(OFFLINE_RESPONSES_FILE, Context.MODE_PRIVATE);
    }

    private String getOfflineKey() {
        return "challenge-" + id;
    }

    private List<OSChallengeTaskOfflineResponse> readOfflineResponses(Context context) {
        String json = getOfflineStore(context).getString(getOfflineKey(), null);
        return json != null
                ? new Gson().fromJson(json, new TypeToken<ArrayList<OSChallengeTaskOfflineResponse>>() { }.getType())
                : new ArrayList<>();
    }

    /**
     * One card per task, in task order. A task with a server response is "Done", with an offline
     * one "Pending". Otherwise it is "Ready", except in a sequential challenge, where only the first
     * task not done or pending is "Ready" and the later ones are "Locked".
     */
    private void setTaskCards() {
        allTaskCards = new ArrayList<>(tasks.size());
        toDoTaskCards = new ArrayList<>();
        doneTaskCards = new ArrayList<>();
        boolean turnTaken = false;
        for (OSChallengeTask task : tasks) {
            OSChallengeTaskResponse done = null;
            for (OSChallengeTaskResponse response : responses) {
                if (response.getChallengeTaskId() != null && response.getChallengeTaskId() == task.getId()) {
                    done = response;
                }
            }
            OSChallengeTaskOfflineResponse pending = null;
            if (offlineResponses != null) {
                for (OSChallengeTaskOfflineResponse response : offlineResponses) {
                    if (response.getChallengeTaskId() != null && response.getChallengeTaskId() == task.getId()) {
                        pending = response;
                    }
                }
            }
            OSChallengeTaskCard card;
            if (done != null) {
                card = new OSChallengeTaskCard(task, "Done", null, done.getSubmittedAt());
                doneTaskCards.add(card);
            } else {
                if (pending != null) {
                    card = new OSChallengeTaskCard(task, "Pending", pending.getUuid(), null);
                } else if (isSequential && turnTaken) {
                    card = new OSChallengeTaskCard(task, "Locked", null, null);
                } else {
                    card = new OSChallengeTaskCard(task, "Ready", null, null);
                }
                turnTaken = true;
                toDoTaskCards.add(card);
            }
            allTaskCards.add(card);
        }
    }
}
