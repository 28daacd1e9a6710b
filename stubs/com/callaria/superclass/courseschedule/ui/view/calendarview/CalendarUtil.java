// Stand-in for the calendar view library the app carries in this package (not in the tree, no registry serves it): date arithmetic of the month and week pages.
package com.callaria.superclass.courseschedule.ui.view.calendarview;

final class CalendarUtil {

    private CalendarUtil() {
    }

    static boolean isCalendarInRange(Calendar calendar, CalendarViewDelegate delegate) {
        if (calendar == null) {
            return false;
        }
        int index = calendar.getYear() * 12 + calendar.getMonth();
        return index >= delegate.getMinYear() * 12 + delegate.getMinYearMonth()
                && index <= delegate.getMaxYear() * 12 + delegate.getMaxYearMonth();
    }

    static int getMonthDaysCount(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Empty cells before the 1st in a row starting on weekStart (java.util.Calendar.SUNDAY = 1 .. SATURDAY = 7). */
    static int getMonthStartDiff(int year, int month, int weekStart) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return (c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
    }

    static int getMonthViewHeight(int year, int month, int itemHeight, int weekStart) {
        int cells = getMonthStartDiff(year, month, weekStart) + getMonthDaysCount(year, month);
        return (cells + 6) / 7 * itemHeight;
    }

    static Calendar calendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /** The day moved by days (negative: earlier). */
    static Calendar addDays(Calendar from, int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(from.getYear(), from.getMonth() - 1, from.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        return calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    static int dayOfWeek(Calendar day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        return c.get(java.util.Calendar.DAY_OF_WEEK);
    }
}
