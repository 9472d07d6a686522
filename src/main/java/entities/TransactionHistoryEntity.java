/*
 * Holds one transaction's amount strings, int status and flag codes, date, time, timestamp and gmt
 * string.
 */
package entities;

public class TransactionHistoryEntity {
    private String amount;
    private String boxmanAmount;
    private int status;
    private int flag;
    private String date;
    private String time;
    private String timeStamp;
    private String gmt;

    /**
     * amount, timeStamp and gmt can be set but not read through this class; boxmanAmount, status,
     * flag, date and time have both a getter and a setter.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBoxmanAmount() {
        return boxmanAmount;
    }

    public void setBoxmanAmount(String boxmanAmount) {
        this.boxmanAmount = boxmanAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setGmt(String gmt) {
        this.gmt = gmt;
    }
}
