/*
 * Inflates its layout into itself and lets the host set three texts and route the confirm and
 * cancel taps to one listener.
 */
package common.platform.core.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gxjjkj.kxkw.R;

/**
 * Asks whether to watch a reward video: confirm plays it, cancel declines.
 */
public class RewardPopupView extends FrameLayout {

    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }

    public RewardPopupView(Context context) {
        super(context);
        // attachToRoot true puts the layout's views under this FrameLayout, so findViewById here
        // finds them.
        LayoutInflater.from(context).inflate(R.layout.view_reward_popup, this, true);
    }

    public void setTexts(String type, String title, String btnText) {
        ((TextView) findViewById(R.id.popup_type)).setText(type);
        ((TextView) findViewById(R.id.popup_title)).setText(title);
        ((TextView) findViewById(R.id.popup_confirm)).setText(btnText);
    }

    /**
     * Calling again replaces both click handlers; a null listener makes the next tap throw
     * NullPointerException.
     */
    public void setOnActionListener(OnActionListener listener, int scene) {
        findViewById(R.id.popup_confirm).setOnClickListener(v -> listener.onConfirm());
        findViewById(R.id.popup_cancel).setOnClickListener(v -> listener.onCancel());
    }
}
