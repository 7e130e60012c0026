/*
 * Stand-in for the ad network's banner: load puts a placeholder into the container, release takes
 * it out again.
 */
package common.platform.core.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class BannerAdLoader {

    private ViewGroup container;

    private View banner;

    public void load(Activity activity, ViewGroup container, int scene) {
        this.container = container;
        banner = AdNetwork.placeholder(activity, "banner", scene);
        container.addView(banner);
    }

    public void release() {
        if (container != null) {
            container.removeView(banner);
        }
    }
}
