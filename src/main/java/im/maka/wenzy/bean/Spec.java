/*
 * Describes a document size as a Parcelable. It holds dimensions in a unit (px, mm or cm), a dpi
 * for converting that unit to pixels and back, page, printing and export options, and optional
 * adaptive width and height ranges. get2Px and get2Unit do the conversion, getPxWidth and
 * getPxHeight apply it to the stored size, and toExportFormatList splits the export format string.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package im.maka.wenzy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import annotation.TypeName;

@TypeName(value = "spec")
public class Spec implements Parcelable {
    private String spec;

    //宽
    private int width;

    //高
    private int height;

    //px, mm, cm
    private String unit;

    private int division;

    //分辨率
    private int dpi;

    //是否可以打印
    private boolean printing;

    //是否可以下载
    private boolean export;

    private int id;
    private int categoryId;
    private int maxPage;

    //页面连续
    private boolean continuousPages;
    private boolean twoSided;

    //出血图打印
    private int bleedPrinting;

    private boolean adaptiveWidth;
    private int minWidth;
    private int maxWidth;

    private boolean adaptiveHeight;
    private int minHeight;
    private int maxHeight;

    private String supportDevice;


    /**
     * 导出文件格式,用分割符分隔
     */
    private String exportFormat;

    /**
     * These are compared against unit; any other value, including null, makes both conversions
     * return the input unchanged.
     */
    final String UNIT_PX = "px";
    final String UNIT_MM = "mm";
    final String UNIT_CM = "cm";

    public Spec() {
    }

    /**
     * Converts a length in unit to pixels via inches: mm is divided by 10 and by 2.54, cm by 2.54,
     * then the result is multiplied by dpi and truncated. Example: 210 mm at 300 dpi gives
     * 210/10/2.54 = 8.27 in, times 300 = 2480.3, returned as 2480. px and unknown units pass
     * through, and a dpi of 0 turns mm or cm into 0.
     */
    public float get2Px(float unit1) {
        if (UNIT_PX.equals(unit)) {
            return unit1;
        } else if (UNIT_MM.equals(unit)) {
            return (int) ((unit1 / 10f / 2.54) * dpi);
        } else if (UNIT_CM.equals(unit)) {
            return (int) ((unit1 / 2.54) * dpi);
        } else {
            return unit1;
        }
    }

    /**
     * Reverses get2Px, also with truncation. For example, 2480 px at 300 dpi in mm gives
     * 2480*25.4/300 = 209.97, returned as 209, not 210. With a dpi of 0, positive mm or cm input
     * saturates to Integer.MAX_VALUE.
     */
    public float get2Unit(float unit1) {
        if (UNIT_PX.equals(unit)) {
            return unit1;
        } else if (UNIT_MM.equals(unit)) {
            return (int) ((unit1 * 10f * 2.54) / dpi);
        } else if (UNIT_CM.equals(unit)) {
            return (int) ((unit1 * 2.54) / dpi);
        } else {
            return unit1;
        }
    }

    public int getBleedPrinting() {
        return bleedPrinting;
    }

    /**
     * Computes 10 * bleedPrinting * 2.54 / dpi without truncation, the same arithmetic as the mm
     * branch of get2Unit. For example, 36 at 300 dpi gives 914.4 / 300 = 3.048. A dpi of 0 gives
     * infinity, or NaN when bleedPrinting is 0.
     */
    public float getBleedPrintingPx() {
        return (float) ((10 * bleedPrinting * 2.54) / dpi);
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getDivision() {
        return division;
    }

    public int getDpi() {
        return dpi;
    }

    public String getExportFormat() {
        return exportFormat;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMinWidth() {
        return minWidth;
    }

    /**
     * The pixel value from get2Px is truncated again to int; getPxWidth does the same for width.
     */
    public int getPxHeight() {
        return (int) get2Px(height);
    }

    public int getPxWidth() {
        return (int) get2Px(width);
    }

    public String getSpec() {
        return spec;
    }

    public String getSupportDevice() {
        return supportDevice;
    }

    public String getUnit() {
        return unit;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAdaptiveHeight() {
        return adaptiveHeight;
    }

    public boolean isAdaptiveWidth() {
        return adaptiveWidth;
    }

    public boolean isContinuousPages() {
        return continuousPages;
    }

    public boolean isExport() {
        return export;
    }

    public boolean isPrinting() {
        return printing;
    }

    public boolean isTwoSided() {
        return twoSided;
    }

    public void setAdaptiveHeight(boolean adaptiveHeight) {
        this.adaptiveHeight = adaptiveHeight;
    }

    public void setAdaptiveWidth(boolean adaptiveWidth) {
        this.adaptiveWidth = adaptiveWidth;
    }

    public void setBleedPrinting(int bleedPrinting) {
        this.bleedPrinting = bleedPrinting;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setContinuousPages(boolean continuousPages) {
        this.continuousPages = continuousPages;
    }

    public void setDivision(int division) {
        this.division = division;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setExport(boolean export) {
        this.export = export;
    }

    public void setExportFormat(String exportFormat) {
        this.exportFormat = exportFormat;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setPrinting(boolean printing) {
        this.printing = printing;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setSupportDevice(String supportDevice) {
        this.supportDevice = supportDevice;
    }

    public void setTwoSided(boolean twoSided) {
        this.twoSided = twoSided;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Splits on "/" into a new mutable list: "png/pdf" gives [png, pdf], a null format gives an
     * empty list, and "" gives one empty string. split drops trailing empty pieces, so "png/"
     * gives [png].
     */
    public List<String> toExportFormatList() {
        List<String> list = new ArrayList<>(4);
        if (null != this.exportFormat) {
            list.addAll(Arrays.asList(this.exportFormat.split("/")));
        }
        return list;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format; the Parcel constructor reads in exactly this
        // sequence, so adding or moving a field means changing both.
        dest.writeString(this.spec);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.unit);
        dest.writeInt(this.division);
        dest.writeInt(this.dpi);
        // Booleans travel as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.printing ? (byte) 1 : (byte) 0);
        dest.writeByte(this.export ? (byte) 1 : (byte) 0);
        dest.writeInt(this.id);
        dest.writeInt(this.categoryId);
        dest.writeInt(this.maxPage);
        dest.writeByte(this.continuousPages ? (byte) 1 : (byte) 0);
        dest.writeByte(this.twoSided ? (byte) 1 : (byte) 0);
        dest.writeInt(this.bleedPrinting);
        dest.writeByte(this.adaptiveWidth ? (byte) 1 : (byte) 0);
        dest.writeInt(this.minWidth);
        dest.writeInt(this.maxWidth);
        dest.writeByte(this.adaptiveHeight ? (byte) 1 : (byte) 0);
        dest.writeInt(this.minHeight);
        dest.writeInt(this.maxHeight);
        dest.writeString(this.supportDevice);
        dest.writeString(this.exportFormat);
    }

    protected Spec(Parcel in) {
        this.spec = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.unit = in.readString();
        this.division = in.readInt();
        this.dpi = in.readInt();
        this.printing = in.readByte() != 0;
        this.export = in.readByte() != 0;
        this.id = in.readInt();
        this.categoryId = in.readInt();
        this.maxPage = in.readInt();
        this.continuousPages = in.readByte() != 0;
        this.twoSided = in.readByte() != 0;
        this.bleedPrinting = in.readInt();
        this.adaptiveWidth = in.readByte() != 0;
        this.minWidth = in.readInt();
        this.maxWidth = in.readInt();
        this.adaptiveHeight = in.readByte() != 0;
        this.minHeight = in.readInt();
        this.maxHeight = in.readInt();
        this.supportDevice = in.readString();
        this.exportFormat = in.readString();
    }

    /**
     * Android uses this to rebuild Spec objects from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<Spec> CREATOR = new Parcelable.Creator<Spec>() {
        @Override
        public Spec createFromParcel(Parcel source) {
            return new Spec(source);
        }

        @Override
        public Spec[] newArray(int size) {
            return new Spec[size];
        }
    };
}
