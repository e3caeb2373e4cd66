/*
 * Gson-mapped label with id, name and alias, plus an isAdd flag that has no SerializedName. equals
 * and hashCode compare by alias when either side has one and fall back to id otherwise, so labels
 * can be matched in hash-based collections.
 */
package im.maka.wenzy.bean.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LabelModel {
    /**
     * name : push_message_001
     */

    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;

    @SerializedName("alias")
    private String mAlias;

    private boolean isAdd;   // 是否是想要查询的标签
    public boolean isAdd() {
        return isAdd;
    }

    public void setIsAdd(boolean add) {
        isAdd = add;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAlias() {
        return mAlias;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Only both being null ends the check here; a label with just one of them null still goes
        // on to the comparisons below.
        if (mId == null && mAlias == null) { // 如果id和alias都为空，认为不同
            return false;
        }
        if (!(o instanceof LabelModel)) {
            return false;
        }
        LabelModel label = (LabelModel) o;
        // Null and "" both count as empty, so two labels with no alias and ids "7" are equal,
        // while two with ids "" are not.
        if (TextUtils.isEmpty(mAlias) && TextUtils.isEmpty(label.getAlias())) {
            return TextUtils.equals(mId, label.getId()) && !TextUtils.isEmpty(mId) && !TextUtils.isEmpty(label.getId()); // 都没有alias时，id相同且不为空认为相同
        } else {
            // When either alias is non-empty, only the aliases decide and ids are ignored, so
            // labels with ids "1" and "2" but alias "x" are equal.
            return TextUtils.equals(mAlias, label.getAlias());
        }
    }

    @Override
    public int hashCode() {
        // Follows the same rule as equals, hashing the alias when it is non-empty and the id
        // otherwise, so equal labels get equal hashes.
        if (mId == null && mAlias == null) {
            return 0;
        }
        if (!TextUtils.isEmpty(mAlias)) {
            return mAlias.hashCode();
        }
        return mId != null ? mId.hashCode() : 0;
    }
}
