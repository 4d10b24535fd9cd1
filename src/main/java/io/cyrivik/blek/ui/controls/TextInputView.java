/*
 * Edit text control that registers a TextInputWatcher on itself in the constructor, so the watcher
 * is active before any field is assigned. Until a caller sets them, the flags are false and the
 * language and listener are null; the getters return the fields unchanged.
 */
package io.cyrivik.blek.ui.controls;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.InputLanguage;
import unnamed.TextInputListener;
import unnamed.TextInputWatcher;

/**
 * The text input control: what is typed into it goes to its listener as added text and removed
 * characters. textHidden marks text that is not to be shown or logged.
 */
public class TextInputView extends AppCompatEditText {
    public boolean debug;
    public InputLanguage inputLanguages;
    /**
     * Null until assigned, since this class never sets it.
     */
    public TextInputListener textInputListener;
    public boolean textHidden;

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextInputWatcher(this));
    }

    public boolean getDebug() {
        return debug;
    }

    public InputLanguage getInputLanguages() {
        return inputLanguages;
    }

    public TextInputListener getTextInputListener() {
        return textInputListener;
    }

    public boolean getTextHidden() {
        return textHidden;
    }
}
