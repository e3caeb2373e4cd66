/*
 * Plain Gson-mapped holder for one group record: the JSON keys named in the annotations fill the
 * five private fields, and the getters and setters read and replace them without any checks.
 */
package im.maka.wenzy.bean.model;

import com.google.gson.annotations.SerializedName;

public class ABGroup {

    /**
     * group_name : test5
     * description : 测试分组5
     * start : 3
     * end : 3
     * is_all_open : false
     */

    @SerializedName("group_name")
    private String            groupName;
    @SerializedName("description")
    private String            description;
    /**
     * start and end are stored as received; nothing here checks that start is not greater than
     * end.
     */
    @SerializedName("start")
    private int               start;
    @SerializedName("end")
    private int               end;
    /**
     * Gson reads is_all_open into this field, and a missing key leaves the Java default of false.
     */
    @SerializedName("is_all_open")
    private boolean           isAllOpen;

    public String getDescription() {
        return description;
    }

    public int getEnd() {
        return end;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getStart() {
        return start;
    }

    public boolean isAllOpen() {
        return isAllOpen;
    }

    public void setAllOpen(boolean allOpen) {
        isAllOpen = allOpen;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setStart(int start) {
        this.start = start;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null group name prints as 'null' and an
        // empty one as ''.
        return "ABGroup{" +
                "groupName='" + groupName + '\'' +
                ", description='" + description + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", isAllOpen=" + isAllOpen +
                '}';
    }
}
