package com.qualetix.maccaphotoframe;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void launcherIntentStartsTheStartScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.qualetix.maccaphotoframe");
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals(GC_MainActivity.class, activity.getClass());
        assertEquals("Start", ((Button) activity.findViewById(R.id.btnStart)).getText().toString());
        assertEquals("My Creation", ((Button) activity.findViewById(R.id.btnMyCreation)).getText().toString());
    }
}
