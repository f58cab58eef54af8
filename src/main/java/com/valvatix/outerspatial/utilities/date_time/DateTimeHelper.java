package com.valvatix.outerspatial.utilities.date_time;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

/**
 * The server's timestamps carry no zone and are in UTC, as LocalDateTime values. These helpers
 * parse and make such values, and show them in the device's zone.
 */
public class DateTimeHelper {

    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("h:mm a", Locale.US);
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US);
    private static final DateTimeFormatter SHORT_DATE_FORMAT = DateTimeFormatter.ofPattern("MMM d", Locale.US);

    private DateTimeHelper() {
    }

    /**
     * Parses the ISO local form, e.g. "2021-06-01T14:30:00". Returns null for a value that is not
     * in that form.
     */
    public static LocalDateTime getLocalDateTimeFromString(String dateTime) {
        try {
            return LocalDateTime.parse(dateTime);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    public static LocalDateTime getCurrentDateTimeUTC() {
        return LocalDateTime.now(ZoneOffset.UTC);
    }

    /**
     * The current UTC time in the ISO local form the server's timestamp takes, e.g.
     * "2021-06-01T14:30:00.123".
     */
    public static String getCurrentDateTimeStamp() {
        return getCurrentDateTimeUTC().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    /**
     * A UTC value in the ISO local form becomes ISO 8601 with its zone, e.g. "2021-06-01T14:30"
     * gives "2021-06-01T14:30:00Z". Null or an unreadable value gives null.
     */
    public static String getISO8601FormattedDateString(String dateTime) {
        if (dateTime == null) return null;
        LocalDateTime localDateTime = getLocalDateTimeFromString(dateTime);
        if (localDateTime == null) return null;
        return localDateTime.atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    /**
     * The time of a UTC value on the device's clock, e.g. "2:30 PM".
     */
    public static String getTimeInUserLocationWithAmOrPm(LocalDateTime dateTimeUTC) {
        return toUserZone(dateTimeUTC).format(TIME_FORMAT);
    }

    /**
     * The day of a UTC value on the device's clock, e.g. "Jun 1, 2021".
     */
    public static String getDateInUserLocation(LocalDateTime dateTimeUTC) {
        return toUserZone(dateTimeUTC).format(DATE_FORMAT);
    }

    /**
     * The day and time of a post on the device's clock, e.g. "Jun 1, 2021 at 2:30 PM".
     */
    public static String getPostDateAndTime(LocalDateTime createdAtUTC) {
        ZonedDateTime createdAt = toUserZone(createdAtUTC);
        return createdAt.format(DATE_FORMAT) + " at " + createdAt.format(TIME_FORMAT);
    }

    /**
     * The days from start to end on the device's clock, followed by the name of that zone, e.g.
     * "Jun 1 - Aug 31, 2021 (Pacific Standard Time)". The year is given once when both days fall
     * in the same year.
     */
    public static String getEventDateShortPeriodString(LocalDateTime startDateUTC, LocalDateTime endDateUTC, String zoneDisplayName) {
        ZonedDateTime start = toUserZone(startDateUTC);
        ZonedDateTime end = toUserZone(endDateUTC);
        String startText = start.getYear() == end.getYear() ? start.format(SHORT_DATE_FORMAT) : start.format(DATE_FORMAT);
        return startText + " - " + end.format(DATE_FORMAT) + " (" + zoneDisplayName + ")";
    }

    private static ZonedDateTime toUserZone(LocalDateTime dateTimeUTC) {
        return dateTimeUTC.atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault());
    }
}
