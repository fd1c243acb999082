/*
 * Declares what a card adapter exposes: the card at a position, the card count, a base elevation,
 * and the constant 8 named MAX_ELEVATION_FACTOR.
 */
package hsp.interchange.adapter;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;


    CardView getCardViewAt(int position);

    int getCount();

    float getBaseElevation();


}
