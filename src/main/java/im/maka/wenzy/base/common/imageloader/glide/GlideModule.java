/*
 * Glide-wide configuration picked up through the annotation when Glide initialises. applyOptions
 * sizes the disk cache, the memory cache and the bitmap pool. registerComponents routes network
 * loads through an OkHttp client that carries the progress interceptor, 15-second timeouts and
 * server certificate and hostname checks. It also adds loaders and decoders for base64 strings,
 * SVG and GIF data.
 */
package im.maka.wenzy.base.common.imageloader.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.StreamGifDecoder;
import com.bumptech.glide.module.AppGlideModule;
import com.common.base.utils.MemoryUtils;
import com.common.imageloader.gif.ByteBufferGifCropDecoder;
import com.common.imageloader.gif.GifCropDrawable;
import com.spx.gifdecoder.GifByteBufferDecoder;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import im.maka.wenzy.base.common.imageloader.glide.okhttp.ProgressInterceptor;
import com.common.imageloader.svg.SvgDecoder;
import com.common.imageloader.svg.SvgDrawableTranscoder;
import com.caverock.androidsvg.SVG;
import im.maka.wenzy.base.utils.CacheManager;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.common.core.Logger;

import okhttp3.OkHttpClient;

@com.bumptech.glide.annotation.GlideModule
public class GlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 500 * 1024 * 1024 is 524,288,000 bytes, within int range, stored in the folder
        // CacheManager provides.
        builder.setDiskCache(new DiskLruCacheFactory(CacheManager.getInstance().getImageCacheFolder(), 500 * 1024 * 1024));
        // Defaults to a dynamic calculation with MemorySizeCalculator.
        builder.setMemoryCache(new LruResourceCache(MemoryUtils.getCacheSize(context)));
        // The memory cache and the bitmap pool each get the full MemoryUtils size, so together
        // they can hold up to twice that amount.
        builder.setBitmapPool(new LruBitmapPool(MemoryUtils.getCacheSize(context)));
    }

    //返回信任证书
    private SSLContext getSSLContext() {
        // Each call builds a fresh trust manager and SSLContext, and returns null if the context
        // cannot be created or initialised.
        X509TrustManager x509TrustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType)
                    throws CertificateException {
                // A null or empty chain is rejected with IllegalArgumentException rather than
                // CertificateException.
                if (chain == null) {
                    throw new IllegalArgumentException("checkServerTrusted:x509Certificate array isnull");
                }

                if (!(chain.length > 0)) {
                    throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
                }
                try {
                    // Checks only the leaf certificate's validity dates, then lets the platform's
                    // default trust store verify the whole chain.
                    chain[0].checkValidity();
                } catch (Exception e) {
                    throw new CertificateException("Certificate not valid or trusted.");
                }
                // 由系统默认的信任库校验证书链
                getDefaultTrustManager().checkServerTrusted(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        SSLContext ctx = null;
        try {
            ctx = SSLContext.getInstance("SSL");
            ctx.init(null, new TrustManager[]{x509TrustManager}, new SecureRandom());
        } catch (Throwable e) {
            Logger.i(GlideModule.class.getSimpleName(), "ssl出现异常");
        }
        return ctx;
    }

    /**
     * init with a null KeyStore loads the system's default trust store; the first X509 manager is
     * used, and any setup error surfaces as CertificateException.
     */
    private static X509TrustManager getDefaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Builds the client that serves every GlideUrl load once it replaces the default loader
        // below.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        /**
         * 进度监听机制
         * @see im.maka.wenzy.base.common.imageloader.glide.okhttp.ProgressInterceptor
         */
        builder.addInterceptor(new ProgressInterceptor());
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);

        /**
         * 服务器证书校验
         */
        if (getSSLContext() != null) {
            // The socket factory comes from a second, newly built context. The hostname check
            // rejects an empty host or an invalid session, then defers to the platform's default
            // verifier.
            builder.sslSocketFactory(getSSLContext().getSocketFactory())
                    .hostnameVerifier((hostname, session) -> {
                        if (hostname == null || hostname.isEmpty()) return false;
                        if (session == null || session.isValid() == false) return false;
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    });
        }
        OkHttpClient okHttpClient = builder.build();
        // Replacing the GlideUrl to InputStream loader sends HTTP(S) image fetches through this
        // client, which is how ProgressInterceptor sees their bytes.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));

        /**
         * base64资源
         */
        registry.prepend(String.class, ByteBuffer.class, new Base64LoaderFactory());

        /**
         * SVG 资源
         */
        registry
                .register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class,SVG.class,new SvgDecoder());

        List<ImageHeaderParser> imageHeaderParsers = registry.getImageHeaderParsers();
        // Shares Glide's header parsers, bitmap pool and array pool, so GIF frames reuse the same
        // memory pools as other images.
        ByteBufferGifCropDecoder byteBufferGifCropDecoder = new ByteBufferGifCropDecoder(context, imageHeaderParsers, glide.getBitmapPool(), glide.getArrayPool());

        //短视频封面 帧
        VideoDecoder.parcel(glide.getBitmapPool());

        // 切图部分替换为自己实现的GifCropDrawable
        registry.append("Animation", ByteBuffer.class, GifCropDrawable.class, byteBufferGifCropDecoder);
        GifByteBufferDecoder gifByteBufferDecoder =
                new GifByteBufferDecoder(context, imageHeaderParsers, glide.getBitmapPool(), glide.getArrayPool());
        // Prepended, so this decoder is tried before Glide's own ByteBuffer GIF decoder for
        // GifDrawable results.
        registry.prepend("Animation", ByteBuffer.class, GifDrawable.class, gifByteBufferDecoder);
        // The stream decoder reads the InputStream into a buffer and hands it to the same
        // GifByteBufferDecoder, so both sources decode GIFs the same way.
        registry.prepend("Animation", InputStream.class, GifDrawable.class,
                new StreamGifDecoder(imageHeaderParsers, gifByteBufferDecoder, glide.getArrayPool()));
    }

}
