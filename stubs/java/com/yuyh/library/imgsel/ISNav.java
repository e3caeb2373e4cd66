// Stand-in for yuyh imgsel's ISNav, the picker's entry point: opens ISListActivity, which picks
// through the platform's image picker.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    private ImageLoader imageLoader;

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /** The platform's picker draws its own thumbnails, so the loader is kept but not asked. */
    public void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    /** The result's "result" extra lists the picked images' file paths. */
    public void openImageList(Activity activity, ISListConfig config, int requestCode) {
        // Only multiSelect and maxNum are passed on; unlike imgsel, the title, colours, camera and
        // crop settings have no effect.
        Intent intent = new Intent(activity, ISListActivity.class)
                .putExtra(ISListActivity.EXTRA_MULTI_SELECT, config.multiSelect)
                .putExtra(ISListActivity.EXTRA_MAX_NUM, config.maxNum);
        activity.startActivityForResult(intent, requestCode);
    }
}
