package lib.app.common.ad;

/**
 * The name v2 gives common.platform.core.ad.AdRewardEvent, which calls the token the ad id.
 */
public class AdRewardEvent extends common.platform.core.ad.AdRewardEvent {

    public AdRewardEvent(String adId) {
        super(adId);
    }

    public String getAdId() {
        return getToken();
    }
}
