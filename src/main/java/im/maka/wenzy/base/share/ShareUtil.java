/*
 * Builds share requests along three routes. The WeChat methods wrap an SDK media object (an image
 * path, a web page or a mini program) in a WXMediaMessage and pass it to send, which registers the
 * app id, stamps a transaction id and picks chat or moments. The system routes build an
 * ACTION_SEND intent whose stream is a FileProvider content URI from uriFor. When a package is
 * named, uriFor also grants that package read access; the WeChat image path and shareFile2Platform
 * rely on this so the receiving app can open the file.
 */
package im.maka.wenzy.base.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import im.maka.wenzy.R;
import im.maka.wenzy.base.utils.SocialConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONObject;

/**
 * Shares straight through the WeChat SDK (images, web pages, mini programs) or through the system
 * share sheet (files). The WeChat methods return what the SDK's sendReq returns: false when WeChat
 * can't take the request.
 */
public class ShareUtil {
    /**
     * The package WeChat is installed under; shareToWXUseSdk grants it read access to the image's
     * content URI.
     */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    /**
     * Thumbnail edge in pixels; the mini program thumb is scaled to 150x150 whatever its aspect
     * ratio.
     */
    private static final int THUMB_SIZE = 150;

    private ShareUtil() {
    }

    /** Sends a local image to a WeChat chat, or to moments when isCircle. */
    public static boolean shareToWXUseSdk(Context context, File imageFile, String text, boolean isCircle) {
        // Returns false without touching the SDK when there is nothing to send.
        if (context == null || imageFile == null || !imageFile.exists()) {
            return false;
        }
        WXImageObject image = new WXImageObject();
        // WeChat gets a content URI string, not the file path, and uriFor grants WECHAT_PACKAGE
        // read access first. The file must lie under a path the app's FileProvider covers, or
        // getUriForFile throws IllegalArgumentException.
        image.setImagePath(uriFor(context, imageFile, WECHAT_PACKAGE).toString());
        WXMediaMessage message = new WXMediaMessage(image);
        message.description = text;
        return send(context, message, "img", isCircle);
    }

    /** Sends a web page link with title and description and no thumbnail. */
    public static boolean shareUrlToWxNoImage(Context context, String url, String title, String content, boolean isCircle) {
        // title and content may be null; only a missing context or url stops the call.
        if (context == null || url == null) {
            return false;
        }
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = content;
        return send(context, message, "webpage", isCircle);
    }

    /** Sends a mini program page (path) with url as the page for old WeChat versions. */
    public static boolean shareAppletsToWX(Context context, String url, String path, String title, String description, Bitmap thumb) {
        if (context == null) {
            return false;
        }
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.webpageUrl = url;
        program.userName = MINI_PROGRAM_ID;
        program.path = path;
        // Always the release build of the mini program, and send is passed false, so it always
        // goes to a chat, never to moments.
        program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage message = new WXMediaMessage(program);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            // Scaling to a fixed square happens before toJpeg compresses at quality 85. Without a
            // thumb the message carries no thumbData.
            message.thumbData = toJpeg(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        return send(context, message, "miniProgram", false);
    }

    /**
     * Offers the file named by params ("file", "filename", "content") through the system share
     * sheet with the given type. Returns an error message, or null once the sheet is started.
     */
    public static String shareBySystem(Context context, String title, String content, String mimeType, JSONObject params) {
        // optString gives "" for a missing key, so a missing "file" makes path empty and returns
        // the failure text. params and context are used without a null check.
        String path = params.optString("file");
        File file = new File(path);
        if (path.isEmpty() || !file.exists()) {
            return context.getString(R.string.text_share_failed);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // A "content" entry in params wins over the content argument.
        intent.putExtra(Intent.EXTRA_TEXT, params.optString("content", content));
        // No package is named here, so uriFor makes no grant; read access rides on the
        // FLAG_GRANT_READ_URI_PERMISSION flag set on the intent below.
        intent.putExtra(Intent.EXTRA_STREAM, uriFor(context, file, null));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.text_share_to));
        // NEW_TASK lets a non-activity context, such as the application context, start the
        // chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
            return null;
        } catch (ActivityNotFoundException e) {
            return context.getString(R.string.text_share_failed);
        }
    }

    /** Hands a file to the app of the given package; false when the file or the app is missing. */
    public static boolean shareFile2Platform(Context context, File file, String packageName) {
        if (context == null || file == null || !file.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        // The MIME type is the provider's answer for the file's content URI. uriFor is called
        // twice, and only the second call grants packageName read access.
        intent.setType(context.getContentResolver().getType(uriFor(context, file, null)));
        intent.putExtra(Intent.EXTRA_STREAM, uriFor(context, file, packageName));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Creates and registers a fresh API handle on every send. The transaction id is kind plus the
     * current milliseconds, e.g. "img" at 1234 ms gives "img1234". isCircle true picks
     * WXSceneTimeline (moments) and false picks WXSceneSession (chat). The result is sendReq's
     * boolean, unchanged.
     */
    private static boolean send(Context context, WXMediaMessage message, String kind, boolean isCircle) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, SocialConfig.WECHAT_APP_ID, true);
        api.registerApp(SocialConfig.WECHAT_APP_ID);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = kind + System.currentTimeMillis();
        req.message = message;
        req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    /** A content URI of the app's file provider, readable by the given package when one is named. */
    private static Uri uriFor(Context context, File file, String grantTo) {
        // The authority is the app's package name plus ".fileprovider", so the manifest's provider
        // must declare exactly that authority.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        if (grantTo != null) {
            context.grantUriPermission(grantTo, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return uri;
    }

    private static byte[] toJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream lives in memory, so it needs no closing.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
