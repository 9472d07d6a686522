/*
 * Fetches a route from the Google Maps Directions XML service and reads route points and travel
 * time from the parsed DOM. getDocument does a blocking network read, which Android refuses on the
 * main thread. Its result feeds getDirection, getDurationValue and getDurationText, which share
 * helpers that each read the text of the first matching child element.
 */
package helper;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CustomMapDirection {

    public interface EntityCallBack {
        void onEntitySuccess(MapEntity obj);
    }

    public Document getDocument(LatLng start, LatLng end, String mode) throws Exception {
        String url = "https://maps.googleapis.com/maps/api/directions/xml?origin=" + start.latitude + "," + start.longitude
                + "&destination=" + end.latitude + "," + end.longitude + "&sensor=false&units=metric&mode=" + mode;
        try (InputStream in = new URL(url).openStream()) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
    }

    public ArrayList<LatLng> getDirection(Document doc) {
        ArrayList<LatLng> points = new ArrayList<>();
        NodeList steps = doc.getElementsByTagName("step");
        for (int i = 0; i < steps.getLength(); i++) {
            Element step = (Element) steps.item(i);
            // Only the first step adds its start, so points shared between steps are not doubled:
            // three steps yield four points.
            if (i == 0)
                points.add(point(step, "start_location"));
            points.add(point(step, "end_location"));
        }
        return points;
    }

    public int getDurationValue(Document doc) {
        // Throws NumberFormatException if the value text is not an integer.
        return Integer.parseInt(lastDuration(doc, "value"));
    }

    public String getDurationText(Document doc) {
        return lastDuration(doc, "text");
    }

    private LatLng point(Element step, String tag) {
        Element loc = (Element) step.getElementsByTagName(tag).item(0);
        return new LatLng(Double.parseDouble(text(loc, "lat")), Double.parseDouble(text(loc, "lng")));
    }

    private String lastDuration(Document doc, String tag) {
        NodeList durations = doc.getElementsByTagName("duration");
        // Takes the last duration element in document order; with none, item(-1) is null and text
        // throws NullPointerException.
        return text((Element) durations.item(durations.getLength() - 1), tag);
    }

    private String text(Element element, String tag) {
        return element.getElementsByTagName(tag).item(0).getTextContent();
    }
}
