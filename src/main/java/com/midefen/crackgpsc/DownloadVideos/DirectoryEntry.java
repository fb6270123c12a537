/*
 * Holds a file name together with its MIME type.
 */
package com.midefen.crackgpsc.DownloadVideos;

public class DirectoryEntry {
    public String fileName;
    public String mimeType;
}
