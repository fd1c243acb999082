package hsp.interchange.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Only the type of an unused field in NewDict (its suggestions use a plain ArrayAdapter).
 */
public class AutoCompleteAdapter extends ArrayAdapter<String> {

    public AutoCompleteAdapter(Context context, int resource) {
        super(context, resource);
    }
}
