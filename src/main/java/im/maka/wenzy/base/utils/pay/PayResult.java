/*
 * Pulls the resultStatus field out of a payment result string. Call parse first: getResultStatus
 * returns null until then.
 */
package im.maka.wenzy.base.utils.pay;

/**
 * The result string the Alipay SDK's PayTask.pay returns: fields written as key={value} and
 * joined by ';', e.g. "resultStatus={9000};memo={};result={...}".
 */
public class PayResult {
    private final String rawResult;
    private String resultStatus;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    /** Reads resultStatus; it stays null when the field is absent. */
    public void parse() {
        String prefix = "resultStatus={";
        int start = rawResult == null ? -1 : rawResult.indexOf(prefix);
        if (start < 0) {
            return;
        }
        start += prefix.length();
        int end = rawResult.indexOf('}', start);
        // For "resultStatus={9000};memo={}" start lands at 14, just past the prefix, and end at
        // the next '}', so resultStatus is "9000". With no closing brace it stays null.
        resultStatus = end < 0 ? null : rawResult.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
