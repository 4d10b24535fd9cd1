package unnamed;

/**
 * How far the sending of a text has come.
 */
public interface SendingState {

    int getSent();

    int getTotal();

    String getText();

    int getCurrentCharIndex();
}
