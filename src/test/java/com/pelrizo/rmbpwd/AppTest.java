package com.pelrizo.rmbpwd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelrizo.rmbpwd.db.PwdDbHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
