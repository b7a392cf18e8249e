/*
 * Pairs an int count with a boolean flag, both set by the constructor and changeable afterwards
 * through setters; there is no no-argument constructor, so both values must be supplied at
 * creation.
 */
package testbean;

public class MessageEvent  {


    private int messageNumber;
    private boolean isFreshNotice;

    public MessageEvent(int messageNumber, boolean isFreshNotice) {
        this.messageNumber = messageNumber;
        this.isFreshNotice = isFreshNotice;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public void setMessageNumber(int messageNumber) {
        this.messageNumber = messageNumber;
    }

    public boolean isFreshNotice() {
        return isFreshNotice;
    }

    public void setFreshNotice(boolean freshNotice) {
        isFreshNotice = freshNotice;
    }
}
