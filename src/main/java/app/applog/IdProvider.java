/*
 * Holds one mutable id that readers may find missing, while writers must always supply a non-null
 * value.
 */
package app.applog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IdProvider {

    /**
     * 获取id
     *
     * @return 返回null表示未获取到
     */
    @Nullable
    String getId();

    /**
     * 设置id
     *
     * @param id 新的id
     */
    void setId(@NonNull String id);
}
