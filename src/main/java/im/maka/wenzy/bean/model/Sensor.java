/*
 * Holds an event name and a JSON properties object, and moves between components as a Parcelable
 * by flattening the properties to a JSON string and parsing it back. The only constructor reads a
 * Parcel and is reached through CREATOR.
 */
package im.maka.wenzy.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Sensor implements Parcelable, Serializable {
    private String event;
    /**
     * Being transient, Java serialization drops this field, so a deserialized copy has null
     * properties.
     */
    private transient JSONObject properties;

    protected Sensor(Parcel in) {
        event = in.readString();
        String json = in.readString();
        // A null string means properties were null when written, so the field stays null.
        if (json != null) {
            try {
                properties = new JSONObject(json);
            } catch (JSONException e) {
                // malformed properties are left unset
            }
        }
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public JSONObject getProperties() {
        return properties;
    }

    public void setProperties(JSONObject properties) {
        this.properties = properties;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The event name goes first, matching the constructor's read order.
        dest.writeString(event);
        // properties is transient and may be unset
        dest.writeString(properties == null ? null : properties.toString());
    }

    public static final Creator<Sensor> CREATOR = new Creator<Sensor>() {
        @Override
        public Sensor createFromParcel(Parcel in) {
            return new Sensor(in);
        }

        @Override
        public Sensor[] newArray(int size) {
            return new Sensor[size];
        }
    };
}
