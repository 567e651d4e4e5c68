// Plain stand-in for the ad SDK's banner view: a grey box with the word "AD" where the ad would be.
package com.adyouzi.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, String placeId) {
        super(context);
        setText("AD");
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        setContentDescription("AD " + placeId);
    }
}
