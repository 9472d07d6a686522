/*
 * Holds one earning's amount, time, title and delivery detail, all as strings.
 */
package entities;

public class EarningEntity {
    public String amount;
    public String time;
    public String title;
    public String delivered_detail;
}
