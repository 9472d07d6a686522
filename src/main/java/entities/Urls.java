/*
 * Four static, mutable strings; each one is null until assigned.
 */
package entities;

public class Urls {
    public static String messages;
    public static String jobs;
    public static String profile;
    public static String qrCode;
}
