/*
 * Turns custom `mxgsa` tags found while HTML is parsed into blue, non-underlined clickable spans
 * that open `ShowTopPicDetailActivity` for the topic id given to the constructor. `handleTag`
 * stores the output length at the opening tag. At the closing tag it spans the text between that
 * start and the current length. The start is held in a single field, so each closing tag spans
 * back to the most recent opening tag.
 */
package com.daltaria.square;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.daltaria.BaseConstant;
import com.daltaria.R;

import org.xml.sax.XMLReader;

public class ShowLinkHandler implements Html.TagHandler {
    private Context context;
    String topicid;
    public ShowLinkHandler(Context context,String topicid) {
        this.context = context;
        this.topicid=topicid;
    }

    /**
     * `sIndex` holds the output length at the opening tag and `eIndex` the length at the closing
     * tag. For "ab<mxgsa>cd</mxgsa>" they are 2 and 4, so the span covers "cd".
     */
    private int sIndex = 0;
    private int eIndex = 0;

    @Override
    @SuppressLint("DefaultLocale")
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The tag name is lower-cased before comparing, so `MXGSA` also matches. Every other tag
        // is left untouched here.
        if (tag.toLowerCase().equals("mxgsa")) {
            if (opening) {
                sIndex = output.length();
            } else {
                eIndex = output.length();
                // `SPAN_EXCLUSIVE_EXCLUSIVE` keeps text inserted at either edge of the span
                // outside the link.
                output.setSpan(new MxgsaSpan(), sIndex, eIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
    }


    private class MxgsaSpan extends ClickableSpan implements View.OnClickListener {
        // do something when clickable
        @Override
        public void onClick(View widget) {
            if (widget instanceof TextView) {
                ((TextView) widget).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            Intent twoIntent = new Intent(ShowLinkHandler.this.context, ShowTopPicDetailActivity.class);
            // The topic id string is parsed at click time, so a non-numeric id throws
            // `NumberFormatException` here.
            twoIntent.putExtra(BaseConstant.SHOW_ID, Integer.parseInt(topicid));
            context.startActivity(twoIntent);
        }

        // link color, no underline
        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass sets the default link styling first; the colour and underline are
            // then overridden.
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(context, R.color.color_blue));
            ds.setUnderlineText(false);
        }
    }

}
