/*
 * Drives the app's launch under Robolectric. It checks that the Application is MyApp, builds the
 * splash and reads its title, then polls until the splash has started AppActivity and is
 * finishing. It then builds AppActivity from that same intent and checks that three static holders
 * point at the new instance. The polling loop is needed because idling the main looper alone does
 * not advance the splash's timer.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.cpp.view.StartUpActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start, as Android runs it: MyApp, the splash, then AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The GameLog rule swaps System.err for the test's duration and restores it afterwards.
     */
    @Rule public GameLog game = new GameLog();

    @Test
    public void startsWithSplashThenOpensAppActivity() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        System.out.println("screen: MyApp started");

        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The title is taken as the first child of the content frame's first child, so a change to
        // the splash layout's nesting breaks this cast chain or the text match.
        TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), title.getText().toString());
        System.out.println("screen: StartUpActivity (splash)");

        // The splash's timer fires on a thread of its own after 500 ms.
        Intent next = null;
        // Polls at most 50 times, 100 ms apart, so the test waits about 5 s before the null check
        // fails. Each pass idles the main looper so that anything the timer posted there runs
        // before the started-activity queue is read.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from the splash's own intent gives AppActivity exactly what the splash sent.
        AppActivity app = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: AppActivity");
        // All three statics must hold this very instance, not just any AppActivity, so a holder
        // left pointing at an earlier activity fails here.
        assertSame(app, FunctionLibrary.m_activity);
        assertSame(app, IAPServiceLibrary.mActivity);
        assertSame(app, AdmobNativeUtils.getActivity());
    }
}
