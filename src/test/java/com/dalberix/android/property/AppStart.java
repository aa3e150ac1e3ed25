/*
 * Smoke run of the app start under Robolectric. It builds MainActivity from the sign-in Intent and
 * waits for the home list to fill. It then prints the stored user and every visible, non-empty
 * text on the screen, walking the view tree depth-first.
 */
package com.dalberix.android.property;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalberix.android.property.activity.MainActivity;
import com.dalberix.android.property.app.YFLoginManager;
import com.dalberix.android.property.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The app's start in its host, Robolectric: the stub API server starts, LoginActivity is
 * launched, the seeded owner signs in, and what the home screen shows is printed.
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@Config(qualifiers = "w360dp-h800dp")
public class AppStart extends ServerTestCase {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        ExpandableListView notices = (ExpandableListView) main.findViewById(R.id.elv_home);
        settle();
        // Waits until the home list holds more than two child views, so the printout shows loaded
        // rows rather than an empty list.
        waitFor(() -> notices.getChildCount() > 2);
        User user = YFLoginManager.getInstance(main).getUser();
        System.out.println("Signed in as " + user.getOwnename() + " (" + user.getTel() + "); the home screen shows:");
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view's whole subtree is skipped, so text under a GONE or INVISIBLE parent is
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out; a Button, being a TextView, prints its label too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
