/*
 * Loads an event for the id that ContentActivity passes in. The first load goes through
 * sQueryHelper and a refresh goes through sRefreshHelper. Both answers end in onEventReceived,
 * which shows the first event returned or the not-found state.
 */
package com.valvatix.outerspatial.event;

import com.apollographql.apollo.api.Response;
import com.valvatix.outerspatial.EventQuery;
import com.valvatix.outerspatial.models.base_classes.OSEvent;
import com.valvatix.outerspatial.utilities.classes.ContentActivity;
import com.valvatix.outerspatial.utilities.network.sQueryHelper;
import com.valvatix.outerspatial.utilities.refresh.EventActivityRefreshListener;
import com.valvatix.outerspatial.utilities.refresh.sRefreshHelper;

/**
 * One event, by the "id" extra: its name, dates and description.
 */
public class EventActivity extends ContentActivity implements EventActivityRefreshListener {

    @Override
    protected void queryForContent(int id) {
        sQueryHelper.getInstance(this).queryForEvent(getApplicationContext(), id, this);
    }

    @Override
    protected void refreshContent(int id) {
        sRefreshHelper.getInstance().queryForEvent(getApplicationContext(), this, id);
    }

    @Override
    public void onEventReceived(Response<EventQuery.Data> response) {
        // Missing data, a null event list and an empty list all lead to showNotFound; when several
        // events come back, only the first is shown.
        if (response.getData() != null && response.getData().events() != null && !response.getData().events().isEmpty()) {
            OSEvent event = new OSEvent(response.getData().events().get(0).fragments().eventDetails());
            // The dates are the event's formatted date text; the third slot is passed as null.
            showContent(event.getName(), event.getDateText(), null, event.getDescription());
        } else {
            showNotFound();
        }
    }

    @Override
    public void onRefreshedEventReceived(Response<EventQuery.Data> response) {
        onEventReceived(response);
    }
}
