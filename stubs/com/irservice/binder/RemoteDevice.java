// Stand-in for the LG IR service's device record: a device set up in the service, with its
// keys (keyIds[i] is named keyNames[i]).
package com.irservice.binder;

public class RemoteDevice {
    public final int id;
    public final String name;
    public final String brand;
    public final String model;
    public final String type;
    public final String room;
    public final int[] keyIds;
    public final String[] keyNames;

    public RemoteDevice(int id, String name, String brand, String model, String type, String room,
                        int[] keyIds, String[] keyNames) {
        this.id = id;
        this.name = name;
        this.brand = brand;
        this.model = model;
        this.type = type;
        this.room = room;
        this.keyIds = keyIds;
        this.keyNames = keyNames;
    }
}
