package im.maka.wenzy.base.view;

/**
 * Adds callbacks for a share's success, and its failure with a message.
 */
public interface IShareBaseView extends IBaseView {

    void onShareSuccess();

    void onShareFail(String msg );
}
