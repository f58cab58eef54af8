package com.valvatix.outerspatial.event;

import com.valvatix.outerspatial.detail.adapters.SimpleListAdapter;
import com.valvatix.outerspatial.home.UserInteractionListener;
import com.valvatix.outerspatial.models.base_classes.OSEvent;

import java.util.List;

/**
 * Events by name and dates; a tap opens the event. With a limit only that many are listed, with
 * null all of them.
 */
public class EventRecyclerViewAdapter extends SimpleListAdapter<OSEvent> {

    public EventRecyclerViewAdapter(List<OSEvent> events, UserInteractionListener listener, Integer limit) {
        super(events, limit != null ? limit : Integer.MAX_VALUE, (row, event) -> {
            row.titleTv.setText(event.getName());
            row.subtitleTv.setText(event.getDateText());
            row.getRoot().setOnClickListener(v -> listener.onEventSelected(event.getId()));
        });
    }
}
