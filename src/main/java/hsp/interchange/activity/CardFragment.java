/*
 * Inflates a single CardView layout and exposes the card through getCardView(), which returns null
 * until onCreateView has run.
 */
package hsp.interchange.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import hsp.interchange.R;

public class CardFragment extends Fragment {

    private CardView mCardView;

    public CardView getCardView() {
        return mCardView;
    }

    public CardFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adapter, container, false);
        mCardView = (CardView) view.findViewById(R.id.cardView);
        // CardView reserves shadow space from its maximum elevation. Setting it to eight times the
        // current value (for example, 2 becomes 16) lets the elevation rise that far later without
        // the card's size changing.
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * 8.0F);
        return view;
    }
}
