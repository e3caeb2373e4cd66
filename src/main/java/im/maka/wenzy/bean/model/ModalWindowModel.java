/*
 * Describes one modal window record: Gson fills id, name, thumb, url, type, target and the
 * need_login flag from the annotated keys. The sensor field has no annotation, so Gson would use
 * its field name. The class is also a Parcelable; writeToParcel and the Parcel constructor handle
 * the fields in the same order, ending with the boolean written as a byte and then the nested
 * Sensor. CREATOR builds instances from a Parcel through that constructor.
 */
package im.maka.wenzy.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ModalWindowModel implements Parcelable {
    /**
     * id : 86042a3c4cc9472296155b6eba8ebce8
     * name : 评估
     * thumb : thumb
     * type : private
     * target : target
     * need_login : true
     */

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String name;

    @SerializedName("thumb")
    private String thumb;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("type")
    private String type;

    @SerializedName("target")
    private String target;

    @SerializedName("need_login")
    private boolean needLogin;

    /**
     * Nested Parcelable written inside this one; it may be null, and writeParcelable and
     * readParcelable carry a null through.
     */
    private Sensor sensor;

    public ModalWindowModel() {
    }

    protected ModalWindowModel(Parcel in) {
        mId = in.readString();
        name = in.readString();
        thumb = in.readString();
        mUrl = in.readString();
        type = in.readString();
        target = in.readString();
        // The boolean travels as a byte, and any non-zero byte reads back as true.
        needLogin = in.readByte() != 0;
        // The Sensor class loader is passed so the nested object's CREATOR can be found when
        // unparceling.
        sensor = in.readParcelable(Sensor.class.getClassLoader());
    }

    public static final Creator<ModalWindowModel> CREATOR = new Creator<ModalWindowModel>() {
        @Override
        public ModalWindowModel createFromParcel(Parcel in) {
            return new ModalWindowModel(in);
        }

        @Override
        public ModalWindowModel[] newArray(int size) {
            return new ModalWindowModel[size];
        }
    };

    public String getId() {
        return mId;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public Sensor getSensor() {
        return sensor;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setSensor(Sensor event) {
        this.sensor = event;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(name);
        dest.writeString(thumb);
        dest.writeString(mUrl);
        dest.writeString(type);
        dest.writeString(target);
        // Writes 1 for true and 0 for false, matching the readByte check in the Parcel
        // constructor.
        dest.writeByte((byte) (needLogin ? 1 : 0));
        // Must stay last to mirror the read order; flags are forwarded to the nested Sensor.
        dest.writeParcelable(sensor, flags);
    }

}
