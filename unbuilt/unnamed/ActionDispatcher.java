/*
 * Runs many small zero-argument actions through one ny1 type. Each instance pairs a target object
 * with a byte kind, and f() switches on that kind, casts target to the type that case expects and
 * runs one action on it. Most cases do a side effect and return si5.f. Others build or look up a
 * value and return it, such as an InputMethodManager, a BluetoothManager or a key-modifier dk2.
 * Kind and target are set once at construction, so a mismatch between them only shows up as a
 * ClassCastException when f() runs.
 */
package unnamed;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Parcel;
import android.text.Annotation;
import android.text.SpannableString;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class ActionDispatcher implements ny1 {
    /**
     * Chooses the branch of f(); both fields are final, so one instance always runs the same
     * action.
     */
    public final byte kind;
    public final Object target;

    /**
     * Callers must pair target with a kind whose case casts to target's type, or f() throws
     * ClassCastException.
     */
    public ActionDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sets kind to 14, whose case calls action.f() and returns Boolean.TRUE; owner is not kept.
     */
    public ActionDispatcher(qm1 action, cu4 owner) {
        this.kind = (byte) 14;
        this.target = action;
    }

    @Override
    public final Object f() {
        switch (this.kind) {
            case 28:
                return xv3.k((xv3) this.target);
            case 27:
                ((w82) this.target).f();
                return si5.f;
            case 26:
                ((x63) this.target).n.f();
                return si5.f;
            case 25:
                hp host = (hp) this.target;
                host.j(jp.f(host.g(), null, false, false, 6));
                return si5.f;
            case 24:
                // Builds a new BaseInputConnection over the view in field f on every call, with
                // fullEditor false.
                return new BaseInputConnection(((au2) this.target).f, false);
            case 23:
                xa1 pending = ((lr2) this.target).i;
                if (pending != null) {
                    ba4.d(pending);
                    return si5.f;
                }
                return si5.f;
            case 22:
                ((g13) this.target).f("application/octet-stream");
                return si5.f;
            case 21: {
                ro2 model = (ro2) this.target;
                // Starts a po2 job for the model, seeded with a new dl2 built from 0, true and
                // nulls, in the scope that uj0.x derives from the model.
                dl2 initialState = new dl2(0, null, true, null, null, null, null, null);
                model.getClass();
                aj0 scope = uj0.x(model);
                u21 dispatcher = ra1.f;
                qa.J(scope, z11.o, null, new po2(model, initialState, null, (byte) 1), 2);
                return si5.f;
            }
            case 20:
                return (ml2) ((sb3) ((s54) this.target).c).getValue();
            case 19: {
                // Scans the pressed keys three times: once for either Shift key, once for RightAlt
                // and once for LeftAlt. Each scan stops at its first match, and an empty list
                // leaves all three flags false. Holding LeftShift and RightAlt, for example,
                // yields dk2(true, true, false).
                wt4 pressedKeys = (wt4) this.target;
                boolean shiftDown = false;
                if (pressedKeys == null || !pressedKeys.isEmpty()) {
                    ListIterator listIterator = pressedKeys.listIterator();
                    while (true) {
                        hw2 keyIterator = (hw2) listIterator;
                        if (!keyIterator.hasNext()) {
                            break;
                        }
                        r63 key = ((s63) keyIterator.next()).f;
                        if (key == r63.LeftShift || key == r63.RightShift) {
                            shiftDown = true;
                            break;
                        }
                    }
                }
                boolean rightAltDown = false;
                if (pressedKeys == null || !pressedKeys.isEmpty()) {
                    ListIterator listIterator2 = pressedKeys.listIterator();
                    while (true) {
                        hw2 keyIterator2 = (hw2) listIterator2;
                        if (!keyIterator2.hasNext()) {
                            break;
                        }
                        if (((s63) keyIterator2.next()).f == r63.RightAlt) {
                            rightAltDown = true;
                            break;
                        }
                    }
                }
                boolean leftAltDown = false;
                if (pressedKeys == null || !pressedKeys.isEmpty()) {
                    ListIterator listIterator3 = pressedKeys.listIterator();
                    while (true) {
                        hw2 keyIterator3 = (hw2) listIterator3;
                        if (!keyIterator3.hasNext()) {
                            break;
                        }
                        if (((s63) keyIterator3.next()).f == r63.LeftAlt) {
                            leftAltDown = true;
                            break;
                        }
                    }
                }
                return new dk2(shiftDown, rightAltDown, leftAltDown);
            }
            case 18:
                ((ej2) this.target).u0.f();
                return si5.f;
            case 17: {
                if2 ticker = (if2) this.target;
                long longValue = ((Number) ticker.b.f()).longValue();
                r54 elapsed = new r54();
                r54 interval = new r54();
                // r and n are both read under ticker.i so they come from the same update. elapsed
                // is the value read minus r, e.g. 5000 − 3000 = 2000, and interval is 1000000000 /
                // n, e.g. 20000000 for n = 50.
                synchronized (ticker.i) {
                    elapsed.c = longValue - ticker.r;
                    interval.c = 1000000000L / ticker.n;
                }
                // Hands elapsed, interval, the ticker and the value read to a v job started on
                // ticker.c.
                qa.J(ticker.c, null, null, new v(elapsed, interval, ticker, longValue, null), 3);
                return si5.f;
            }
            case 16:
                // Looks up the "input_method" service through the context of the view in ld2.b.
                // The getClass() call throws NullPointerException if the service is null, before
                // the cast runs.
                View view = (View) ((ld2) this.target).b;
                Object systemService = view.getContext().getSystemService("input_method");
                systemService.getClass();
                return (InputMethodManager) systemService;
            case 15:
                y82 connection = (y82) this.target;
                connection.getClass();
                try {
                    // If the write throws IOException, connection.e receives PROTOCOL_ERROR twice
                    // plus the exception; either way the result is si5.f.
                    connection.D.b(2, 0, false);
                    return si5.f;
                } catch (IOException e) {
                    ok1 errorCode = ok1.PROTOCOL_ERROR;
                    connection.e(errorCode, errorCode, e);
                    return si5.f;
                }
            case 14:
                ((qm1) this.target).f();
                return Boolean.TRUE;
            case 13:
                // getSystemService(Class) returns null when the device has no such service, so
                // this case can return null.
                return (BluetoothManager) ((Application) this.target).getSystemService(BluetoothManager.class);
            case 12:
                ((sl0) this.target).f();
                return si5.f;
            case 11:
                ((cz) this.target).close();
                return si5.f;
            case 10:
                zm3 orientation = (zm3) this.target;
                return new g65(orientation, 0.0F);
            case 9:
                return ((zt2) this.target).w();
            case 8:
                ((pm0) this.target).reportFullyDrawn();
                return si5.f;
            case 7:
                return (fd2) ((zc0) this.target).e.getValue();
            case 6:
                return (cj) this.target;
            case 5:
                ((tw) this.target).t.getClass();
                throw new ClassCastException();
            case 4: {
                // Copies a fixed text to the clipboard. When the cj built from it carries spans,
                // each span's style is written into a Parcel, Base64-encoded and attached as an
                // Annotation over that span's range.
                ti0 clipboardOwner = (ti0) this.target;
                CharSequence text = "vendor.example/keyboard";
                cj clipText = new cj("vendor.example/keyboard");
                ClipboardManager manager = ((h9) clipboardOwner).f();
                // Falls back to ri1.c when spans is null, so the emptiness test and the loop below
                // read the same list.
                List list = ri1.c;
                ArrayList spans = clipText.o;
                // With no spans, text stays a plain String and the clip carries no annotations.
                if (!(spans == null ? list : spans).isEmpty()) {
                    SpannableString spannableString = new SpannableString("vendor.example/keyboard");
                    ia4 writer = new ia4((byte) 15, false);
                    writer.b = Parcel.obtain();
                    if (spans != null) {
                        list = spans;
                    }
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        bj range = (bj) list.get(index);
                        ou4 style = (ou4) range.f;
                        int start = range.e;
                        int end = range.m;
                        // each span is encoded into a fresh parcel
                        ((Parcel) writer.b).recycle();
                        writer.b = Parcel.obtain();
                        // Each field below is written only when it is set, preceded by a writer.u
                        // call with its own tag from 1 to 12, so unset fields add nothing to the
                        // span's bytes.
                        b75 foreground = style.f;
                        long background = style.r;
                        long spacing = style.b;
                        long textSize = style.e;
                        long color = foreground.e();
                        long unspecifiedColor = ak0.b;
                        // Foreground color (tag 1) is written through q50.P only when it differs
                        // from ak0.b; the same ak0.b test guards background under tag 10.
                        if (!xh5.f(color, unspecifiedColor)) {
                            writer.u((byte) 1);
                            long packedColor = q50.P(style.f.e());
                            ((Parcel) writer.b).writeLong(packedColor);
                        }
                        long unspecifiedUnit = a95.m;
                        // textSize (tag 2) and spacing (tag 7) are skipped when a95.f matches them
                        // against a95.m.
                        if (!a95.f(textSize, unspecifiedUnit)) {
                            writer.u((byte) 2);
                            writer.z(textSize);
                        }
                        rv1 weight = style.m;
                        if (weight != null) {
                            writer.u((byte) 3);
                            ((Parcel) writer.b).writeInt(weight.c);
                        }
                        mv1 fontStyle = style.w;
                        if (fontStyle != null) {
                            int styleValue = fontStyle.f;
                            writer.u((byte) 4);
                            // Writes 1 only when styleValue is 1; every other value, including 0,
                            // writes 0.
                            writer.u(styleValue != 0 && styleValue == 1 ? (byte) 1 : (byte) 0);
                        }
                        nv1 synthesis = style.g;
                        if (synthesis != null) {
                            int synthesisValue = synthesis.f;
                            writer.u((byte) 5);
                            // Maps synthesisValue 0, 65535, 1 and 2 to 0, 1, 2 and 3; e.g. 65535
                            // writes 1, and any other value writes 0, the same as 0.
                            byte code = synthesisValue == 0 ? (byte) 0
                                    : synthesisValue == 65535 ? (byte) 1
                                    : synthesisValue == 1 ? (byte) 2
                                    : synthesisValue == 2 ? (byte) 3
                                    : (byte) 0;
                            writer.u(code);
                        }
                        String fontFeatures = style.c;
                        if (fontFeatures != null) {
                            writer.u((byte) 6);
                            ((Parcel) writer.b).writeString(fontFeatures);
                        }
                        if (!a95.f(spacing, unspecifiedUnit)) {
                            writer.u((byte) 7);
                            writer.z(spacing);
                        }
                        wy shift = style.o;
                        if (shift != null) {
                            float shiftValue = shift.f;
                            writer.u((byte) 8);
                            writer.p(shiftValue);
                        }
                        c75 transform = style.i;
                        if (transform != null) {
                            writer.u((byte) 9);
                            // Tag 9 carries two floats, transform.f then transform.e, and a reader
                            // depends on that order.
                            writer.p(transform.f);
                            writer.p(transform.e);
                        }
                        if (!xh5.f(background, unspecifiedColor)) {
                            writer.u((byte) 10);
                            long packedBackground = q50.P(background);
                            ((Parcel) writer.b).writeLong(packedBackground);
                        }
                        x45 decoration = style.k;
                        if (decoration != null) {
                            writer.u((byte) 11);
                            ((Parcel) writer.b).writeInt(decoration.f);
                        }
                        zm4 shadow = style.a;
                        if (shadow != null) {
                            writer.u((byte) 12);
                            long packedShadowColor = q50.P(shadow.f);
                            ((Parcel) writer.b).writeLong(packedShadowColor);
                            long offset = shadow.e;
                            // Splits the packed offset into its high and low 32 bits and reads
                            // each as float bits, e.g. 0x3F80000040000000 gives 1.0f then 2.0f.
                            writer.p(Float.intBitsToFloat((int) (offset >> 32)));
                            writer.p(Float.intBitsToFloat((int) (offset & 0xffffffffL)));
                            writer.p(shadow.m);
                        }
                        // Flags 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and Base64 flag 0 is
                        // DEFAULT, which breaks long output into lines.
                        spannableString.setSpan(new Annotation("androidx.compose.text.SpanStyle",
                                Base64.encodeToString(((Parcel) writer.b).marshall(), 0)), start, end, 33);
                    }
                    text = spannableString;
                }
                // The clip label is "plain text"; the content is either the String or the
                // annotated SpannableString.
                manager.setPrimaryClip(ClipData.newPlainText("plain text", text));
                return si5.f;
            }
            case 3:
                ((eq) this.target).b.getValue();
                return si5.f;
            case 2:
                return si5.f;
            case 1:
                return ((e45) this.target).z0();
            case 0:
                h93.l(((td) this.target).o, null);
                return si5.f;
            default: {
                // Any kind without its own case lands here, including values above 28 or below 0,
                // and returns the cj3 read from pi.b.
                cj3 value = (cj3) ((pi) this.target).b.getValue();
                long packed = value.f;
                return value;
            }
        }
    }
}
