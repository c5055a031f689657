/*
 * Holds one image's file path with two independent flags: highlighted decides whether ImageAdapter
 * shows the selection marker, and checked decides which marker drawable it uses.
 */
package com.pelrizo.rmbpwd.model;

public class ImageItem {

    String path;
    boolean highlighted;
    boolean checked;

    public ImageItem(String path,int id, boolean checked, boolean highlighted) {
        this.path = path;
        this.checked = checked;
        this.highlighted = highlighted;
    }

    public String getPath() {
        return path;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
