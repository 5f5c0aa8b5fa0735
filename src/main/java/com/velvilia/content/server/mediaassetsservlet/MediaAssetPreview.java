package com.velvilia.content.server.mediaassetsservlet;

/**
 * A media asset's preview image as the MediaAssetServlet sends it: its bytes and file name.
 */
public class MediaAssetPreview {

    private byte[] preview;
    private String fileName;

    public byte[] getPreview() {
        return preview;
    }

    public void setPreview(byte[] preview) {
        this.preview = preview;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
