/*
 * HTTP verb names kept as constants; interface fields are implicitly public static final.
 */
package im.maka.wenzy.base.utils.http;

public interface HttpMethod {

    String GET_METHOD = "GET";
    String POST_METHOD = "POST";
    String PUT_METHOD = "PUT";
    String DELETE_METHOD = "DELETE";
    String HEAD_METHOD = "HEAD";
    String PATCH_METHOD = "PATCH";
}
