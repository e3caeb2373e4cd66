package im.maka.wenzy.base.utils;

/**
 * What a RequestCallback receives with a result, a failure or a cancel; no caller reads a member of
 * it.
 */
public class TabEntry {
}
