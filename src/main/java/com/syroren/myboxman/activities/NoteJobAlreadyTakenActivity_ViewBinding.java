/*
 * Assigns the toolbar and the back text view of NoteJobAlreadyTakenActivity from the given root,
 * or from the window decor view, and nulls both in unbind. No click is bound here; the back view's
 * listener is set by the activity itself.
 */
package com.syroren.myboxman.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class NoteJobAlreadyTakenActivity_ViewBinding implements Unbinder {
    private NoteJobAlreadyTakenActivity target;

    public NoteJobAlreadyTakenActivity_ViewBinding(NoteJobAlreadyTakenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoteJobAlreadyTakenActivity_ViewBinding(NoteJobAlreadyTakenActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", CustomFont.class);
    }

    @Override
    public void unbind() {
        NoteJobAlreadyTakenActivity target = this.target;
        // Calling unbind twice throws, because target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvBack = null;
    }
}
