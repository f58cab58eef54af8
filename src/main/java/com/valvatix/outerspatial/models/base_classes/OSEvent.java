package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvatix.outerspatial.fragment.EventDetails;
import com.valvatix.outerspatial.utilities.date_time.DateTimeHelper;

import java.time.LocalDateTime;
import java.util.TimeZone;

/**
 * An event attached to a feature. Its dates are kept in a schedule so a list of events can be
 * ordered by start date.
 */
public class OSEvent implements Parcelable {

    private int id;

    private String name;

    private String description;

    private Schedule schedule;

    public OSEvent(EventDetails event) {
        id = event.id();
        name = event.name();
        description = event.description();
        schedule = new Schedule(event.start_date(), event.end_date());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    /**
     * The days of the event on the device's clock with the zone's name, e.g. "Jun 1 - Jun 1, 2030
     * (Mountain Standard Time)"; null without both dates.
     */
    public String getDateText() {
        if (schedule.startDate == null || schedule.endDate == null) {
            return null;
        }
        return DateTimeHelper.getEventDateShortPeriodString(schedule.startDate, schedule.endDate,
                TimeZone.getDefault().getDisplayName());
    }

    /**
     * Start and end of an event; either may be null when the server has none.
     */
    public static class Schedule {

        private final LocalDateTime startDate;

        private final LocalDateTime endDate;

        Schedule(LocalDateTime startDate, LocalDateTime endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public LocalDateTime getStartDate() {
            return startDate;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The dates travel as their ISO text, or null.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(schedule.startDate != null ? schedule.startDate.toString() : null);
        dest.writeString(schedule.endDate != null ? schedule.endDate.toString() : null);
    }

    protected OSEvent(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        String start = in.readString();
        String end = in.readString();
        this.schedule = new Schedule(start != null ? LocalDateTime.parse(start) : null,
                end != null ? LocalDateTime.parse(end) : null);
    }

    public static final Parcelable.Creator<OSEvent> CREATOR = new Parcelable.Creator<OSEvent>() {
        @Override
        public OSEvent createFromParcel(Parcel source) {
            return new OSEvent(source);
        }

        @Override
        public OSEvent[] newArray(int size) {
            return new OSEvent[size];
        }
    };
}
