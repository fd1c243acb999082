package hsp.interchange.activity;

import androidx.recyclerview.widget.RecyclerView;

import hsp.interchange.adapter.FourbooksAdapter;

/**
 * A downloaded "four books" item (BookDownloadAdapter type "3": book id, title, file). Its files
 * live under ConversationLearning/conversation/FourBooks/; the pictures in pics/ are shown as
 * FourbooksAdapter covers and a tap opens ReviewMedia with bookname "FourBooks/" (AudioService then
 * reads the FourBooks folder).
 */
public class FourBooks extends NewConversationSingle {
    {
        bookname = "FourBooks/";
        picsFolder = "pics";
    }

    @Override
    protected RecyclerView.Adapter makeAdapter() {
        return new FourbooksAdapter(this, subTitles, pics);
    }
}
