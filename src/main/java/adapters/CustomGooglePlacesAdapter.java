/*
 * Feeds an autocomplete text field with place suggestions. The filter's background step calls the
 * static autocomplete method, which queries the Places autocomplete web service and collects each
 * prediction's description. publishResults then points resultList, the list that getCount, getItem
 * and getView read, either at the predictions or back at the address history passed at
 * construction. Before any query, resultList and addressHistoryList are the same list object, so
 * the history is what the field shows first.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.myboxman.app.R;

import helper.Constants;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomGooglePlacesAdapter extends ArrayAdapter<String> implements Filterable {
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";
    public static final String API_KEY = Constants.getGoogleApiKey();

    /**
     * The rows currently shown. The filter replaces this reference as a whole instead of changing
     * the list in place.
     */
    ArrayList<String> resultList = new ArrayList<>();
    ArrayList<String> addressHistoryList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    Context context;

    /**
     * resource only reaches ArrayAdapter, and the superclass's own item storage is never filled.
     * Rows come from item_customfont_corners in getView, and the overridden getCount and getItem
     * read resultList instead.
     */
    public CustomGooglePlacesAdapter(Context context, int resource, ArrayList<String> addressHistoryList) {
        super(context, resource);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.addressHistoryList = addressHistoryList;
        this.resultList = addressHistoryList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public String getItem(int position) {
        return resultList.get(position);
    }

    public String getLocation(int position) {
        return resultList.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // A recycled view is reused as it is, and only the tvValue text changes per row.
        if (view == null)
            view = layoutInflater.inflate(R.layout.item_customfont_corners, null);

        String value = "";
        // If the list has shrunk below the requested position, the row is shown with empty text
        // instead of throwing.
        if (resultList != null && resultList.size() > position)
            value = resultList.get(position);

        TextView location = (TextView) view.findViewById(R.id.tvValue);
        location.setText(value);
        return view;
    }

    /**
     * returns filter for getting location from address text
     */
    @Override
    public android.widget.Filter getFilter() {


        android.widget.Filter filter = new android.widget.Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {


                FilterResults filterResults = new FilterResults();

                // With a null constraint, the results keep count 0 and null values, which
                // publishResults treats the same as no predictions.
                if (constraint != null) {
                    ArrayList<String> predictions = new ArrayList<>();

                    predictions = autocomplete(constraint.toString());
                    // autocomplete returns null on URL or I/O failure. Swapping in an empty list
                    // turns that into count 0, so the history is shown.
                    if (predictions == null) {
                        predictions = new ArrayList<>();
                    }

                    filterResults.values = predictions;
                    filterResults.count = predictions.size();
                }
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // Android's Filter runs performFiltering on a worker thread and delivers its
                // results here. This is the only place resultList is swapped.
                if (results != null) {
                    // On success the predictions replace resultList here on the UI thread
                    // before the refresh.
                    if (results.count > 0) {
                        resultList = (ArrayList<String>) results.values;


                        notifyDataSetChanged();
                    } else {
                        // No predictions: fall back to the address history
                        resultList = new ArrayList<>();
                        resultList = addressHistoryList;

                        notifyDataSetChanged();
                    }
                }
            }
        };
        return filter;
    }


    /**
     * Makes a blocking network call, so it must run off the main thread, as it does from
     * performFiltering. It returns null on URL or I/O errors. On a JSON error it returns null if
     * parsing failed before the list was created, or the descriptions collected so far if a later
     * prediction failed.
     */
    public static ArrayList<String> autocomplete(String input) {


        ArrayList<String> resultList = null;
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            String Key = "?key=" + API_KEY;
            // The input is URL-encoded as UTF-8, so "Rue de Paris" is sent as "Rue+de+Paris".
            String Input = "&input=" + URLEncoder.encode(input, "utf8");

            URL url = new URL(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON + Key + Input);
            System.out.println("URL: " + PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            conn = (HttpURLConnection) url.openConnection();
            // The reader has no charset argument, so the response is decoded with the platform
            // default charset. The whole body is read into memory 1024 characters at a time.
            InputStreamReader inMemory = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            while ((read = inMemory.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {

            return null;
        } catch (IOException e) {

            return null;
        } finally {
            // The connection is released in finally, so it is closed on both the success and the
            // failure path.
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {

            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            // A response without a "predictions" array throws here, before resultList is created,
            // so the method returns null.
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            // Extract the Place descriptions from the results
            resultList = new ArrayList<String>(predsJsonArray.length());
            for (int i = 0; i < predsJsonArray.length(); i++) {
                System.out.println(predsJsonArray.getJSONObject(i).getString("description"));
                System.out.println("============================================================");
                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
            }
        } catch (JSONException e) {
            // The error is only printed, and the list built so far is returned below.
            e.printStackTrace();
        }

        return resultList;


    }


}
