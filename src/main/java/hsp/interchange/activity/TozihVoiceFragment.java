/*
 * Displays one block of HTML text inside a fragment. newInstance puts the text and a language flag
 * into the fragment's arguments. onCreateView reads them back, renders the HTML, and switches to
 * left-to-right direction only when the flag is set.
 */
package hsp.interchange.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hsp.interchange.R;

/**
 * Description tab of the content screens: shows one HTML text (description, Persian or English).
 * English text is laid out left to right.
 */
public class TozihVoiceFragment extends Fragment {

    private static final String ARG_TEXT = "text";
    private static final String ARG_ENGLISH = "isEnglish";

    /**
     * Defaults to the non-English case, which keeps the view's own text direction.
     */
    public static TozihVoiceFragment newInstance(String text) {
        return newInstance(text, false);
    }

    /**
     * The values go into the arguments bundle, not fields, so they survive the system recreating
     * the fragment.
     */
    public static TozihVoiceFragment newInstance(String text, boolean isEnglish) {
        TozihVoiceFragment fragment = new TozihVoiceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        args.putBoolean(ARG_ENGLISH, isEnglish);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tozih, container, false);
        TextView textView = (TextView) view.findViewById(R.id.text);
        String text = getArguments() != null ? getArguments().getString(ARG_TEXT) : null;
        // A null text is shown as an empty string instead of being passed to Html.fromHtml.
        textView.setText(text == null ? "" : Html.fromHtml(text));
        if (getArguments() != null && getArguments().getBoolean(ARG_ENGLISH)) {
            textView.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        return view;
    }
}
