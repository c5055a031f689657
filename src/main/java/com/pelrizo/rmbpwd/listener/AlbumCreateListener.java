/*
 * Callback that receives the name entered for a new album.
 */
package com.pelrizo.rmbpwd.listener;

public interface AlbumCreateListener {

    void createAlbum(String name);

}
