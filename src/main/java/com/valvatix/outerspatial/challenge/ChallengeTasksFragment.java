package com.valvatix.outerspatial.challenge;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valvatix.outerspatial.databinding.FragmentChallengeTasksBinding;
import com.valvatix.outerspatial.models.challenge.OSChallenge;

/**
 * The task cards of the challenge in ChallengeActivity's view model. It starts with the To Do
 * cards; ChallengeActivity switches the list through the adapter when a tab is chosen. The hosting
 * activity must implement ChallengeTasksListener.
 */
public class ChallengeTasksFragment extends Fragment {

    private ChallengeTasksListener mListener;
    private ChallengeTaskCardsAdapter recyclerViewAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (ChallengeTasksListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentChallengeTasksBinding binding = FragmentChallengeTasksBinding.inflate(inflater, container, false);
        OSChallenge challenge = new ViewModelProvider(requireActivity()).get(ChallengeActivityViewModel.class).getChallenge();
        // Without a challenge (ChallengeActivity started with none) the list stays empty.
        if (challenge != null) {
            // As the To Do tab shows them: only the to-do cards of a sequential challenge, every
            // card otherwise.
            recyclerViewAdapter = new ChallengeTaskCardsAdapter(
                    challenge.getAllGraphQlAndOfflineResponses(),
                    challenge.isSequential() ? challenge.getToDoTaskCards() : challenge.getAllTaskCards(),
                    mListener,
                    challenge.isExpired());
            binding.taskCardsRecyclerView.setAdapter(recyclerViewAdapter);
        }
        binding.taskCardsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return binding.getRoot();
    }

    /**
     * Null until the fragment's view has been created, and when there is no challenge.
     */
    public ChallengeTaskCardsAdapter getRecyclerViewAdapter() {
        return recyclerViewAdapter;
    }
}
