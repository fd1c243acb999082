package hsp.interchange.activity;

/**
 * A pager page whose list can be scrolled to a given position.
 */
public interface ScrollRefreshable {

    void refreshScroll(int position);
}
