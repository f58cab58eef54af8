package com.valvatix.outerspatial.challenge.challenge_task;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvatix.outerspatial.OfflineChallengeResponseListener;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.challenge.sChallengeHandler;
import com.valvatix.outerspatial.challenge.sChallengeTaskResponseManager;
import com.valvatix.outerspatial.databinding.ActivityChallengeTaskBinding;
import com.valvatix.outerspatial.models.challenge.OSChallengeGeofence;
import com.valvatix.outerspatial.models.challenge.OSChallengeItem;
import com.valvatix.outerspatial.models.challenge.OSChallengeItemSearch;
import com.valvatix.outerspatial.models.challenge.OSChallengeSearchOption;
import com.valvatix.outerspatial.models.challenge.OSChallengeTaskCard;
import com.valvatix.outerspatial.models.challenge.OSChallengeTaskOfflineResponse;
import com.valvatix.outerspatial.utilities.date_time.DateTimeHelper;
import com.valvatix.outerspatial.utilities.network.ConnectionChecker;
import com.valvatix.outerspatial.utilities.network.sQueryHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers one challenge task: the response started in sChallengeTaskResponseManager for the card
 * in sChallengeHandler. Each question of the task is shown: a "search" question as a choice of its
 * places (the place of a consumed geofence, given as the extra "consumed_geofence", is chosen
 * already), any other as a text answer. Submitting sends the response; when there is no connection
 * or the server refuses it, the response is kept on the device to be submitted later. The result
 * tells ChallengeActivity which happened ("challenge_response_type").
 */
public class ChallengeTaskActivity extends AppCompatActivity implements ChallengeSubmissionListener, OfflineChallengeResponseListener {

    public static final String CHALLENGE_RESPONSE_TYPE = "challenge_response_type";
    public static final int RESPONSE_SUBMITTED = 80;
    private static final int RESPONSE_KEPT_OFFLINE = 81;

    private ActivityChallengeTaskBinding mBinding;
    private OSChallengeTaskOfflineResponse mResponse;
    // The view answering each question, in question order: an EditText or a RadioGroup of places.
    private final List<View> mAnswerViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityChallengeTaskBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mResponse = sChallengeTaskResponseManager.instance.getResponse();
        OSChallengeTaskCard card = sChallengeHandler.INSTANCE.getTask();
        // Nothing to answer without a started response, e.g. after the process was restarted.
        if (mResponse == null || mResponse.getTask() == null || card == null) {
            finish();
            return;
        }
        mBinding.taskTitleTextView.setText(card.getTitle());
        mBinding.taskDescriptionTextView.setText(card.getDescription());
        OSChallengeGeofence consumedGeofence = getIntent().getParcelableExtra("consumed_geofence");
        for (OSChallengeItem question : mResponse.getTask().getQuestions()) {
            TextView title = new TextView(this);
            title.setText(question.getTitle());
            mBinding.questionsLayout.addView(title);
            if (question instanceof OSChallengeItemSearch && ((OSChallengeItemSearch) question).getSearchOptions() != null) {
                addSearchQuestion((OSChallengeItemSearch) question, consumedGeofence);
            } else {
                EditText answer = new EditText(this);
                answer.setHint(R.string.your_answer);
                mBinding.questionsLayout.addView(answer);
                mAnswerViews.add(answer);
            }
        }
        mBinding.submitButton.setOnClickListener(view -> submit());
    }

    private void addSearchQuestion(OSChallengeItemSearch question, OSChallengeGeofence consumedGeofence) {
        RadioGroup options = new RadioGroup(this);
        for (OSChallengeSearchOption option : question.getSearchOptions()) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(option.getSubtitle() != null ? option.getTitle() + " - " + option.getSubtitle() : option.getTitle());
            button.setTag(option);
            options.addView(button);
            if (consumedGeofence != null && option.getGeofenceId() != null && option.getGeofenceId().equals(consumedGeofence.getGeofenceId())) {
                options.check(button.getId());
            }
        }
        mBinding.questionsLayout.addView(options);
        mAnswerViews.add(options);
    }

    /**
     * The typed text, or the value of the chosen place (null when none is chosen).
     */
    private String getAnswer(View answerView) {
        if (answerView instanceof EditText) {
            return ((EditText) answerView).getText().toString();
        }
        RadioGroup options = (RadioGroup) answerView;
        View checked = options.findViewById(options.getCheckedRadioButtonId());
        return checked != null ? ((OSChallengeSearchOption) checked.getTag()).getValue() : null;
    }

    /**
     * The answers become {"items": [{"type": ..., "value": ...}, ...]}, in question order.
     */
    private void submit() {
        JsonArray items = new JsonArray();
        List<OSChallengeItem> questions = mResponse.getTask().getQuestions();
        for (int i = 0; i < questions.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("type", questions.get(i).getType());
            item.addProperty("value", getAnswer(mAnswerViews.get(i)));
            items.add(item);
        }
        JsonObject answers = new JsonObject();
        answers.add("items", items);
        mResponse.setResponses(answers);
        mResponse.setSubmittedAt(DateTimeHelper.getCurrentDateTimeStamp());
        if (ConnectionChecker.isConnected(this)) {
            sQueryHelper.postChallengeTaskResponse(this, mResponse, this, getBatteryLevel());
        } else {
            keepOffline();
        }
    }

    /**
     * The level as a fraction (45 of 100 gives 0.45) from the sticky battery broadcast; 0 when
     * there is none.
     */
    private float getBatteryLevel() {
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return 0.0f;
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / (float) battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
    }

    private void keepOffline() {
        sChallengeHandler.INSTANCE.getChallenge().addOfflineResponse(this, mResponse, this);
    }

    private void finishWith(int responseType) {
        Intent data = new Intent();
        data.putExtra(CHALLENGE_RESPONSE_TYPE, responseType);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onChallengeSubmissionBeingAttempted() {
        mBinding.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostChallengeResponseSuccess() {
        runOnUiThread(() -> finishWith(RESPONSE_SUBMITTED));
    }

    @Override
    public void onPostChallengeResponseBatchSuccess() {
    }

    @Override
    public void onPostChallengeResponseFailed() {
        runOnUiThread(this::keepOffline);
    }

    @Override
    public void onTaskOfflineResponsesSet(int numberOfPending) {
        finishWith(RESPONSE_KEPT_OFFLINE);
    }

    @Override
    public void onOfflineResponseRemoved() {
    }

    @Override
    public void onAllOfflineResponsesDeleted() {
    }
}
