/*
 * Stand-in for the runtime permission library that AlbumFragment imports as c.c.a.*, which no
 * registry here serves; written from that one caller. j is a request: it checks the permissions,
 * asks for the missing ones through the activity's ActivityResultRegistry and reports to a d.
 */
package c.c.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class j {

    static int requests;

    ComponentActivity activity;
    List<String> permissions = new ArrayList<>();
    ActivityResultLauncher<String[]> launcher;

    j(ComponentActivity activity) {
        this.activity = activity;
    }

    public static j h(ComponentActivity activity) {
        return new j(activity);
    }

    public j d(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void e(d callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.a(permissions, true);
            return;
        }
        launcher = activity.getActivityResultRegistry().register(
                "c.c.a.j#" + requests++, new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher.unregister();
                    report(callback);
                });
        launcher.launch(missing.toArray(new String[0]));
    }

    private void report(d callback) {
        List<String> granted = new ArrayList<>();
        List<String> refused = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                refused.add(permission);
                never |= !activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.a(granted, refused.isEmpty());
        }
        if (!refused.isEmpty()) {
            callback.b(refused, never);
        }
    }

    /** Opens the app's details page in the system settings, where the permissions can be granted. */
    public static void f(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

}
