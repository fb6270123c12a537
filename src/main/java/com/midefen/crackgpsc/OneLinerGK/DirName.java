/*
 * Pairs a directory name and its font code with a row position; OneLineFragment reads the
 * package-private fields directly and matches position against a clicked row's layout position.
 */
package com.midefen.crackgpsc.OneLinerGK;

public class DirName {
    String dirName;

    String dirNameFont;
    int position;

    public String getDirNameFont() {
        return dirNameFont;
    }

    public void setDirNameFont(String dirNameFont) {
        this.dirNameFont = dirNameFont;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }
}
