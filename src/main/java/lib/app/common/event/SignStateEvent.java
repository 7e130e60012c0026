package lib.app.common.event;

/**
 * The name v2 gives common.platform.core.event.SignStateEvent.
 */
public class SignStateEvent extends common.platform.core.event.SignStateEvent {

    public SignStateEvent(boolean isSigned) {
        super(isSigned);
    }
}
