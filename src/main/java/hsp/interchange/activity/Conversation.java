package hsp.interchange.activity;

import android.os.Bundle;

/**
 * One of the four conversation books (SelectConversation, extra "book" 0 intro .. 3 third book).
 * The book's files are read from ConversationLearning/conversation/book&lt;n&gt;/ and shown and
 * played as NewConversationSingle does, in the book's colours.
 */
public class Conversation extends NewConversationSingle {

    private static final String[] BOOK_TITLES = {"Intro Book", "First Book", "Second Book", "Third Book"};

    @Override
    protected void readExtras() {
        int index = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            index = extras.getInt("book");
        }
        if (index < 0 || index > 3) {
            index = 0;
        }
        book = index + 1;
        bookId = String.valueOf(index);
        title = BOOK_TITLES[index];
        // A zip-style name, as the downloads store it: the folder is the part before the dot, and
        // AudioService also reads the part after it.
        file = "book" + index + ".zip";
    }
}
