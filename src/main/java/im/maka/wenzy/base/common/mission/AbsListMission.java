/*
 * Keeps the page callback of a list load until cancel drops it. Subclasses read it through
 * getCallback and must check it for null before reporting a page.
 */
package im.maka.wenzy.base.common.mission;

/**
 * A paged list loaded for a Callback: loadData reads the first page, loadMoreData the next one.
 * Once cancelled the callback is dropped, so getCallback returns null.
 */
public abstract class AbsListMission<T> {
    private Callback<T> mCallback;

    public AbsListMission(Callback<T> callback) {
        mCallback = callback;
    }

    protected Callback<T> getCallback() {
        return mCallback;
    }

    public void cancel() {
        mCallback = null;
    }

    public abstract void loadData();

    public abstract void loadMoreData();
}
