/*
 * Turns address data from several sources into display strings or into an AddressEntity. Geocoding
 * component lists, whether parsed from JSON or taken from the Places SDK, are scanned for four
 * types: administrative_area_level_1 maps to region, locality to city, country to country and
 * route to street. getAddressFromEntity then joins the filled parts in the order street, city,
 * region, country. The JSON, map and sender-detail variants prefer a ready formattedAddress and
 * fall back to the same four-part join. The getters return a single part, or an empty string when
 * that part is missing.
 */
package helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.libraries.places.api.model.AddressComponent;

import entities.AddressDetailEntity;
import entities.AddressEntity;
import entities.LocationGeocode;

import gson.GetSenderDetailsResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AddressLocation {
    /**
     * Every type of a component is checked, so a component listed under two handled types fills
     * both parts, and when several components share a type the last one wins. Components of other
     * types, such as street_number or postal_code, are ignored. Example: route Main St, locality
     * Lyon and country France give Main St, Lyon, France.
     */
    public static String getFullAddress(List<LocationGeocode.AddressComponents> listData) {
        AddressEntity corsinsAddressEntity = new AddressEntity();
        // A null list, or a component whose types is null, throws NullPointerException; an empty
        // list gives an empty string.
        for (LocationGeocode.AddressComponents component : listData) {
            for (String type : component.types) {
                if (type.equals("administrative_area_level_1")) {
                    corsinsAddressEntity.region = component.long_name;
                } else if (type.equals("locality")) {
                    corsinsAddressEntity.city = component.long_name;
                } else if (type.equals("country")) {
                    corsinsAddressEntity.country = component.long_name;
                } else if (type.equals("route")) {
                    corsinsAddressEntity.street = component.long_name;
                }
            }
        }
        return getAddressFromEntity(corsinsAddressEntity);
    }

    /**
     * Same scan as getFullAddress over the other component class, so both give identical strings
     * for the same data.
     */
    public static String getFullAddressV2(List<AddressDetailEntity.AddressComponents> listData) {
        AddressEntity corsinsAddressEntity = new AddressEntity();
        for (AddressDetailEntity.AddressComponents component : listData) {
            for (String type : component.types) {
                if (type.equals("administrative_area_level_1")) {
                    corsinsAddressEntity.region = component.long_name;
                } else if (type.equals("locality")) {
                    corsinsAddressEntity.city = component.long_name;
                } else if (type.equals("country")) {
                    corsinsAddressEntity.country = component.long_name;
                } else if (type.equals("route")) {
                    corsinsAddressEntity.street = component.long_name;
                }
            }
        }
        return getAddressFromEntity(corsinsAddressEntity);
    }

    /**
     * Get Full Address from AddressEntity.class
     *
     * @param corsinsAddressEntity address parts
     * @return full addresses
     */
    public static String getAddressFromEntity(AddressEntity corsinsAddressEntity) {
        // Each part is added only when it is non-null and non-empty, and every part except country
        // is followed by a comma and a space. An entity with only city Paris and country France
        // gives Paris, France, and an entity with no parts gives an empty string.
        String fullAddress = "";
        if (corsinsAddressEntity.street != null && corsinsAddressEntity.street.length() > 0)
            fullAddress += corsinsAddressEntity.street + ", ";

        if (corsinsAddressEntity.city != null && corsinsAddressEntity.city.length() > 0)
            fullAddress += corsinsAddressEntity.city + ", ";

        if (corsinsAddressEntity.region != null && corsinsAddressEntity.region.length() > 0)
            fullAddress += corsinsAddressEntity.region + ", ";

        if (corsinsAddressEntity.country != null && corsinsAddressEntity.country.length() > 0)
            fullAddress += corsinsAddressEntity.country;

        return fullAddress;
    }

    /**
     * Get Full Address from JSONObject (jsonAddressObject)
     *
     * @return complete address
     */
    public static String getAddressFromJSON(JSONObject jsonAddressObject) {
        String fullAddress = "";
        // A null object returns the empty string.
        if (jsonAddressObject != null) {
            // A non-empty formattedAddress is returned as is, and the separate parts are not read.
            if (jsonAddressObject.optString("formattedAddress") != null && jsonAddressObject.optString("formattedAddress").length() > 0) {
                fullAddress = jsonAddressObject.optString("formattedAddress");
            } else {
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case skips the part; a present but empty string is skipped by the length check.
                if (!jsonAddressObject.isNull("street") && jsonAddressObject.optString("street").length() > 0)
                    fullAddress = fullAddress + jsonAddressObject.optString("street") + ", ";

                if (!jsonAddressObject.isNull("city") && jsonAddressObject.optString("city").length() > 0)
                    fullAddress = fullAddress + jsonAddressObject.optString("city") + ", ";

                if (!jsonAddressObject.isNull("region") && jsonAddressObject.optString("region").length() > 0)
                    fullAddress = fullAddress + jsonAddressObject.optString("region") + ", ";

                if (!jsonAddressObject.isNull("country") && jsonAddressObject.optString("country").length() > 0)
                    fullAddress = fullAddress + jsonAddressObject.optString("country");
            }
        }


        return fullAddress;
    }

    /**
     * Same rule as getAddressFromJSON but reading the sender reply's fields: formattedAddress
     * first, otherwise the four parts joined in order; a null argument gives the empty string.
     */
    public static String getAddressFromAddressDetails(GetSenderDetailsResponse.SenderUserDetails.AddressDetails addressDetails) {
        String fullAddress = "";
        if (addressDetails != null) {
            if (addressDetails.formattedAddress != null && addressDetails.formattedAddress.length() > 0) {
                fullAddress = addressDetails.formattedAddress;
            } else {
                if (addressDetails.street != null && addressDetails.street.length() > 0)
                    fullAddress = fullAddress + addressDetails.street + ", ";

                if (addressDetails.city != null && addressDetails.city.length() > 0)
                    fullAddress = fullAddress + addressDetails.city + ", ";

                if (addressDetails.region != null && addressDetails.region.length() > 0)
                    fullAddress = fullAddress + addressDetails.region + ", ";

                if (addressDetails.country != null && addressDetails.country.length() > 0)
                    fullAddress = fullAddress + addressDetails.country;
            }
        }
        return fullAddress;
    }

    /**
     * Get Full Address from HashMap (addressDetails)
     *
     * @return complete address
     */
    public static String getAddressFromHashMap(HashMap<String, Object> addressDetails) {
        String fullAddress = "";
        if (addressDetails != null) {
            // Values are turned into text with toString, so a non-string value such as a number is
            // still printed.
            if (addressDetails.get("formattedAddress") != null && addressDetails.get("formattedAddress").toString().length() > 0) {
                fullAddress = addressDetails.get("formattedAddress").toString();
            } else {
                if (addressDetails.get("street") != null && addressDetails.get("street").toString().length() > 0)
                    fullAddress = fullAddress + addressDetails.get("street").toString() + ", ";

                if (addressDetails.get("city") != null && addressDetails.get("city").toString().length() > 0)
                    fullAddress = fullAddress + addressDetails.get("city").toString() + ", ";

                if (addressDetails.get("region") != null && addressDetails.get("region").toString().length() > 0)
                    fullAddress = fullAddress + addressDetails.get("region").toString() + ", ";

                if (addressDetails.get("country") != null && addressDetails.get("country").toString().length() > 0)
                    fullAddress = fullAddress + addressDetails.get("country").toString();
            }
        } else {
            // Unlike the other builders, a null map yields the fixed text Multiple Destination
            // instead of an empty string.
            fullAddress = "Multiple Destination";
        }
        return fullAddress;
    }

    /**
     * Get Full Address without Street from JSONObject (jsonAddressObject)
     *
     * @return complete address
     */
    public static String getWithOutStreetAddressFromJSON(JSONObject jsonAddressObject, Context context) {
        String fullAddress = "";
        if (jsonAddressObject != null) {
            if (jsonAddressObject.optString("formattedAddress") != null && jsonAddressObject.optString("formattedAddress").length() > 0) {
                // With a streetNumber key, every occurrence of that value is removed from
                // formattedAddress. For example, 12 Rue X, Lyon with streetNumber 12 becomes Rue
                // X, Lyon with a leading space.
                if (jsonAddressObject.has("streetNumber")) {
                    fullAddress = jsonAddressObject.optString("formattedAddress").replace(jsonAddressObject.optString("streetNumber"), "");
                } else {
                    // Without that key, the formatted text is looked up with the platform
                    // Geocoder. getFromLocationName blocks until the lookup finishes, so the
                    // calling thread waits on it.
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    List<Address> addresses = null;
                    try {
                        addresses = geocoder.getFromLocationName(jsonAddressObject.optString("formattedAddress"), 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String streetName = "";
                    if (addresses != null && addresses.size() > 0) {
                        // Only the first match is used, and its thoroughfare is the text removed
                        // from the formatted address.
                        if (addresses.get(0).getThoroughfare() != null)
                            streetName = addresses.get(0).getThoroughfare();
                    }
                    fullAddress = jsonAddressObject.optString("formattedAddress").replace(streetName, "");
                }
            } else {
                // Without formattedAddress the street is still included, as in getAddressFromJSON;
                // only the formattedAddress branch removes anything.
                if (!jsonAddressObject.isNull("street") && jsonAddressObject.optString("street").length() > 0)
                    fullAddress = fullAddress + jsonAddressObject.optString("street") + ", ";

                if (!jsonAddressObject.isNull("city") && jsonAddressObject.optString("city").length() > 0)
                    fullAddress = fullAddress + jsonAddressObject.optString("city") + ", ";

                if (!jsonAddressObject.isNull("region") && jsonAddressObject.optString("region").length() > 0)
                    fullAddress = fullAddress + jsonAddressObject.optString("region") + ", ";

                if (!jsonAddressObject.isNull("country") && jsonAddressObject.optString("country").length() > 0)
                    fullAddress = fullAddress + jsonAddressObject.optString("country");
            }
        }


        return fullAddress;
    }

    /**
     * get street from entity
     */
    public static String getStreet(AddressEntity corsinsAddressEntity) {
        // Null and empty both come back as the empty string, so callers can concatenate the result
        // without a null check.
        return (corsinsAddressEntity.street != null && corsinsAddressEntity.street.length() > 0) ? corsinsAddressEntity.street : "";
    }

    /**
     * get City from entity
     */
    public static String getCity(AddressEntity corsinsAddressEntity) {
        // Same null-to-empty rule as getStreet.
        return (corsinsAddressEntity.city != null && corsinsAddressEntity.city.length() > 0) ? corsinsAddressEntity.city : "";
    }


    /**
     * get Region from entity
     */
    public static String getRegion(AddressEntity corsinsAddressEntity) {
        return (corsinsAddressEntity.region != null && corsinsAddressEntity.region.length() > 0) ? corsinsAddressEntity.region : "";
    }

    /**
     * get Country from entity
     */
    public static String getCountry(AddressEntity corsinsAddressEntity) {
        return (corsinsAddressEntity.country != null && corsinsAddressEntity.country.length() > 0) ? corsinsAddressEntity.country : "";
    }

    /**
     * Fetch data into entity obj
     */
    public static AddressEntity getAddressEntityObj(List<LocationGeocode.AddressComponents> listData) {
        // Same type mapping and last-match-wins rule as getFullAddress, but the entity itself is
        // returned so callers can read the parts one by one.
        AddressEntity corsinsAddressEntity = new AddressEntity();
        for (LocationGeocode.AddressComponents component : listData) {
            for (String type : component.types) {
                if (type.equals("administrative_area_level_1")) {
                    corsinsAddressEntity.region = component.long_name;
                } else if (type.equals("locality")) {
                    corsinsAddressEntity.city = component.long_name;
                } else if (type.equals("country")) {
                    corsinsAddressEntity.country = component.long_name;
                } else if (type.equals("route")) {
                    corsinsAddressEntity.street = component.long_name;
                }
            }
        }
        return corsinsAddressEntity;
    }


    /**
     * Same as getAddressEntityObj, applied to the other component class.
     */
    public static AddressEntity getAddressEntityObjV2(List<AddressDetailEntity.AddressComponents> listData) {
        AddressEntity corsinsAddressEntity = new AddressEntity();
        for (AddressDetailEntity.AddressComponents component : listData) {
            for (String type : component.types) {
                if (type.equals("administrative_area_level_1")) {
                    corsinsAddressEntity.region = component.long_name;
                } else if (type.equals("locality")) {
                    corsinsAddressEntity.city = component.long_name;
                } else if (type.equals("country")) {
                    corsinsAddressEntity.country = component.long_name;
                } else if (type.equals("route")) {
                    corsinsAddressEntity.street = component.long_name;
                }
            }
        }
        return corsinsAddressEntity;
    }

    /**
     * Fetch data from Places SDK address components
     */
    public static AddressEntity getAddressEntitySDK(List<AddressComponent> listData) {
        // Places SDK components expose their types through getTypes and their text through
        // getName, which is used here where the JSON-based versions read long_name.
        AddressEntity corsinsAddressEntity = new AddressEntity();
        for (AddressComponent component : listData) {
            for (String type : component.getTypes()) {
                if (type.equals("administrative_area_level_1")) {
                    corsinsAddressEntity.region = component.getName();
                } else if (type.equals("locality")) {
                    corsinsAddressEntity.city = component.getName();
                } else if (type.equals("country")) {
                    corsinsAddressEntity.country = component.getName();
                } else if (type.equals("route")) {
                    corsinsAddressEntity.street = component.getName();
                }
            }
        }
        return corsinsAddressEntity;
    }

}
