package common.platform.core.ad;

/**
 * A reward video granted its reward; the token identifies that video to the server.
 */
public class AdRewardEvent {

    private final String token;

    public AdRewardEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
