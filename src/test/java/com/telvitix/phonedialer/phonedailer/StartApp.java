/*
 * Builds each activity with the intent that led to it and runs it through setup. Once the screen
 * is up, it takes the next intent from PromotionFlowTest.next() and then prints the screen's
 * visible text, walking the view tree depth-first. A null intent ends the loop.
 */
package com.telvitix.phonedialer.phonedailer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start of README (not a member of the test suite): opens the manifest's launcher activity
 * under Robolectric, follows each screen the app hands on to, and prints what each one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and then nothing is
        // printed.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            intent = PromotionFlowTest.next();
            StringBuilder shown = new StringBuilder();
            texts(screen.getWindow().getDecorView(), shown);
            System.out.println("Screen " + screen.getClass().getSimpleName() + ":" + shown);
        }
    }

    private static void texts(View view, StringBuilder shown) {
        // Buttons and edit fields are printed too, since they extend TextView; hidden or empty
        // ones add nothing.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            shown.append(" [").append(((TextView) view).getText()).append(']');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), shown);
        }
    }
}
