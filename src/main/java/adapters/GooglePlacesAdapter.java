/*
 * Supplies suggestions for a text field's dropdown by querying the Google Places autocomplete web
 * service with whatever the user has typed. The Filter's performFiltering calls autocomplete with
 * the typed text, and publishResults replaces the shared resultList and notifies the view.
 * getCount, getItem and getView all read resultList rather than ArrayAdapter's own storage.
 * autocomplete builds the request URL, reads the whole response into memory, then keeps the
 * description of each entry in the "predictions" array, returning null on network errors.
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

public class GooglePlacesAdapter extends ArrayAdapter<String> implements Filterable {
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";
    /**
     * Sent as the key query parameter on every request, and replaced with asterisks in the logged
     * URL.
     */
    public static final String API_KEY = "YOUR_API_KEY";

    private LayoutInflater layoutInflater;
    /**
     * Replaced as a whole by publishResults rather than mutated, so the count and the rows always
     * come from the last published list.
     */
    ArrayList<String> resultList = new ArrayList<String>();

    public GooglePlacesAdapter(Context context, int textView) {
        super(context, textView);
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Overridden because nothing is ever added to ArrayAdapter's own storage, so the inherited
     * count would stay zero.
     */
    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public String getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A recycled row is reused as is; only a missing one is inflated, and the text view is
        // looked up again on each call.
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.item_custom_textview, null);

        }

        String predictionValue = resultList.get(position);
        TextView tvValue = convertView.findViewById(R.id.tvValue);
        tvValue.setText(predictionValue);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves values null and count zero, so publishResults keeps the
                // old list but invalidates the view.
                if (constraint != null) {
                    ArrayList<String> predictions = autocomplete(constraint.toString());
                    // autocomplete returns null on failure; substituting an empty list clears the
                    // dropdown instead of leaving the previous suggestions showing.
                    if (predictions == null) {
                        predictions = new ArrayList<String>();
                    }

                    filterResults.values = predictions;
                    filterResults.count = predictions.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null) {
                    if (results.values != null) {
                        resultList = (ArrayList<String>) results.values;
                    }

                    // A non-empty result refreshes the rows, while an empty one invalidates the
                    // data set so the list can hide.
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();

                    }
                }
            }
        };
    }

    /**
     * Performs a blocking network request, so it should only be called off the UI thread, as
     * Filter.performFiltering is. Example: input "12 Main St" is encoded as "12+Main+St", giving
     * .../place/autocomplete/json?key=...&input=12+Main+St.
     */
    public static ArrayList<String> autocomplete(String input) {
        ArrayList<String> predictionsArr = null;
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            sb.append("?key=" + API_KEY);

            sb.append("&input=" + URLEncoder.encode(input, "utf8"));

            URL url = new URL(sb.toString());
            // The key is masked so it never reaches the log
            System.out.println("URL: " + url.toString().replace(API_KEY, "***"));

            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            // Only the first read characters of the buffer are appended, because the last chunk of
            // the body usually fills less than 1024 slots.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            return null;
        } catch (IOException e) {

            return null;
        } finally {
            // Runs on success and on failure; the connection can close before parsing because the
            // whole body is already held in jsonResults.
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {

            // Create a JSON object hierarchy from the results

            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            // A missing "predictions" key throws JSONException, leaving predictionsArr null.
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            // Extract the Place descriptions from the results
            predictionsArr = new ArrayList<String>(predsJsonArray.length());
            for (int i = 0; i < predsJsonArray.length(); i++) {
                System.out.println(predsJsonArray.getJSONObject(i).getString("description"));
                System.out.println("============================================================");

                predictionsArr.add(predsJsonArray.getJSONObject(i).getString("description"));

            }
        } catch (JSONException e) {

        }
        // Returns null if parsing fails before the list exists, or only the descriptions read so
        // far if a later entry fails.
        return predictionsArr;
    }

}
