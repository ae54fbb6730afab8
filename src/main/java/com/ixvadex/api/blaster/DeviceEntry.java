/*
 * Holds one device's name, numeric code (passed to the constructor as id), enabled state and Short
 * flags, all as public mutable fields.
 */
package com.ixvadex.api.blaster;

public class DeviceEntry
{
    public String name = "";
    public int code = 0;
    public boolean enabled = false;
    public Short flags = Short.valueOf((short) 0);

    public DeviceEntry(String name, int id, boolean enabled, Short flags) {
      this.name = name;
      this.code = id;
      this.enabled = enabled;
      this.flags = flags;
    }
}
