/*
 * Supplies a map of string parameters on request.
 */
package app.applog;

import java.util.Map;

public interface ParamsProvider {

    Map<String, String> getParams();
}
