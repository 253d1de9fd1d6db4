/*
 * Turns expression codes in a string into inline images. It matches a regex given by the caller
 * and sets an ImageSpan over each code that is recognized.
 */
package com.daltaria.live.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字里的表情符号(如"/:e01")换成表情图片
 */
public class ExpressionUtil {

    /**
     * Each image is 20dp square, for example 40px at density 2.0. The span covers only the code's
     * own length: for a match "/:e01ab" it covers 5 chars and the search resumes after them. A
     * match with no known code moves the search on by one char.
     */
    public static SpannableStringBuilder getExpressionString(Context context, String text, String regex) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = Pattern.compile(regex).matcher(builder);
        int size = (int) (context.getResources().getDisplayMetrics().density * 20);
        int from = 0;
        while (matcher.find(from)) {
            // 匹配可能连着后面的文字，取它开头的表情名
            String name = Expressions.findName(matcher.group());
            if (name == null) {
                from = matcher.start() + 1;
            } else {
                Drawable drawable = context.getResources().getDrawable(Expressions.getImage(name));
                drawable.setBounds(0, 0, size, size);
                builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.start() + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = matcher.start() + name.length();
            }
        }
        return builder;
    }
}
