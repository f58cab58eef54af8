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

import java.time.LocalDateTime;

/** Models built from the server's answers give what their screens show, also after an Intent carried them. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestUser.reset(context);
    }

    @Test
    public void trailFromTheTrailQueryGivesItsDetailAndSurvivesAnIntent() {
        Calls calls = new Calls();
        sQueryHelper.getInstance(calls.of(APIListener.class)).queryForTrail(context, 1, calls.of(QueriesListener.class));
        assertEquals("onTrailReceived", calls.await("onTrailReceived", "onFailure"));
        Response<TrailQuery.Data> response = calls.arg("onTrailReceived");

        OSTrail trail = new OSTrail(response.getData());
        for (OSTrail shown : new OSTrail[]{trail, throughIntent(trail)}) {
            assertEquals("Ridge Loop", shown.getFeatureName());
            assertEquals("Trail", shown.getFeatureType());
            assertEquals("2.6 miles", shown.getLengthInMiles());
            assertEquals("Red Rocks Park", shown.getParentAreaName());
            assertEquals(39.675, shown.getBounds().getLatNorth(), 1e-9);
            assertEquals(39.665, shown.getStartLatLng().getLatitude(), 1e-9);
            assertEquals(-105.21, shown.getStartLatLng().getLongitude(), 1e-9);
            assertEquals("Foothills Parks", shown.getOwner(context).getName());
            assertEquals("555-0101", shown.getPhoneNumber());
            assertEquals("on leash", shown.getAllowedAccessTags().get(0).getValue());
            assertEquals("Summer Explorer", shown.getChallengePreviews().get(0).getDetails().getName());
            assertEquals("photo.png", shown.getImages().get(0).getUploadedFile());
        }
    }

    @Test
    public void postFromThePostQueryGivesItsDetailAndSurvivesAnIntent() {
        OSSocialPostDetails post = TestUser.post(context, 1);
        for (OSSocialPostDetails shown : new OSSocialPostDetails[]{post, throughIntent(post)}) {
            assertEquals("Great views today.", shown.getPostText());
            assertEquals(LocalDateTime.of(2021, 6, 3, 17, 0), shown.getCreatedAt());
            assertEquals("Pat Hiker", shown.getUser().getProfile().getName());
            assertEquals(1, shown.getNumberOfLikes());
            assertEquals("And a cool breeze.", shown.getChildPosts().get(0).getPostText());
            assertEquals("photo.png", shown.getImages().get(0).getUploadedFile());
            assertEquals("Ridge Loop", shown.getPost().getFeature().getFeatureName());
            assertEquals(OSTrail.class, shown.getPost().getFeature().getClass());
        }
    }

    /** The model as the started screen gets it: put in an Intent that is written to and read from a Parcel. */
    private static <T extends Parcelable> T throughIntent(T model) {
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("model", model).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        received.setExtrasClassLoader(model.getClass().getClassLoader());
        return received.getParcelableExtra("model");
    }
}
