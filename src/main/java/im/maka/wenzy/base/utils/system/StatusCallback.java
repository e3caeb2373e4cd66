package im.maka.wenzy.base.utils.system;

/**
 * What a photo request falls back on when its image fails to load ({@link PhotoRequest#fallback}).
 */
public interface StatusCallback {
}
