/*
 * Applies one Typeface to every TextView anywhere under a layout by walking the view tree depth
 * first.
 */
package com.ui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Typefaceutils {
    public static void setTypeFaceForAll(ViewGroup myparentlayout,
                                         Typeface tf) {

        int childcount = myparentlayout.getChildCount();
        for (int i = 0; i < childcount; i++) {
            View child = myparentlayout.getChildAt(i);

            // Nested layouts are recursed into; other non-text views are left unchanged.
            if (child instanceof ViewGroup) {
                setTypeFaceForAll((ViewGroup) child, tf);
            } else if (child instanceof TextView)
                ((TextView) child).setTypeface(tf);
        }
    }
}
