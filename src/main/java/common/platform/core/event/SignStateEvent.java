package common.platform.core.event;

/**
 * Posted each time a sign page draws: whether today is signed.
 */
public class SignStateEvent {

    public final boolean isSigned;

    public SignStateEvent(boolean isSigned) {
        this.isSigned = isSigned;
    }
}
