/*
 * An immutable pair of int values fixed at construction and read back through getTitle and
 * getText.
 */
package hsp.interchange.model;

public class CardItem {
    private int mTitleResource;
    private int mTextResource;

    public CardItem(int title, int text) {
        mTitleResource = title;
        mTextResource = text;
    }
    public int getText() {
        return mTextResource;
    }

    public int getTitle() {
        return mTitleResource;
    }
}
