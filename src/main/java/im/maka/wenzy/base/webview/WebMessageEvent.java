/*
 * Builds one JavaScript statement that calls window._onWebMessage only if the page defines it,
 * passing an action and string arguments. The constructor escapes each value into a single-quoted
 * literal and stores the finished text, which toJavascriptString returns unchanged.
 */
package im.maka.wenzy.base.webview;

public class WebMessageEvent {
    private final String mJavascript;

    /**
     * Example: action "save" with the argument "it's" yields
     * window._onWebMessage&&window._onWebMessage('save','it\'s'). With no arguments, only the
     * action is passed.
     */
    public WebMessageEvent(String action, String ...args) {
        StringBuilder js = new StringBuilder("window._onWebMessage&&window._onWebMessage(");
        js.append("'").append(escapeJs(action)).append("'");
        for (String arg : args) {
            js.append(",").append("'").append(escapeJs(arg)).append("'");
        }
        js.append(")");

        mJavascript = js.toString();
    }

    public String toJavascriptString() {
        return mJavascript;
    }

    private static String escapeJs(String value) {
        // A null value becomes the text "null" here instead of failing.
        String s = String.valueOf(value);
        StringBuilder out = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '"': out.append("\\\""); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }
}
