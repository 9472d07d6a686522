/*
 * Sugar ORM table of loading address strings; the empty constructor is needed to load rows.
 */
package entities;

import com.orm.SugarRecord;

public class LoadingAddressHistory extends SugarRecord {
    public String address;

    public LoadingAddressHistory() {
    }

    public LoadingAddressHistory(String address) {
        this.address = address;
    }
}
