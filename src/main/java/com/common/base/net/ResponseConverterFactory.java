package com.common.base.net;

import androidx.annotation.NonNull;

import com.common.base.utils.CheckUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson-backed factory that unwraps server envelopes through ResponseBodyConverter.
 */
public class ResponseConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static ResponseConverterFactory create(@NonNull Gson gson) {
        return new ResponseConverterFactory(gson);
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public ResponseConverterFactory(@NonNull Gson gson) {
        CheckUtils.checkNotNull(gson, "gson can not be null.");
        this.gson = gson;
    }

    @Nullable
    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit) {
        // This never returns null, so Retrofit gives every request body type to this factory.
        // Factories added later are not consulted for request bodies.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit) {

        // Every response type is accepted here too. The envelope class is chosen separately for
        // each body inside ResponseBodyConverter.
        return new ResponseBodyConverter<>(gson, TypeToken.get(type));
    }
}
