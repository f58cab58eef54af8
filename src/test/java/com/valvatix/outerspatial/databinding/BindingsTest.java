package com.valvatix.outerspatial.databinding;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.valvatix.outerspatial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first commit's bindings inflate their layouts and find every view they bind (bind() throws on a missing one). */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void givenBindingsInflateTheirLayouts() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewBinding[] bindings = {
                ActivityChallengeBinding.inflate(inflater),
                BottomSheetEditProfileBinding.inflate(inflater),
                BottomSheetShareBinding.inflate(inflater),
                ChallengeBottomSheetBinding.inflate(inflater),
                ChallengeTabViewBinding.inflate(inflater),
                FragmentDetailInformationBinding.inflate(inflater),
                FragmentHomeChallengesBinding.inflate(inflater),
                FragmentHomeNewBinding.inflate(inflater),
                FragmentProfileBinding.inflate(inflater),
                HomeChallengeItemBinding.inflate(inflater),
        };
        for (ViewBinding binding : bindings) {
            assertNotNull(binding.getRoot());
        }
    }
}
