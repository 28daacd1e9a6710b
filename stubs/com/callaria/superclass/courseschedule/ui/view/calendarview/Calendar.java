// Stand-in for the calendar view library the app carries in this package (its classes other than CalendarView are not in the tree and no registry serves it): one day of the calendar, with its marks ("schemes").
package com.callaria.superclass.courseschedule.ui.view.calendarview;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Calendar {

    private int year;
    /** 1-12 */
    private int month;
    private int day;
    private int schemeColor;
    private List<Scheme> schemes;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void addScheme(Scheme scheme) {
        if (schemes == null) {
            schemes = new ArrayList<>();
        }
        schemes.add(scheme);
    }

    public boolean hasScheme() {
        return schemes != null && !schemes.isEmpty();
    }

    public void clearScheme() {
        schemes = null;
        schemeColor = 0;
    }

    /** Takes the marks of the same day in the marked dates (the scheme map's entry). */
    void mergeScheme(Calendar marked) {
        if (marked == null) {
            clearScheme();
            return;
        }
        schemeColor = marked.schemeColor;
        schemes = marked.schemes == null ? null : new ArrayList<>(marked.schemes);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return other.year == year && other.month == month && other.day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    /** The day as "yyyyMMdd": the key of the marked dates map. */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    /** One mark of a day. */
    public static class Scheme {
    }
}
