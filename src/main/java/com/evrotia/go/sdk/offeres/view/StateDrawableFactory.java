package com.evrotia.go.sdk.offeres.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public final class StateDrawableFactory extends View {

    public StateDrawableFactory(Context context) {
        super(context);
    }


    /**
     * Needs at least two drawables: the normal one first, then the pressed or focused one.
     */
    public static StateListDrawable createStateDrawable(Drawable... args) {
        StateListDrawable result = new StateListDrawable();
        Drawable normalBackground = args[0];
        Drawable focusBackground = args[1];

        // StateListDrawable uses the first state that matches, so the pressed and focused states
        // must come before plain enabled; the empty set, such as a disabled view, shows the normal one.
        result.addState(PRESSED_ENABLED_STATE_SET, focusBackground);
        result.addState(ENABLED_FOCUSED_STATE_SET, focusBackground);
        result.addState(ENABLED_STATE_SET, normalBackground);
        result.addState(FOCUSED_STATE_SET, focusBackground);
        result.addState(EMPTY_STATE_SET, normalBackground);

        return result;
    }

}
