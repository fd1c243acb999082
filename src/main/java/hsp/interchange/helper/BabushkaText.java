/*
 * A TextView whose text is assembled from an ordered list of Pieces, each carrying its own
 * styling. display concatenates all pieces' text and then applies each piece's spans over its own
 * character range. Adding, replacing or removing pieces only edits the list, so display must be
 * called to show the change; changeTextColor calls it itself. Pieces are created through
 * Piece.Builder, whose defaults come from static fields.
 */
package hsp.interchange.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BabushkaText extends TextView {
	private static float DEFAULT_RELATIVE_TEXT_SIZE = 1f;
	/**
	 * Overwritten by every instance's init, so Builders created later default to the text size in
	 * pixels of the most recently constructed view.
	 */
	private static int DEFAULT_ABSOLUTE_TEXT_SIZE;

	private List<Piece> mPieces;

	public BabushkaText(Context context) {
		super(context);
		init();
	}

	public BabushkaText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BabushkaText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void addPiece(Piece piece) {
		mPieces.add(piece);
	}

	public void addPiece(Piece piece, int index) {
		mPieces.add(index, piece);
	}

	/**
	 * Recolors every piece and redisplays immediately.
	 */
	public void changeTextColor(int color) {
		for (Piece piece : mPieces) {
			piece.setTextColor(color);
		}
		display();
	}

	/**
	 * Two passes: the first builds the full string, the second applies spans at a running offset;
	 * pieces "Hi " and "there" get ranges [0,3) and [3,8).
	 */
	public void display() {
		StringBuilder text = new StringBuilder();
		for (Piece piece : mPieces) {
			text.append(piece.text);
		}
		SpannableString formattedText = new SpannableString(text.toString());
		int spanPosition = 0;
		for (Piece piece : mPieces) {
			applySpannablesTo(piece, formattedText, spanPosition, spanPosition
					+ piece.text.length());
			spanPosition += piece.text.length();
		}
		setText(formattedText);
	}

	/**
	 * Returns null when out of range, whereas removePiece and replacePieceAt throw for a bad
	 * index.
	 */
	public Piece getPiece(int index) {
		return index >= 0 && index < mPieces.size() ? mPieces.get(index) : null;
	}

	public void removePiece(int index) {
		mPieces.remove(index);
	}

	public void replacePieceAt(int index, Piece piece) {
		mPieces.set(index, piece);
	}

	/**
	 * Replaces the list and clears the shown text at once.
	 */
	public void reset() {
		mPieces = new ArrayList<>();
		setText("");
	}

	/**
	 * Style, both sizes and foreground color are always applied; exclusive-exclusive spans do not
	 * grow when text is inserted at their edges.
	 */
	private void applySpannablesTo(Piece piece, SpannableString formattedText,
                                   int startPosition, int endPosition) {
		if (piece.subscript) {
			formattedText.setSpan(new SubscriptSpan(), startPosition,
					endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (piece.superscript) {
			formattedText.setSpan(new SuperscriptSpan(), startPosition,
					endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (piece.strike) {
			formattedText.setSpan(new StrikethroughSpan(), startPosition,
					endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (piece.underline) {
			formattedText.setSpan(new UnderlineSpan(), startPosition,
					endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		formattedText.setSpan(new StyleSpan(piece.style), startPosition,
				endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		formattedText.setSpan(new AbsoluteSizeSpan(piece.textSize),
				startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The relative span scales the absolute size, so the default 1f leaves it unchanged.
		formattedText.setSpan(new RelativeSizeSpan(piece.textSizeRelative),
				startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		formattedText.setSpan(new ForegroundColorSpan(piece.textColor),
				startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// White means no background, so a piece cannot get an explicit white background span.
		if (piece.backgroundColor != Color.WHITE) {
			formattedText.setSpan(new BackgroundColorSpan(
					piece.backgroundColor), startPosition, endPosition,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	private void init() {
		mPieces = new ArrayList<>();
		DEFAULT_ABSOLUTE_TEXT_SIZE = (int) getTextSize();
	}

	/**
	 * Styling fixed at build time; only text and textColor can change afterwards.
	 */
	public static class Piece {
		private String text;
		private final boolean underline;
		private final boolean strike;
		private final boolean superscript;
		private final boolean subscript;
		private final int style;
		private final int textSize;
		private int textColor;
		private final float textSizeRelative;
		private final int backgroundColor;

		/**
		 * Changing a piece's text shifts the ranges of every later piece, which display
		 * recomputes.
		 */
		public void setText(String text) {
			this.text = text;
		}

		public void setTextColor(int textColor) {
			this.textColor = textColor;
		}

		public Piece(Builder builder) {
			text = builder.text;
			textSize = builder.textSize;
			textColor = builder.textColor;
			backgroundColor = builder.backgroundColor;
			textSizeRelative = builder.textSizeRelative;
			style = builder.style;
			underline = builder.underline;
			superscript = builder.superscript;
			subscript = builder.subscript;
			strike = builder.strike;
		}

		public static class Builder {
			private final String text;
			/**
			 * Read when the Builder is created, not when build is called.
			 */
			private int textSize = DEFAULT_ABSOLUTE_TEXT_SIZE;
			private int textColor = Color.BLACK;
			private int backgroundColor = Color.WHITE;
			private float textSizeRelative = DEFAULT_RELATIVE_TEXT_SIZE;
			private int style = Typeface.NORMAL;
			private boolean underline = false;
			private boolean strike = false;
			private boolean superscript = false;
			private boolean subscript = false;

			public Builder(String text) {
				this.text = text;
			}

			public Builder backgroundColor(int backgroundColor) {
				this.backgroundColor = backgroundColor;
				return this;
			}

			public Piece build() {
				return new Piece(this);
			}

			public Builder strike() {
				strike = true;
				return this;
			}

			public Builder style(int style) {
				this.style = style;
				return this;
			}

			public Builder subscript() {
				subscript = true;
				return this;
			}

			public Builder superscript() {
				superscript = true;
				return this;
			}

			public Builder textColor(int textColor) {
				this.textColor = textColor;
				return this;
			}

			public Builder textSize(int textSize) {
				this.textSize = textSize;
				return this;
			}

			public Builder textSizeRelative(float textSizeRelative) {
				this.textSizeRelative = textSizeRelative;
				return this;
			}

			public Builder underline() {
				underline = true;
				return this;
			}
		}
	}
}
