/*
 * Declares an ARouter provider that builds a URL from a base URL and an int type.
 */
package com.common.base.router.services.templates;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface UrlProvider extends IProvider {
    String buildUrl(String baseUrl, int type);
}
