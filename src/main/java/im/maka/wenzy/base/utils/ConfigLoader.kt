/*
 * Fetches a JSON config from a remote URL and keeps it in shared preferences under
 * "MakaOssConfig", where getConfig reads it back. loadConfig on the getInstance singleton builds a
 * client with 8-second timeouts and enqueues the request. Its callback either stores a parsed and
 * reserialized copy of the body or, on network failure, stores a default ConfigData(). Until
 * something is stored, getConfig returns a default built with a fixed label.
 */
package im.maka.wenzy.base.utils

import android.content.Context
import com.common.core.gson.GsonProvider
import com.common.core.sharepref.SharePrefs
import im.maka.wenzy.bean.model.ConfigData
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

class ConfigLoader private constructor() {
    private lateinit var client: OkHttpClient

    companion object {
        private val tag = ConfigLoader::class.java.simpleName
        private val configUrl = "https://config.app.example/app_common/xuanbao_upgrade_config_android.json?ts=%s"
        @Volatile
        private var instance: ConfigLoader? = null

        fun getConfig(context: Context): ConfigData {
            val defaultData = ConfigData("成为会员· 畅享版")
            val configJson = GsonProvider.getInstance().gson.toJson(defaultData)
            // The default JSON is used only when the key is absent.
            val result = SharePrefs.getString(context, "MakaOssConfig", configJson)
            val configData = GsonProvider.getInstance().gson.fromJson(result, ConfigData::class.java)
            return configData
        }

        fun getInstance(): ConfigLoader {
            // Double-checked locking on the @Volatile field, so only one loader is created.
            return instance ?: synchronized(this) {
                instance ?: ConfigLoader().also {
                    instance = it
                }
            }
        }
    }

    fun loadConfig(context: Context) {
        // The current time fills the ts parameter, so each request has its own URL.
        val url = String.format(Locale.ENGLISH, configUrl, "" + System.currentTimeMillis())
        client = OkHttpClient().newBuilder()
                .connectTimeout(8, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .writeTimeout(8, TimeUnit.SECONDS)
                .build()

        val request = Request.Builder().url(url).build()
        client.newCall(request).enqueue(ConfigCallback(context, this))
    }

    private class ConfigCallback(private val context: Context, private val loader: ConfigLoader) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            val defaultData = ConfigData()
            val result = GsonProvider.getInstance().gson.toJson(defaultData)
            SharePrefs.putString(context, "MakaOssConfig", result)
            e.printStackTrace()
        }

        @Throws(IOException::class)
        override fun onResponse(call: Call, response: Response) {
            val string = response.body()?.string() ?: ""
            loader.saveConfig(context, string)
        }
    }

    private fun saveConfig(context: Context, string: String) {
        runCatching {
            // A body Gson reads as null, such as an empty one, leaves the stored value unchanged.
            // runCatching swallows malformed-JSON exceptions, so bad input never overwrites the
            // saved config.
            val parseConfig = GsonProvider.getInstance().gson.fromJson(string, ConfigData::class.java) ?: return@runCatching
            val result = GsonProvider.getInstance().gson.toJson(parseConfig)
            SharePrefs.putString(context, "MakaOssConfig", result)
        }
    }
}
