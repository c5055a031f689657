package com.pelrizo.rmbpwd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.natten.thmhppl.R;
import com.pelrizo.rmbpwd.activity.MainActivity;

import com.pelrizo.rmbpwd.db.PwdDbHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * PwdDbHelper keeps one instance for the process: each test opens the database of its own app.
     */
    @Before
    public void freshDatabase() throws Exception {
        Field instance = PwdDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Starts the app as the launcher does and waits for the password book's first load, so that no
     * other load shares the database connection with it.
     */
    public static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitLoad(controller.get().findViewById(R.id.rcy));
        return controller;
    }

    /**
     * Waits until a fragment's list has loaded: it shows rows, or gave way to the empty view.
     */
    public static void awaitLoad(RecyclerView list) {
        until(() -> list.getChildCount() > 0 || list.getVisibility() == View.GONE);
    }

    /**
     * The lists load on threads of their own and hand the result to the main looper: runs that
     * looper until the condition holds, for two seconds at most.
     */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits, without running the main looper, until a fragment's loader thread has handed its
     * result to the fragment's handler.
     */
    public static void awaitHandedOn(Fragment fragment) throws Exception {
        Field field = fragment.getClass().getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(fragment);
        for (int i = 0; i < 100 && !handler.hasMessages(1) && !handler.hasMessages(2); i++) {
            Thread.sleep(20);
        }
    }
}
