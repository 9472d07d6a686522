/*
 * Holds the reply of a user-details request as a tree of plain public fields. Gson fills it
 * through parseJSON from JSON whose keys match the field names. The user record sits in response;
 * its nested objects and arrays map onto the inner classes, with lists for repeated entries.
 */
package gson;

import com.google.gson.GsonBuilder;

import java.util.List;

public class GetUserDetailsResponse {
    public String status;
    public String callName;
    /**
     * Starts as an empty UserDetails, so when the JSON has no response key the field is still an
     * object holding default values.
     */
    public UserDetails response = new UserDetails();
    public String message;

    /**
     * Builds a default Gson on each call. Malformed JSON throws JsonSyntaxException, and keys with
     * no matching field are skipped.
     */
    public static GetUserDetailsResponse parseJSON(String jsonString) {
        return new GsonBuilder().create().fromJson(jsonString, GetUserDetailsResponse.class);
    }

    public class UserDetails {
        public String _id;
        public boolean verifiedBoxman;
        public int creditCardsCounter;
        public Profile profile;
        public List<Emails> emails;
        public Phone phone;
        public IdCardDetails idCardDetails;
        public PaymentAccount paymentAccount;
        public CreditCardDetails creditCardDetails;
        public List<Vehicles> vehicles;
        public double totalWalletAmount;
        public String savedPromoCode;

        public class Profile {
            public int userMode;
            public String firstName;
            public String lastName;
            public String gender;
            public Photo photo;
            public Photo coverPhoto;
            public String information;
            public String mobile;
            public int profileProgress;
            public String userLang;
            public PostalAddress postalAddress;
            public UserLocation userCurrentLocation;
            public UserLocation userPreviousLocation;
            public String userCountryCode;
            public int categoryId;
            public String phoneCountryCode;

            public class Photo {
                public String name;
                public String url;
            }

            public class PostalAddress {
                public String address1;
                public String address2;
                public String postalCode;
                public String region;
                public String city;
                public String country;
            }

            public class UserLocation {
                public String type;
                public List<Double> coordinates;
            }
        }

        public class Emails {
            public String address;
            public boolean verified;
        }

        public class Phone {
            public String phoneNumber;
            public boolean verified;
        }

        public class IdCardDetails {
            public String expireDate;
            public String issueDate;
            /**
             * ID card images reuse the profile's name-and-url photo shape.
             */
            public Profile.Photo photoFront;
            public Profile.Photo photoBack;
            public String cardNumber;
        }

        public class PaymentAccount {
            public String countryCode;
            public String accountNumber;
            public String branchCode;
            public String bankCode;
            public String keyRIB;
            public String accountHolderName;
            public String swiftCode;
        }

        public class CreditCardDetails {
            public String cardPan;
            public String cardExpire;
        }

        public class Vehicles {
            public String vehicleId;
            public String type;
        }
    }
}
