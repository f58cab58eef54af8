package com.valvatix.outerspatial.home.new_home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.home.UserInteractionListener;
import com.valvatix.outerspatial.models.base_classes.OSHeroItem;
import com.valvatix.outerspatial.utilities.community.sCommunityManager;

/**
 * The community's hero items, each opening what it links to (a feature, an event, featured
 * content, a post or a web page). The hosting activity must implement UserInteractionListener.
 */
public class FeaturedFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_list, container, false);
        LinearLayout list = view.findViewById(R.id.home_list_layout);
        for (OSHeroItem item : sCommunityManager.getInstance().getHeroItems()) {
            Button button = new Button(getContext());
            button.setText(item.getTitle());
            button.setOnClickListener(v -> ((UserInteractionListener) requireActivity()).onHeroItemSelected(item));
            list.addView(button);
        }
        return view;
    }
}
