/*
 * Plain data holders for a sender's job details: title, job type, category, creation date and
 * time, origin and destination addresses, and a list of items. Each item carries its own delivery
 * address and a delivered flag. All fields are public, and the getters and setDelivered only read
 * or write them.
 */
package gson;

import java.util.List;

public class GetSenderDetailsResponse {

    public static class SenderUserDetails {
        public String title;
        public String jobType;
        public int categoryId;
        /**
         * The creation date and time are kept as two separate strings.
         */
        public CDate cDate;
        public AddressDetails origin;
        public AddressDetails destination;
        public List<MultipleItems> items;

        public static class CDate {
            public String date;
            public String time;
        }

        public static class AddressDetails {
            public String formattedAddress;
            public String street;
            public String city;
            public String region;
            public String country;
            public Loc loc;

            public Loc getLoc() {
                return loc;
            }
        }

        public static class Loc {
            /**
             * Common.getLatLng reads a list of this shape as [longitude, latitude], taking index 1
             * as the latitude.
             */
            public List<Double> coordinates;

            public List<Double> getCoordinates() {
                return coordinates;
            }
        }

        public static class MultipleItems {
            public String itemId;
            public String itemName;
            public String weight;
            public int categoryId;
            public boolean delivered;
            /**
             * Each item has its own delivery address; Common.addMultipleChildV4 shows an empty
             * address when it is null.
             */
            public AddressDetails deliveryAddress;

            public AddressDetails getDeliveryAddress() {
                return deliveryAddress;
            }

            public void setDelivered(boolean delivered) {
                this.delivered = delivered;
            }
        }
    }
}
