// Stand-in for com.helpscout:beacon (BeaconActivity): the Help Scout Beacon SDK is not served by any registry reachable
// here, and its screens talk to Help Scout's service. This plain screen shows, as text, the screen asked for, its
// arguments and what Beacon keeps (beacon id, identity, attributes, pre-filled form).
// Manifest: <activity android:name="com.helpscout.beacon.ui.BeaconActivity" android:exported="false" />
package com.helpscout.beacon.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.helpscout.beacon.Beacon;
import com.helpscout.beacon.model.BeaconScreens;
import com.helpscout.beacon.model.PreFilledForm;

import java.util.ArrayList;
import java.util.Map;

public class BeaconActivity extends Activity {

    private static final String EXTRA_SCREEN = "com.helpscout.beacon.ui.SCREEN";
    private static final String EXTRA_ARGS = "com.helpscout.beacon.ui.ARGS";

    /** Opens the default screen. */
    public static void open(Context context) {
        context.startActivity(intent(context));
    }

    /** Opens the given screen; args are its arguments (e.g. the article id). */
    public static void open(Context context, BeaconScreens screen, ArrayList<String> args) {
        Intent intent = intent(context);
        intent.putExtra(EXTRA_SCREEN, screen.name());
        intent.putStringArrayListExtra(EXTRA_ARGS, args);
        context.startActivity(intent);
    }

    private static Intent intent(Context context) {
        Intent intent = new Intent(context, BeaconActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(describe(getIntent()));
        setContentView(textView);
    }

    private static String describe(Intent intent) {
        StringBuilder sb = new StringBuilder();
        String screen = intent.getStringExtra(EXTRA_SCREEN);
        sb.append("Beacon ").append(Beacon.getBeaconId()).append('\n');
        sb.append("Screen: ").append(screen == null ? "DEFAULT" : screen).append('\n');
        ArrayList<String> args = intent.getStringArrayListExtra(EXTRA_ARGS);
        if (args != null && !args.isEmpty()) {
            sb.append("Arguments: ").append(String.join(", ", args)).append('\n');
        }
        if (Beacon.getEmail() != null) {
            sb.append("User: ").append(Beacon.getName()).append(" <").append(Beacon.getEmail()).append(">\n");
            if (Beacon.getAvatar() != null) sb.append("Avatar: ").append(Beacon.getAvatar()).append('\n');
        }
        for (Map.Entry<String, String> attribute : Beacon.getAttributes().entrySet()) {
            sb.append(attribute.getKey()).append(": ").append(attribute.getValue()).append('\n');
        }
        PreFilledForm form = Beacon.getPreFilledForm();
        if (form != null) {
            sb.append("Name: ").append(form.getName()).append('\n');
            sb.append("Email: ").append(form.getEmail()).append('\n');
            sb.append("Subject: ").append(form.getSubject()).append('\n');
            sb.append("Message: ").append(form.getMessage()).append('\n');
        }
        return sb.toString();
    }
}
