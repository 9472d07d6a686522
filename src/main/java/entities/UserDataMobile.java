/*
 * Read-only model of a user's vehicles, identity card details and payment account, each a nested
 * class with private fields and getters. Nothing here sets the fields, so every getter returns
 * null until the object is filled from outside.
 */
package entities;

import java.util.ArrayList;

public class UserDataMobile {
    /**
     * Null until filled, not an empty list, so check it before iterating.
     */
    private ArrayList<Vehicle> vehicles;
    private IdCardDetails idCardDetails;
    private PaymentAccount paymentAccount;

    public ArrayList<Vehicle> getVehicles() {
        return vehicles;
    }

    public IdCardDetails getIdCardDetails() {
        return idCardDetails;
    }

    public PaymentAccount getPaymentAccount() {
        return paymentAccount;
    }

    public static class Vehicle {
        private String vehicleId;
        private String type;

        public String getVehicleId() {
            return vehicleId;
        }

        public String getType() {
            return type;
        }
    }

    public static class IdCardDetails {
        private String cardNumber;
        private String issueDate;
        private String expireDate;

        public String getCardNumber() {
            return cardNumber;
        }

        public String getIssueDate() {
            return issueDate;
        }

        public String getExpireDate() {
            return expireDate;
        }
    }

    /**
     * Bank account number, SWIFT code and holder name as plain strings, with no masking or format
     * check in this class.
     */
    public static class PaymentAccount {
        private String accountNumber;
        private String swiftCode;
        private String accountHolderName;

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getSwiftCode() {
            return swiftCode;
        }

        public String getAccountHolderName() {
            return accountHolderName;
        }
    }
}
