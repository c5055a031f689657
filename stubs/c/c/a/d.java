/*
 * Stand-in for the runtime permission library that AlbumFragment imports as c.c.a.*, which no
 * registry here serves; written from that one caller. d is the callback of a request.
 */
package c.c.a;

import java.util.List;

public interface d {

    /** granted: the permissions held after the request; all: whether every one asked is held. */
    void a(List<String> granted, boolean all);

    /** refused: the permissions not held; never: the system shows no rationale for one of them. */
    void b(List<String> refused, boolean never);

}
