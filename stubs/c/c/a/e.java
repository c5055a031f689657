/*
 * Stand-in for the runtime permission library that AlbumFragment imports as c.c.a.*, which no
 * registry here serves; written from that one caller. e holds the permission groups it asks for.
 */
package c.c.a;

import android.Manifest;

public class e {

    public static class a_2 {
        /** Storage: read and write external storage. */
        public static final String[] a = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

}
