/*
 * Describes a page by its path, title and extra JSON fields.
 */
package app.applog;

import org.json.JSONObject;

public interface PageInfo {

    JSONObject getExtras();

    String path();

    String title();
}
