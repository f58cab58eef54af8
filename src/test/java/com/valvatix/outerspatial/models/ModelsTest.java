/*
 * Checks that trail and post models, built from the server's query results, keep their values
 * after going into an Intent and being rebuilt from a Parcel. The checks cover images, challenge
 * previews, user profiles and child posts. Before each test, setUp starts the test server and
 * resets the test user. Each test then builds a model, passes it through throughIntent and
 * compares fields of the original with those of the copy.
 */
package com.valvatix.outerspatial.models;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.apollographql.apollo.api.Response;
import com.valvatix.outerspatial.Calls;
import com.valvatix.outerspatial.TestServer;
import com.valvatix.outerspatial.TestUser;
import com.valvatix.outerspatial.TrailQuery;
import com.valvatix.outerspatial.home.QueriesListener;
import com.valvatix.outerspatial.models.base_classes.OSTrail;
import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.utilities.network.APIListener;
import com.valvatix.outerspatial.utilities.network.sQueryHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Models built from the server's answers reach the next screen through an Intent as they were, nested parts too. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Started before every test, so that the trail and post queries get an answer.
        TestServer.start();
        TestUser.reset(context);
    }

    @Test
    public void trailFromTheTrailQuerySurvivesAnIntent() {
        Calls calls = new Calls();
        // The listeners are proxies from Calls that record each callback and its arguments, so the
        // test can wait on whichever callback fires.
        sQueryHelper.getInstance(calls.of(APIListener.class)).queryForTrail(context, 1, calls.of(QueriesListener.class));
        // await gives the name of whichever of the two callbacks came first, so a failed query
        // shows up here as a wrong name rather than as a null response below.
        assertEquals("onTrailReceived", calls.await("onTrailReceived", "onFailure"));
        Response<TrailQuery.Data> response = calls.arg("onTrailReceived");

        OSTrail trail = new OSTrail(response.getData());
        OSTrail copy = throughIntent(trail);
        assertEquals("Ridge Loop", copy.getFeatureName());
        // A delta of 0 means the latitude must come back exactly, bit for bit.
        assertEquals(trail.getStartLatLng().getLatitude(), copy.getStartLatLng().getLatitude(), 0);
        assertEquals(trail.getImages().get(0).getUploadedFile(), copy.getImages().get(0).getUploadedFile());
        // Index 0 assumes the query returned at least one image and one challenge preview; an
        // empty list throws before the comparison.
        assertEquals(trail.getChallengePreviews().get(0).getDetails().getName(), copy.getChallengePreviews().get(0).getDetails().getName());
    }

    @Test
    public void postFromThePostQuerySurvivesAnIntent() {
        OSSocialPostDetails post = TestUser.post(context, 1);
        OSSocialPostDetails copy = throughIntent(post);
        assertEquals("Great views today.", copy.getPostText());
        assertEquals(post.getCreatedAt(), copy.getCreatedAt());
        assertEquals(post.getUser().getProfile().getName(), copy.getUser().getProfile().getName());
        assertEquals(post.getChildPosts().get(0).getPostText(), copy.getChildPosts().get(0).getPostText());
        // Checks the exact runtime class, so the nested feature must come back as an OSTrail and
        // not only as some base type.
        assertEquals(OSTrail.class, copy.getPost().getFeature().getClass());
    }

    /** The model as the started screen gets it: put in an Intent that is written to and read from a Parcel. */
    private static <T extends Parcelable> T throughIntent(T model) {
        Parcel parcel = Parcel.obtain();
        // The whole Intent, extras bundle included, is written, as when a screen is started.
        new Intent().putExtra("model", model).writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound before reading or nothing would
        // be read.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Extras are unparcelled lazily with this class loader, so it must be set before
        // getParcelableExtra for the model classes to be found.
        received.setExtrasClassLoader(model.getClass().getClassLoader());
        return received.getParcelableExtra("model");
    }
}
