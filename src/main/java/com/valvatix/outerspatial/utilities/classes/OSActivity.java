package com.valvatix.outerspatial.utilities.classes;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's main screens (MainActivity, ChallengeActivity). It adds nothing to
 * AppCompatActivity; the screens extend it so they share one base type.
 */
public class OSActivity extends AppCompatActivity {
}
