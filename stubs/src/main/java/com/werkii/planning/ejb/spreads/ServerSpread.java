/* Stand-in (not the product's code): one spread of a document with its pages, as the spreads bean hands it out. */
package com.werkii.planning.ejb.spreads;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerSpread implements Serializable {

    private static final long serialVersionUID = 1L;

    /** One page of the spread. */
    public static class Page implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;
        private String uid;
        private String number;
        private String type;
        private double width;
        private double height;
        private String pagetemplateId;
        private String pagetemplateName;

        public Page() {
        }

        public Page(String id, String uid, String number, String type, double width, double height, String pagetemplateId, String pagetemplateName) {
            this.id = id;
            this.uid = uid;
            this.number = number;
            this.type = type;
            this.width = width;
            this.height = height;
            this.pagetemplateId = pagetemplateId;
            this.pagetemplateName = pagetemplateName;
        }

        public String getId() {
            return id;
        }

        public String getUID() {
            return uid;
        }

        public String getNumber() {
            return number;
        }

        public String getType() {
            return type;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public String getPagetemplate_id() {
            return pagetemplateId;
        }

        public String getPagetemplate_name() {
            return pagetemplateName;
        }
    }

    /** A frame or a group of the spread: its id and bounds in spread coordinates. */
    public static class Box implements Serializable {

        private static final long serialVersionUID = 1L;

        private final int id;
        private final double x;
        private final double y;
        private final double width;
        private final double height;

        public Box(int id, double x, double y, double width, double height) {
            this.id = id;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public int getId() {
            return id;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }
    }

    private int spreadId;
    private String documentId;
    private String documentName;
    private String publicationId;
    private String label;
    private double spreadWidth;
    private double spreadHeight;
    private int colorIndex;
    private byte[] preview;
    private String generationDate;
    private List<Page> pages = new ArrayList<>();
    private List<Box> frames = new ArrayList<>();
    private List<Box> groups = new ArrayList<>();

    public ServerSpread() {
    }

    public ServerSpread(int spreadId, String documentId, String documentName, String publicationId, String label, double spreadWidth,
            double spreadHeight, int colorIndex, byte[] preview, String generationDate, List<Page> pages) {
        this.spreadId = spreadId;
        this.documentId = documentId;
        this.documentName = documentName;
        this.publicationId = publicationId;
        this.label = label;
        this.spreadWidth = spreadWidth;
        this.spreadHeight = spreadHeight;
        this.colorIndex = colorIndex;
        this.preview = preview;
        this.generationDate = generationDate;
        this.pages = pages;
    }

    public int getSpreadId() {
        return spreadId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public String getLabel() {
        return label;
    }

    public double getSpreadWidth() {
        return spreadWidth;
    }

    public double getSpreadHeight() {
        return spreadHeight;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public byte[] getPreview() {
        return preview;
    }

    public String getGenerationDate() {
        return generationDate;
    }

    public List<Page> getPages() {
        return pages;
    }

    public List<Box> getFrames() {
        return frames;
    }

    public List<Box> getGroups() {
        return groups;
    }
}
