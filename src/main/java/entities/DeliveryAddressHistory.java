/*
 * Sugar ORM table of delivery address strings; the empty constructor is needed to load rows.
 */
package entities;

import com.orm.SugarRecord;

public class DeliveryAddressHistory extends SugarRecord {
    public String address;

    public DeliveryAddressHistory() {
    }

    public DeliveryAddressHistory(String address) {
        this.address = address;
    }
}
