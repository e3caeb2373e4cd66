package im.maka.wenzy.base.utils.system;

/**
 * A custom transform of a photo request's bitmap ({@link PhotoRequest#transform}).
 */
public interface BitmapLoader {
}
