package pelsabex.entities;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * THIS IS A POJO CLASS FOR REPRESENTING AN OBJECT OF GETPRODUCTITEMS ENTITY
 */
public class GetProductItems {

    public String callName;
    public String status;
    public String message;
    public ProductItems response;

    /**
     * This is a constructor
     */
    public GetProductItems() {
        // Gson runs this no-argument constructor, so when the JSON has no response field this
        // empty object stays in place.
        response = new ProductItems();
    }

    /**
     * This is a method to parse JSON data using gson.
     *
     * @param jsonResponse The response string in JSON format returned
     * from response.
     */
    public static GetProductItems parseJSON(String jsonResponse) {
        Gson gson = new GsonBuilder().create();
        // Null or empty input makes Gson return null instead of an object.
        GetProductItems currentEntity = gson.fromJson(jsonResponse, GetProductItems.class);
        return currentEntity;
    }

    public class ProductItems {

    }


}
