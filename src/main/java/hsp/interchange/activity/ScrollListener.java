package hsp.interchange.activity;

/**
 * Host callback for pages that restore a shared scroll position.
 */
public interface ScrollListener {

    int getCurrentScrollIndex();

    void onScrollChanged(int index);
}
