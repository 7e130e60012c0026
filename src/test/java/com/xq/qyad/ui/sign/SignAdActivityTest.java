package com.xq.qyad.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignAdActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.instance();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void opensAndDrawsServerData() throws Exception {
        SignAdActivity activity = Robolectric.buildActivity(SignAdActivity.class).setup().get();
        await(() -> activity.binding.signLayout.getVisibility() == View.VISIBLE);
        assertEquals("去签到", activity.binding.signButton.getText().toString());
    }
}
