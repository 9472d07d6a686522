/*
 * Renders a chat conversation from a list of MessageEntity items. Each item picks an outgoing or
 * incoming bubble layout by its owner flag, and shows text, a photo or a fixed location picture
 * according to its messageType. Incoming bubbles take their colour and sender name from
 * HomeActivity.USER_MODE and from the static user_name and boxmanName fields, which callers must
 * set before rows are drawn. Tapping a photo opens it through Common once storage permission is
 * granted. Tapping a location starts navigation from GPSTracker's current position to the
 * message's origin coordinates.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;
import com.squareup.picasso.Picasso;

import entities.MessageEntity;

import helper.Common;
import helper.CustomFont;
import helper.GPSTracker;
import helper.MarshMallowPermission;

import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class MessageAdapter extends BaseAdapter {
    private List<MessageEntity> items;
    Context context;
    Common common;
    LayoutInflater layoutInflator;
    GPSTracker gpsTracker;
    MarshMallowPermission marshMallowPermission;
    /**
     * Static, so the value is shared by every instance; while unset, incoming rows show an empty
     * name.
     */
    public static String user_name;
    public static String boxmanName ;

    public MessageAdapter(List<MessageEntity> items, Context context) {
        this.items = items;
        this.context = context;
        common = new Common(context);
        gpsTracker = new GPSTracker(context);
        // The context must be an AppCompatActivity, or construction throws ClassCastException.
        marshMallowPermission = new MarshMallowPermission((AppCompatActivity) context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void addNewItem(MessageEntity messageEntity) {
        items.add(messageEntity);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Every row is inflated fresh and the recycled view is ignored, so a row built from the
        // other bubble layout is never reused.
        layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final MessageEntity item = items.get(i);

        if (item.owner) {
            view = layoutInflator.inflate(R.layout.item_message_me_v2, viewGroup, false);
        } else {
            view = layoutInflator.inflate(R.layout.item_reply_messages_v2, viewGroup, false);
        }

        CustomFont tvTime = (CustomFont) view.findViewById(R.id.tvTime);
        // Expects at least one colon; for example "14:05:33" is shown as "14:05".
        String[] timeArr = item.time.split(":");
        String time = String.format("%s:%s", timeArr[0], timeArr[1]);
        tvTime.setText(time);
        CustomFont messageBody = (CustomFont) view.findViewById(R.id.tvMessage);
        CustomFont tvNameSender = (CustomFont) view.findViewById(R.id.tvNameSender);
        ImageView chat_image = (ImageView) view.findViewById(R.id.chat_image);
        ImageView location_image = (ImageView) view.findViewById(R.id.location_image);

      // Owned messages keep the background and name set by their layout.
      if (!item.owner) {
            if (HomeActivity.USER_MODE == 1) {
                messageBody.setBackgroundResource(R.drawable.bubble_red);
                tvNameSender.setText(user_name);
            } else {
                messageBody.setBackgroundResource(R.drawable.bubble_blue);
                tvNameSender.setText(boxmanName);
            }
        }



        // A messageType other than the three handled leaves all three content views at their
        // layout defaults.
        switch (item.messageType) {
            case "message":
                messageBody.setText(item.message);
                location_image.setVisibility(View.GONE);
                chat_image.setVisibility(View.GONE);
                messageBody.setVisibility(View.VISIBLE);
                break;
            case "photo":
                location_image.setVisibility(View.GONE);
                chat_image.setVisibility(View.VISIBLE);
                messageBody.setVisibility(View.GONE);

                // An in-memory bitmap takes priority over the URL and gets no tap handler.
                if (item.isBitmap == true) {
                    chat_image.setImageBitmap(item.imageBitmap);
                } else {
                    // item.image must not be null; an empty string skips both the load and the tap
                    // handler.
                    if (!item.image.equals("")) {
                        // The corner radius is the _30sdp dimension in pixels. Own messages get
                        // every corner rounded except the bottom right, replies every corner
                        // except the bottom left.
                        int px = (int) context.getResources().getDimension(com.intuit.sdp.R.dimen._30sdp);
                        if (item.owner) {
                            Picasso.get().load(item.image).transform(new RoundedCornersTransformation(px, 0, RoundedCornersTransformation.CornerType.OTHER_BOTTOM_RIGHT)).fit().noFade().centerCrop().placeholder(R.drawable.image_place_holder).error(R.drawable.image_place_holder).into(chat_image);
                        } else {
                            Picasso.get().load(item.image).transform(new RoundedCornersTransformation(px, 0, RoundedCornersTransformation.CornerType.OTHER_BOTTOM_LEFT)).fit().noFade().centerCrop().placeholder(R.drawable.image_place_holder).error(R.drawable.image_place_holder).into(chat_image);
                        }

                        chat_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // If isMarshMallow reports true and permission is missing, only
                                // the request is made, so the user must tap again once it is
                                // granted.
                                if (marshMallowPermission.isMarshMallow()) {
                                    if (marshMallowPermission.checkPermissionForExternalStorage()) {
                                        common.showImageInGallery(item.image);

                                    } else {
                                        marshMallowPermission.requestPermissionForExternalStorage();
                                    }
                                } else {
                                    common.showImageInGallery(item.image);
                                }


                            }
                        });

                    }
                }
                break;
            case "location":
                location_image.setVisibility(View.VISIBLE);
                chat_image.setVisibility(View.GONE);
                messageBody.setVisibility(View.GONE);
                // Shows the bundled chat_image drawable, not a rendering of the message's
                // coordinates.
                int px = (int) context.getResources().getDimension(com.intuit.sdp.R.dimen._30sdp);
                if (item.owner) {
                    Picasso.get().load(R.drawable.chat_image).transform(new RoundedCornersTransformation(px, 0, RoundedCornersTransformation.CornerType.OTHER_BOTTOM_RIGHT)).fit().centerInside().placeholder(R.drawable.chat_image).error(R.drawable.chat_image).into(location_image);
                } else {
                    Picasso.get().load(R.drawable.chat_image).transform(new RoundedCornersTransformation(px, 0, RoundedCornersTransformation.CornerType.OTHER_BOTTOM_LEFT)).fit().placeholder(R.drawable.chat_image).error(R.drawable.chat_image).centerInside().into(location_image);
                }

                location_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current GPS position is read when the image is tapped, not when the
                        // row is bound.
                        common.showMapNavigation(gpsTracker.getLatitude(), gpsTracker.getLongitude(), item.origin_lat, item.origin_long);
                    }
                });
                break;
        }


        return view;
    }

}
