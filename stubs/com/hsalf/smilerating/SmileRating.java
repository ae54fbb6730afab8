package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the smile rating widget: a row of five labelled faces; tapping one selects it.
 */
public class SmileRating extends LinearLayout {
    public static final int NONE = -1;
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private static final String[] FACES = {"Terrible", "Bad", "Okay", "Good", "Great"};

    private int selectedSmile = NONE;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each face is a plain text label in an equal-width cell, and a tap only highlights it;
        // the library draws animated smileys and notifies a selection listener.
        for (int i = 0; i < FACES.length; i++) {
            final int smile = i;
            TextView face = new TextView(context);
            face.setText(FACES[i]);
            face.setGravity(Gravity.CENTER);
            face.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(smile);
                }
            });
            addView(face, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void select(int smile) {
        selectedSmile = smile;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == smile ? Color.LTGRAY : Color.TRANSPARENT);
        }
    }

    /** The tapped face, or NONE before any tap. */
    public int getSelectedSmile() {
        return selectedSmile;
    }
}
