/*
 * Wraps an ApiException so that holders compare and hash by the wrapped exception: two holders are
 * equal when their exceptions are equal or both null, and hashCode follows the same rule.
 */
package im.maka.wenzy.base.utils.http;

import im.maka.wenzy.base.utils.http.exception.ApiException;

public class ApiErrorHolder {
    public ApiException apiException;

    public ApiErrorHolder(ApiException apiException) {
        this.apiException = apiException;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // Requires an exact class match, so a subclass never equals a plain holder.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        ApiErrorHolder that = (ApiErrorHolder) other;
        return apiException != null ? apiException.equals(that.apiException) : that.apiException == null;
    }

    @Override
    public int hashCode() {
        return apiException != null ? apiException.hashCode() : 0;
    }
}
