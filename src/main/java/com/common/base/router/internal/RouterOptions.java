package com.common.base.router.internal;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The memory cache of argument information
 *
 * This wrapper encapsulates all internal router parameters to provide decoupling
 *
 */
@SuppressWarnings("unused")
public class RouterOptions {

    // 进入的页面的路径
    private String path;

    // 跳转的uri
    private Uri uri;

    // 是否开启绿色通道（快速通道，不会被任何拦截器拦截）
    private boolean greenChannel;

    // 页面的Intent标志
    private int flags = 0;

    // 为这次路由设置一个标识
    private Object tag;

    // 超时时间
    private int timeout;

    // Bundle
    private Bundle mBundle;

    // 支持过渡动画的设置
    private ActivityOptionsCompat optionsCompat;

    // 支持过渡动画的设置
    private Bundle optionsCompatBundle;

    // 页面的进入出去动画
    private int enterAnim = -1;
    /**
     * -1 on both anims is the starting, unset value, and DefaultRouter copies it to the postcard
     * as is.
     */
    private int exitAnim = -1;

    // 手机各个组件的相互调用
    private String action;

    /**
     * Constructors
     */
    RouterOptions() {
        // Every constructor creates a bundle, and withExtras never sets null, so the with* methods
        // and getExtras never see a null bundle.
        mBundle = new Bundle();
    }

    /**
     * The factories set exactly one of path and uri. DefaultRouter builds from the uri when it is
     * present.
     */
    private RouterOptions(String path) {
        this.path = path;
        this.mBundle = new Bundle();
    }

    private RouterOptions(Uri uri) {
        this.uri = uri;
        this.mBundle = new Bundle();
    }

    /**
     * Initial request
     *
     * @param uri url
     * @return request instance
     */
    static RouterOptions fromUri(Uri uri) {
        // There is no null check here; RouterManager.buildOptions checks the URI before calling.
        return new RouterOptions(uri);
    }

    /**
     * Initial request
     *
     * @param path path
     * @return request instance
     */
    static RouterOptions fromPath(String path) {
        // There is no check here; RouterManager.buildOptionsForPath rejects an empty path first.
        return new RouterOptions(path);
    }

    /**
     * Insert the provided bundle into Intent Extras.
     *
     * @param key   the name of the extra data, cannot be null.
     * @param value a Bundle object.
     * @return a RouterOptions for method chaining.
     * @see android.content.Intent#putExtra(String name, Bundle value)
     */
    public RouterOptions withBundle(@Nullable String key, @Nullable Bundle value) {
        mBundle.putBundle(key, value);
        return this;
    }

    /**
     * Insert the provided byte into Intent Extras.
     *
     * @param key   the name of the extra data, cannot be null.
     * @param value a byte value.
     * @return a RouterOptions for method chaining.
     * @see android.content.Intent#putExtra(String name, byte value)
     */
    public RouterOptions withByte(@Nullable String key, byte value) {
        mBundle.putByte(key, value);
        return this;
    }

    /**
     * Insert the provided byte array into Intent Extras.
     *
     * @param key   the name of the extra data, cannot be null.
     * @param value a byte array value.
     * @return a RouterOptions for method chaining.
     * @see android.content.Intent#putExtra(String name, byte[] value)
     */
    public RouterOptions withByteArray(@Nullable String key, @Nullable byte[] value) {
        mBundle.putByteArray(key, value);
        return this;
    }

    /**
     * Insert the provided char into Intent Extras.
     *
     * @param key   the name of the extra data, cannot be null.
     * @param value a char value.
     * @return a RouterOptions for method chaining.
     * @see android.content.Intent#putExtra(String name, char value)
     */
    public RouterOptions withChar(@Nullable String key, char value) {
        mBundle.putChar(key, value);
        return this;
    }

    /**
     * Insert the provided chars into Intent Extras.
     *
     * @param key   the name of the extra data, cannot be null.
     * @param value a char array value.
     * @return a RouterOptions for method chaining.
     * @see android.content.Intent#putExtra(String name, char[] value)
     */
    public RouterOptions withCharArray(@Nullable String key, @Nullable char[] value) {
        mBundle.putCharArray(key, value);
        return this;
    }

    /**
     * Insert the provided CharSequence into Intent Extras.
     *
     * @param key   the name of the extra data, cannot be null.
     * @param value a CharSequence value.
     * @return a RouterOptions for method chaining.
     * @see android.content.Intent#putExtra(String name, CharSequence value)
     */
    public RouterOptions withCharSequence(@Nullable String key, @Nullable CharSequence value) {
        mBundle.putCharSequence(key, value);
        return this;
    }

    /**
     * Insert the provided CharSequenceArray into Intent Extras.
     *
     * @param key   the name of the extra data, cannot be null.
     * @param value a CharSequence array value or null.
     * @return a RouterOptions for method chaining.
     * @see android.content.Intent#putExtra(String name, CharSequence[] value)
     */
    public RouterOptions withCharSequenceArray(@Nullable String key, @Nullable CharSequence[] value) {
        mBundle.putCharSequenceArray(key, value);
        return this;
    }

    /**
     * Insert the provided CharSequenceArrayList into Intent Extras.
     *
     * @param key   the name of the extra data, cannot be null.
     * @param value an ArrayList<CharSequence> value, can be null.
     * @return a RouterOptions for method chaining.
     * @see android.content.Intent#putExtra(String name, ArrayList value)
     */
    public RouterOptions withCharSequenceArrayList(@Nullable String key, @Nullable ArrayList<CharSequence> value) {
        mBundle.putCharSequenceArrayList(key, value);
        return this;
    }

    /**
     * Insert the provided double into Intent Extras.
     *
     * @param key   the name of the extra data, cannot be null.
     * @param value a double value.
     * @return a RouterOptions for method chaining.
     * @see android.content.Intent#putExtra(String name, double value)
     */
    public RouterOptions withDouble(@Nullable String key, double value) {
        mBundle.putDouble(key, value);
        return this;
    }

    /**
     * Set the provided Intent Flags.
     *
     * @param flag provided flags
     * @return a RouterOptions for method chaining.
     * @see android.content.Intent#setFlags(int)
     */
    public RouterOptions withFlags(int flag) {
        // Replaces every flag set so far, including any set by addFlags.
        this.flags = flag;
        return this;
    }

    /**
     * Insert the provided float into Intent Extras.
     *
     * @param key   the name of the extra data, cannot be null.
     * @param value a float value.
     * @return a RouterOptions for method chaining.
     * @see android.content.Intent#putExtra(String name, float value)
     */
    public RouterOptions withFloat(@Nullable String key, float value) {
        mBundle.putFloat(key, value);
        return this;
    }

    /**
     * Insert the provided float array into Intent Extras.
     *
     * @param key   the name of the extra data, cannot be null.
     * @param value a float array value or null.
     * @return a RouterOptions for method chaining.
     * @see android.content.Intent#putExtra(String name, float[] value)
     */
    public RouterOptions withFloatArray(@Nullable String key, @Nullable float[] value) {
        mBundle.putFloatArray(key, value);
        return this;
    }

    /**
     * Insert the provided int into Intent Extras.
     *
     * @param key   the name of the extra data, cannot be null.
     * @param value an int value.
     * @return a RouterOptions for method chaining.
     * @see android.content.Intent#putExtra(String name, int value)
     */
    public RouterOptions withInt(@Nullable String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    /**
     * Insert the provided IntegerArrayList into Intent Extras.
     *
     * @param key   the name of the extra data, cannot be null.
     * @param value an ArrayList<Integer> value, or null.
     * @return a RouterOptions for method chaining.
     * @see android.content.Intent#putExtra(String name, ArrayList<Integer> value).
     */
    public RouterOptions withIntegerArrayList(@Nullable String key, @Nullable ArrayList<Integer> value) {
        mBundle.putIntegerArrayList(key, value);
        return this;
    }

    /**
     * Store an object in the nucleus router using weak references
     *
     * @param key   the name of the extra data, cannot be null.
     * @param value any Java object.
     * @return a RouterOptions for method chaining.
     */
    public RouterOptions withObject(@NonNull String key, Object value) {
        // The object is not put in the bundle. It goes to the shared ObjectRegistry under this key
        // and is held only weakly, and the receiver reads it with getWeakObject(key). The key is
        // global, so a later withObject with the same key overwrites it, and an empty key is
        // rejected.
        ObjectRegistry.getInstance().putWeakObject(key, value);
        return this;
    }

    /**
     * Insert the provided long into Intent Extras.
     *
     * @param key   the name of the extra data, cannot be null.
     * @param value a long value.
     * @return a RouterOptions for method chaining.
     * @see android.content.Intent#putExtra(String name, long value)
     */
    public RouterOptions withLong(@Nullable String key, long value) {
        mBundle.putLong(key, value);
        return this;
    }

    /**
     * Set Transition information, using this method, you need to set the same Transition anim resource in source and target
     *
     * @param compatBundle compat bundle
     * @return a RouterOptions for method chaining.
     * @see android.app.Activity#overridePendingTransition(int, int)
     */
    RouterOptions withOptionsBundle(Bundle compatBundle) {
        // A null bundle keeps the earlier value. This leaves optionsCompat untouched, so the two
        // may come from different calls.
        if (null != compatBundle) {
            this.optionsCompatBundle = compatBundle;
        }

        return this;
    }

    /**
     * Set Transition information, using this method, you need to set the same Transition anim resource in source and target
     *
     * @param compat compat activity options
     * @return a RouterOptions for method chaining.
     * @see android.app.Activity#overridePendingTransition(int, int)
     */
    public RouterOptions withOptionsCompat(ActivityOptionsCompat compat) {
        if (null != compat) {
            this.optionsCompat = compat;
            // The bundle is taken at call time. A null compat leaves both earlier values in place.
            this.optionsCompatBundle = compat.toBundle();
        }

        return this;
    }

    /**
     * Notice: Parcelable should be handle with care。 Bad implementation will cause ANR。
     */
    public RouterOptions withParcelable(@Nullable String key, @Nullable Parcelable value) {
        mBundle.putParcelable(key, value);
        return this;
    }

    public RouterOptions withParcelableArray(@Nullable String key, @Nullable Parcelable[] value) {
        mBundle.putParcelableArray(key, value);
        return this;
    }

    public RouterOptions withParcelableArrayList(@Nullable String key, @Nullable ArrayList<? extends Parcelable> value) {
        mBundle.putParcelableArrayList(key, value);
        return this;
    }

    public RouterOptions withSerializable(@Nullable String key, @Nullable Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public RouterOptions withShort(@Nullable String key, short value) {
        mBundle.putShort(key, value);
        return this;
    }

    public RouterOptions withShortArray(@Nullable String key, @Nullable short[] value) {
        mBundle.putShortArray(key, value);
        return this;
    }

    public RouterOptions withSparseParcelableArray(@Nullable String key, @Nullable SparseArray<? extends Parcelable> value) {
        mBundle.putSparseParcelableArray(key, value);
        return this;
    }

    public RouterOptions withString(@Nullable String key, @Nullable String value) {
        mBundle.putString(key, value);
        return this;
    }

    public RouterOptions addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    public RouterOptions withStringArrayList(@Nullable String key, @Nullable ArrayList<String> value) {
        mBundle.putStringArrayList(key, value);
        return this;
    }

    /**
     * tag stays null unless set, and DefaultRouter copies it to the postcard either way.
     */
    public RouterOptions withTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * This stays 0 unless set. buildPostcard always copies it, so the postcard's own default is
     * replaced.
     */
    public RouterOptions withTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Both anims are set together; passing -1 for both leaves them at the starting value.
     */
    public RouterOptions withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    /**
     * Replaces the whole bundle and drops values from earlier with* calls. Later with* calls write
     * into the caller's bundle itself. A null bundle is ignored.
     */
    public RouterOptions withExtras(@Nullable Bundle bundle) {
        if (null != bundle) {
            mBundle = bundle;
        }
        return this;
    }

    /**
     * A null or empty action is left off the postcard.
     */
    public RouterOptions withAction(String action) {
        this.action = action;
        return this;
    }

    public String getAction() {
        return action;
    }

    /**
     * Returns the live bundle, not a copy, so changes made to it go into the navigation.
     */
    public Bundle getExtras() {
        return mBundle;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * This is package-private, and DefaultRouter passes it on to the postcard.
     */
    ActivityOptionsCompat getOptionsCompat() {
        return optionsCompat;
    }

    /**
     * This is set by withOptionsCompat or withOptionsBundle, whichever ran last with a non-null
     * argument.
     */
    public Bundle getOptionsBundle() {
        return optionsCompatBundle;
    }

    public String getPath() {
        return path;
    }

    public Object getTag() {
        return tag;
    }

    public int getTimeout() {
        return timeout;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Set the flag to turn off all router interceptions
     */
    public RouterOptions enableGreenChannel() {
        // These options have no way to switch it off again.
        this.greenChannel = true;
        return this;
    }

    public boolean isGreenChannel() {
        return greenChannel;
    }

    /**
     * Use router navigation without a context
     *
     * @return navigate result
     */
    public Object navigate() {
        // Passes a null context through to the router.
        return navigate(null);
    }

    /**
     * Use router navigation.
     *
     * @param context should  activity
     *
     * @return navigate result
     */
    public Object navigate(Context context) {
        return navigate(context, null);
    }

    /**
     * Use router navigation.
     *
     * @param context  should activity
     * @param callback events
     * @return navigate result
     */
    public Object navigate(Context context, RouterCallback callback) {
        // requestCode -1 marks a plain navigation with no result requested. The return value is
        // whatever the router's navigate returns.
        return RouterManager.getInstance().getRouter().navigate(context, this, -1, callback);
    }

    /**
     * Use router navigation.
     *
     * @param activity    should activity
     * @param requestCode requestCode
     */
    public void navigateForResult(Activity activity, int requestCode) {
        // The activity is the one that receives the result for requestCode.
        navigateForResultWithCallback(activity, requestCode, null);
    }

    @Override
    public String toString() {
        return "RouterOptions{" +
                "path='" + path + '\'' +
                ", url=" + uri +
                ", greenChannel=" + greenChannel +
                ", flags=" + flags +
                ", tag=" + tag +
                ", timeout=" + timeout +
                ", mBundle=" + mBundle +
                ", optionsCompat=" + optionsCompat +
                ", optionsCompatBundle=" + optionsCompatBundle +
                ", enterAnim=" + enterAnim +
                ", exitAnim=" + exitAnim +
                ", action='" + action + '\'' +
                '}';
    }

    /**
     * Use router navigation.
     *
     * @param activity    should activity
     * @param requestCode requestCode
     * @param callback    events
     */
    public void navigateForResultWithCallback(Activity activity, int requestCode, RouterCallback callback) {
        // The navigate result is dropped here.
        RouterManager.getInstance().getRouter().navigate(activity, this, requestCode, callback);
    }

    public RouterOptions withBoolean(@Nullable String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

}
