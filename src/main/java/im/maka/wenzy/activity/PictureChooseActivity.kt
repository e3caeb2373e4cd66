/*
 * Opens an image picker that allows a single image and shows a camera entry first. When the picker
 * returns OK with data, its Intent is passed on unchanged as this activity's result. The activity
 * closes after any result.
 */
package im.maka.wenzy.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.yuyh.library.imgsel.common.ImageLoader
import com.yuyh.library.imgsel.config.ISListConfig
import im.maka.wenzy.R
import com.yuyh.library.imgsel.ISNav as ImagePicker

class PictureChooseActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The image loader is set on the picker's shared instance before the list opens, so
        // thumbnails load through Glide.
        ImagePicker.getInstance().setImageLoader(object : ImageLoader {
            override fun displayImage(context: Context, path: String, imageView: ImageView) {
                Glide.with(context).load(path).into(imageView)
            }
        })

        // With maxNum 1 and multiSelect off, at most one path comes back.
        val config = ISListConfig.Builder()
            // 是否多选
            .multiSelect(false)
            // 是否记住上次选中记录
            .rememberSelected(false)
            .statusBarColor(Color.parseColor("#141414"))
            .backResId(R.mipmap.icon_new_back)
            // 标题
            .title("选择图片")
            // 标题文字颜色
            .titleColor(Color.WHITE)
            // TitleBar背景色
            .titleBgColor(Color.parseColor("#141414"))
            .needCrop(false)
            // 第一个是否显示相机
            .needCamera(true)
            // 最大选择图片数量
            .maxNum(1)
            .build()

        // 跳转到图片选择器
        ImagePicker.getInstance().openImageList(this, config, 999)
    }

    fun initListeners() {

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The picker's Intent is returned as is. In every other case setResult is never
            // called, so the caller gets the default RESULT_CANCELED.
            999 -> if (resultCode == RESULT_OK && data != null) {
                data.apply {
                    setResult(RESULT_OK, this)
                }
            }
        }
        // Runs for any request code and result, so this activity never stays open after the picker
        // returns.
        finish()
    }

}
