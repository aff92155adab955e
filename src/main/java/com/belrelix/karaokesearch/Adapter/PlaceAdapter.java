/*
 * Binds each Place to a row inflated from place_item_layout, reusing the recycled view when the
 * list passes one. getView fills the name, address and room-count text, then hands the room counts
 * to setIconStatus for a coloured marker. It also asks getDistance for the metres from the
 * device's current GPSTracker position to the place. The distance is shown with one decimal, in km
 * above 1000 m and in metres otherwise.
 */
package com.belrelix.karaokesearch.Adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belrelix.karaokesearch.Control.GPSTracker;
import com.belrelix.karaokesearch.Model.Place;
import com.belrelix.karaokesearch.R;

import java.util.List;

public class PlaceAdapter extends ArrayAdapter<Place> {
    /**
     * The same list is passed to the ArrayAdapter super constructor, and getView indexes it
     * directly by position, so both views of the data stay in step.
     */
    private List<Place> items;
    /**
     * Kept so getDistance can build a GPSTracker.
     */
    Context context;
    public PlaceAdapter(Context context, List<Place> items) {
        super(context, 0, items);
        this.items = items;
        this.context = context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Place item = items.get(position);
        if(convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.place_item_layout, parent, false);
        }
        TextView txtName = (TextView) convertView.findViewById(R.id.txtKaraokeName);
        TextView txtAddress = (TextView) convertView.findViewById(R.id.txtAddress);
        TextView txtDistance = (TextView) convertView.findViewById(R.id.txtDistance);
        TextView txtRoom = (TextView) convertView.findViewById(R.id.txtRoom);

        txtName.setText(item.getKaraoke_name());
        txtAddress.setText("Địa chỉ: " + item.getAddress());

        setIconStatus(item, txtRoom);
        txtRoom.setText("Số phòng: " +  item.getLogged_room()+ "/"+item.getTotal_room()+" ");

        // Example: 1534.0 m gives " 1.5 km", 850.25 m gives " 850.3 m", and exactly 1000 m stays
        // in metres as " 1000.0 m". String.format uses the default locale, so the decimal
        // separator may be a comma.
        if (getDistance(item) > 1000) {
            txtDistance.setText(" " + String.format( "%.1f", getDistance(item)/1000) + " km");
        }
        else {
            txtDistance.setText(" " + String.format( "%.1f", getDistance(item)) + " m");
        }
        return convertView;
    }

    /**
     * Returns metres from Location.distanceTo between the tracker's latitude and longitude and the
     * place's. When canGetLocation is false it returns 0, which getView shows as " 0.0 m".
     */
    public float getDistance(Place place) {
        GPSTracker gpsTracker = new GPSTracker(context);
        if (gpsTracker.canGetLocation()) {
            Location locationA = new Location("");
            locationA.setLatitude(gpsTracker.getLatitude());
            locationA.setLongitude(gpsTracker.getLongitude());
            Location locationB = new Location("");
            locationB.setLatitude(place.getLatitude());
            locationB.setLongitude(place.getLongitude());
            return locationA.distanceTo(locationB);
        }
        return 0;
    }

    /**
     * Puts the icon in the end slot of txtRoom. Red when logged equals total; yellow when 5 or
     * fewer rooms remain, e.g. 16 of 20 leaves 4; green otherwise, e.g. 10 of 20. A logged count
     * above the total gives a negative difference, which also picks yellow.
     */
    public void setIconStatus(Place place, TextView txtRoom) {
        if (place.getLogged_room() == place.getTotal_room())
            txtRoom.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_red_circle, 0);
        else if (place.getTotal_room() - place.getLogged_room() <= 5)
            txtRoom.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_yellow_circle, 0);
        else
            txtRoom.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_circle, 0);

    }
}
