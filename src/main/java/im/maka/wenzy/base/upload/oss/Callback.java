/*
 * Delivers an async outcome, either a typed result or an error text with a code, and each handler
 * returns a Task.
 */
package im.maka.wenzy.base.upload.oss;

public interface Callback<Result>{
    Task onResponse(Result result);

    Task onError(String error, int code);
}
