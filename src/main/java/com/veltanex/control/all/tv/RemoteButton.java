package com.veltanex.control.all.tv;

/**
 * A saved remote: the drawable named after its type, its index in the brand file, the brand
 * file, the device name the user gave, the company and the favourite file it was saved to.
 */
public class RemoteButton {
    private final String imageName;
    private final int index;
    private final String remote;
    private final String name;
    private final String company;
    private final String file;

    public RemoteButton(String imageName, int index, String remote, String name, String company, String file) {
        this.imageName = imageName;
        this.index = index;
        this.remote = remote;
        this.name = name;
        this.company = company;
        this.file = file;
    }

    public String getImageName() {
        return imageName;
    }

    public int getIndex() {
        return index;
    }

    public String getRemote() {
        return remote;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getFile() {
        return file;
    }
}
