/*
 * Holds a date, a time and a dateTime string.
 */
package entities;

public class TimeRange {
    public String date;
    public String time;
    public String dateTime;
}
