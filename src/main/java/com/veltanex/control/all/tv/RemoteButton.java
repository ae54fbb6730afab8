package com.veltanex.control.all.tv;

/**
 * A saved remote: the drawable named after its type, its index in the brand file, the brand
 * file, the device name the user gave, the company and the favourite file it was saved to.
 */
public class RemoteButton {
    private final String command;
    private final int position;
    private final String tag;
    private final String label;
    private final String name;
    private final String code;

    public RemoteButton(String command, int position, String tag, String label, String name, String code) {
        this.command = command;
        this.position = position;
        this.tag = tag;
        this.label = label;
        this.name = name;
        this.code = code;
    }

    public String getCommand() {
        return command;
    }

    public int getPosition() {
        return position;
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
