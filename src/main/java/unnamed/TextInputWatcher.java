/*
 * Turns edits in a TextInputView into incremental events for its TextInputListener, reporting
 * inserted characters through onTextInput and deletions through onTextRemove rather than passing
 * the whole text. beforeTextChanged stores the old text. onTextChanged normalizes the old and new
 * text with the view's optional InputLanguage and sorts the change into an append, a trim from the
 * end, or a replaced tail. afterTextChanged empties the field once it holds a space or newline
 * outside a composing region, and detaches itself while doing so.
 */
package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.inputmethod.BaseInputConnection;

import io.cyrivik.blek.ui.controls.TextInputView;

import kotlin.text.StringsKt;

public final class TextInputWatcher implements TextWatcher {

    public final TextInputView inputView;

    /**
     * Text as it stood just before the current edit: set by beforeTextChanged and read by
     * onTextChanged, which depends on the TextWatcher contract calling them in that order.
     */
    public String previousText;

    public TextInputWatcher(TextInputView textInputView) {
        this.inputView = textInputView;
        this.previousText = "";
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        charSequence.getClass();
        if (this.inputView.getDebug()) {
            Log.d("TextInputView", "> beforeTextChanged: " + charSequence + ", start: " + start + ", count: " + count + ", after: " + after);
        }
        // Stored as a String so the snapshot keeps the pre-edit content after the live sequence is
        // modified.
        this.previousText = charSequence.toString();
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        charSequence.getClass();
        if (this.inputView.getDebug()) {
            String beforeText = this.previousText;
            Spannable spannable = charSequence instanceof Spannable ? (Spannable) charSequence : null;
            Log.d("TextInputView", ">> onTextChanged: '" + charSequence + "', beforeText: '" + beforeText + "' start: " + start + ", before: " + before + ", count: " + count + ", composing: " + (spannable == null ? "n/a" : BaseInputConnection.getComposingSpanStart(spannable) + ".." + BaseInputConnection.getComposingSpanEnd(spannable)));
        }
        // Old and new text go through the same normalize call so the prefix comparisons below work
        // in one form; without an InputLanguage the raw strings are compared.
        String oldText = this.previousText;
        InputLanguage languages = this.inputView.inputLanguages;
        String oldMapped = languages != null ? languages.normalize(oldText) : oldText;
        String newText = charSequence.toString();
        String newMapped = languages != null ? languages.normalize(newText) : newText;
        // Text was only appended
        if (StringsKt.startsWith(newMapped, oldMapped, false)) {
            // Example: old "ab" and new "abc" report "c". When the normalized texts are equal the
            // remainder is empty and no event is sent.
            String added = StringsKt.removePrefix(newMapped, oldMapped);
            if (added.length() > 0) {
                if (this.inputView.getDebug()) {
                    Log.d("TextInputView", "onTextInput: " + added);
                }
                TextInputListener textInputListener = this.inputView.getTextInputListener();
                if (textInputListener != null) {
                    // The view's hidden-text flag travels with every inserted string.
                    textInputListener.onTextInput(added, this.inputView.getTextHidden());
                    return;
                }
                return;
            }
            return;
        }
        // Text was replaced: split off the common prefix and handle the differing tails
        if (!StringsKt.startsWith(oldMapped, newMapped, false)) {
            // Reached only when neither text is a prefix of the other. The loop builds the longest
            // common prefix, bounded by the shorter length: old "cat" and new "cup" give prefix
            // "c", removed "at" and inserted "up".
            int length = Math.min(oldMapped.length(), newMapped.length());
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < length && oldMapped.charAt(index) == newMapped.charAt(index); index++) {
                sb.append(oldMapped.charAt(index));
            }
            String prefix = sb.toString();
            // Both tails are non-empty here, since a shared prefix covering either whole text
            // would have been caught by one of the prefix tests.
            String removed = StringsKt.removePrefix(oldMapped, prefix);
            String inserted = StringsKt.removePrefix(newMapped, prefix);
            // A non-null result from convert is treated as an IME conversion and is the only thing
            // reported: no removal is sent, and an empty result sends nothing. A null result
            // reports the removed length first and then the inserted text.
            String converted = languages != null ? languages.convert(removed, inserted) : null;
            if (converted == null) {
                if (this.inputView.getDebug()) {
                    Log.d("TextInputView", "onTextRemove 2: " + removed.length());
                }
                TextInputListener textInputListener2 = this.inputView.getTextInputListener();
                if (textInputListener2 != null) {
                    textInputListener2.onTextRemove(removed.length());
                }
                if (inserted.length() > 0) {
                    if (this.inputView.getDebug()) {
                        Log.d("TextInputView", "onTextInput 2: " + inserted);
                    }
                    TextInputListener textInputListener3 = this.inputView.getTextInputListener();
                    if (textInputListener3 != null) {
                        textInputListener3.onTextInput(inserted, this.inputView.getTextHidden());
                        return;
                    }
                    return;
                }
                return;
            }
            if (this.inputView.getDebug()) {
                Log.d("TextInputView", "IME conversion of '" + removed + "', remainder '" + converted + "'");
            }
            if (converted.length() > 0) {
                TextInputListener textInputListener4 = this.inputView.getTextInputListener();
                if (textInputListener4 != null) {
                    textInputListener4.onTextInput(converted, this.inputView.getTextHidden());
                    return;
                }
                return;
            }
            return;
        }
        // Text was only removed from the end
        int removedCount = oldMapped.length() - newMapped.length();
        if (this.inputView.getDebug()) {
            Log.d("TextInputView", "onTextRemove: " + removedCount);
        }
        TextInputListener textInputListener5 = this.inputView.getTextInputListener();
        if (textInputListener5 != null) {
            textInputListener5.onTextRemove(removedCount);
        }
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        editable.getClass();
        if (this.inputView.getDebug()) {
            boolean hasNewline = StringsKt.contains(editable, "\n", false);
            StringBuilder sb = new StringBuilder();
            sb.append(">>> afterTextChanged: ");
            sb.append(editable);
            sb.append(" newline: ");
            sb.append(hasNewline);
            Log.d("TextInputView", sb.toString());
        }
        // Clears only when no composing span is active (start -1) and the text contains a space or
        // newline, so a word the IME is still composing is left intact.
        if (BaseInputConnection.getComposingSpanStart(editable) == -1 && (StringsKt.contains(editable, " ", false) || StringsKt.contains(editable, "\n", false))) {
            // Detaching around setText keeps the clearing from being reported as removed text, and
            // re-adding restores reporting for later edits. The next edit snapshots the empty text
            // in beforeTextChanged.
            this.inputView.removeTextChangedListener(this);
            this.inputView.setText("");
            this.inputView.addTextChangedListener(this);
        }
    }
}
