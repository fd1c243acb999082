/*
 * Turns an HTML string into a Spannable for a TextView. Images are fetched asynchronously with
 * Picasso, and links are rewritten so that taps go through CustomTabs.openTab. getDrawable hands
 * Html an empty placeholder right away. When the bitmap arrives, the placeholder takes the loaded
 * drawable, sets its bounds and re-sets the TextView's text, so the line is laid out again with
 * the new size. setClickListenerOnHtmlImageGetter separately lays a URLSpan over each image so
 * that image taps reach a Callback.
 */
package hsp.interchange.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import hsp.interchange.R;

/**
 * Image getter that loads HTML images online
 * and makes links clickable
 */
public class OnlineImageGetter implements Html.ImageGetter {
    Context imageContext;
    private TextView textView = null;

    public OnlineImageGetter(TextView textView, Context context) {
        this.textView = textView;
        this.imageContext = context;
    }

    public OnlineImageGetter() {
    }

    /**
     * Html.fromHtml is cast to Spannable and then copied into a SpannableStringBuilder, so that
     * URLSpans can be removed and replaced in place. On Android N and later the flag-taking
     * overload is used, and the older overload is used below it.
     */
    public static Spannable getSpannableHtmlWithImageGetter(TextView tv, String strHTML, Context context, final Activity activity) {
        Spannable sHTML;
        OnlineImageGetter ivImageGetter = new OnlineImageGetter(tv, context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sHTML = (Spannable) Html.fromHtml(strHTML, Html.FROM_HTML_MODE_LEGACY, ivImageGetter, null);
        } else {
            sHTML = (Spannable) Html.fromHtml(strHTML, ivImageGetter, null);
        }
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sHTML);

        URLSpan[] urls = strBuilder.getSpans(0, sHTML.length(), URLSpan.class);

        for (final URLSpan span : urls) {
            makeLinkClickable(strBuilder, span, activity);
        }

        return strBuilder;
    }

    /**
     * The start, end and flags are read before removeSpan, because a detached span no longer
     * reports its range. The new ClickableSpan covers exactly the same characters with the same
     * flags. The original URLSpan is then removed so that its default click handling does not also
     * fire.
     */
    public static void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, final Activity activity) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CustomTabs.openTab(activity, span.getURL());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Each ImageSpan keeps its picture. A URLSpan over the same range with the same flags is added
     * on top of it, and its onClick passes the image source to cb instead of opening it as a link.
     */
    public static void setClickListenerOnHtmlImageGetter(Spannable strBuilder, final Callback cb, boolean unusedFlag) {
        int len = strBuilder.length();
        for (final ImageSpan span : strBuilder.getSpans(0, len, ImageSpan.class)) {
            int flags = strBuilder.getSpanFlags(span);
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            strBuilder.setSpan(new URLSpan(span.getSource()) {
                @Override
                public void onClick(View widget) {
                    cb.onImageClick(span.getSource());
                }
            }, start, end, flags);
        }
    }

    /**
     * Html calls this method once for each img tag while parsing, and it returns before the
     * download finishes. The returned object is also the Picasso Target, so the later load
     * callback updates the same drawable that the ImageSpan holds.
     */
    @Override
    public Drawable getDrawable(String source) {
        BitmapDrawablePlaceHolder drawable = new BitmapDrawablePlaceHolder();
        Picasso
                .with(imageContext)
                .load(source)
                .placeholder(R.drawable.eye_gray)
                .into(drawable);
        return drawable;
    }

    public interface Callback {
        void onImageClick(String url);
    }

    /**
     * An inner (non-static) class, so that it can reach imageContext and textView. It draws the
     * wrapped drawable once one is set and draws nothing before that.
     */
    private class BitmapDrawablePlaceHolder extends BitmapDrawable implements Target {

        protected Drawable placeholderDrawable;

        @Override
        public void draw(final Canvas canvas) {
            if (placeholderDrawable != null) {
                placeholderDrawable.draw(canvas);
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Creating the drawable with the context's Resources lets it use the screen density
            // when reporting its intrinsic size.
            BitmapDrawable d = new BitmapDrawable(imageContext.getResources(), bitmap);
            setDrawable(d);
        }

        @Override
        public void onBitmapFailed(Drawable f) {

        }

        @Override
        public void onPrepareLoad(Drawable arg0) {

        }

        /**
         * Uses the drawable's intrinsic size. For example, a 400 by 300 image gets inner bounds of
         * (0, -180, 400, 240), which shifts its drawing up by 180 pixels. The outer bounds become
         * (0, 0, 400, 277), since 300 / 1.08 is truncated to 277, and these outer bounds give the
         * space reserved in the text line.
         */
        public void setDrawable(Drawable drawable) {
            this.placeholderDrawable = drawable;
            int width = drawable.getIntrinsicWidth();
            double height = drawable.getIntrinsicHeight();
            drawable.setBounds(0, -180, width, (int) (height / 1.25));

            setBounds(0, 0, width, (int) (height / 1.08));

            if (textView != null) {
                // re-set the text so the loaded image is laid out again
                textView.setText(textView.getText());
            }
        }

        @Override
        public void setGravity(int gravity) {
            super.setGravity(gravity);
        }
    }

}
