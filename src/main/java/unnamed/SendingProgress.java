/*
 * Value object for a send in progress, holding how many of the total characters have been sent,
 * the text being sent, and a current character index that the constructor derives from the sent
 * count. It implements SendingState with plain getters. Equality, hashing and toString cover all
 * four fields.
 */
package unnamed;

public final class SendingProgress implements SendingState {

    public final int total;

    public final String text;

    public final int currentCharIndex;

    public SendingProgress(int sent, int total, String text) {
        // Throws NullPointerException for a null text before any field is assigned.
        text.getClass();
        this.sent = sent;
        this.total = total;
        this.text = text;
        // The current index is the last character sent, clamped at zero: sent 3 gives index 2, and
        // sent 0 or any negative count gives 0.
        int previousIndex = sent - 1;
        this.currentCharIndex = previousIndex >= 0 ? previousIndex : 0;
    }

    public final int sent;

    @Override // unnamed.SendingState
    public final int getSent() {
        return this.sent;
    }

    @Override // unnamed.SendingState
    public final int getTotal() {
        return this.total;
    }

    @Override // unnamed.SendingState
    public final String getText() {
        return this.text;
    }

    @Override // unnamed.SendingState
    public final int getCurrentCharIndex() {
        return this.currentCharIndex;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SendingProgress) && this.sent == ((SendingProgress) obj).sent && this.total == ((SendingProgress) obj).total && this.text.equals(((SendingProgress) obj).text) && this.currentCharIndex == ((SendingProgress) obj).currentCharIndex;
        }
        return true;
    }

    public final int hashCode() {
        return ((Integer.hashCode(this.sent) * 31 + Integer.hashCode(this.total)) * 31 + this.text.hashCode()) * 31 + Integer.hashCode(this.currentCharIndex);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Sending(sent=");
        sb.append(this.sent);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", currentCharIndex=");
        sb.append(this.currentCharIndex);
        sb.append(")");
        return sb.toString();
    }
}
