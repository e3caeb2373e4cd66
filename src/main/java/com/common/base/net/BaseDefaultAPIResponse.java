package com.common.base.net;

/**
 * Envelope for a body with none of the known keys; ResponseBodyConverter nests such a body as data
 * under code 200: {"code": 200, "message": "", "data": ...}, the shape of DefaultAPIResponseV1.
 */
public class BaseDefaultAPIResponse<T> extends DefaultAPIResponseV1<T> {
}
