package k.a.a;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: k posts an event to its subscribers.
 */
public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    public static c_2 c() {
        return INSTANCE;
    }

    public void k(Object event) {
        EventBus.getDefault().post(event);
    }
}
