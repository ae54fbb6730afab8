/*
 * Describes one remote-controlled device through its text details, code values and button list,
 * and works out a display name for it. localizeName first stores the raw name, then asks
 * getLocalizedTitle for a translated category title taken from another installed application's
 * string resources. If the whole name has no match, the part before the last space is looked up
 * and the trailing part is appended to that translation. When no translation is found, the raw
 * name stays as the localized name.
 */
package com.ixvadex.api.blaster;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfo
{
  private static String TAG = "Device";
  public String title = "";
  public String model = "";
  public String manufacturer = "";
  public String description = "";
  public int code = 0;
  public int[] codes = null;
  public String location = "";
  public List<DeviceEntry> buttons = new ArrayList<>();
  
  public String deviceName = "";
  public String localizedName = "";
  
  /**
   * Stores the given array and list by reference, not as copies, so later changes made by the
   * caller show up here; null arguments replace the field defaults.
   */
  public DeviceInfo(String title, String model, String manufacturer, String description, int code, int[] codes, String location, List<DeviceEntry> buttons)
  {
    this.title = title;
    this.model = model;
    this.manufacturer = manufacturer;
    this.description = description;
    this.code = code;
    this.codes = codes;
    this.location = location;
    this.buttons = buttons;
  }
  
  /**
   * Maps one of seven fixed category names to a string resource in the other package and returns
   * its text. It returns null when that package is not installed, when the name matches none of
   * the seven, or when the resource cannot be read.
   */
  private String getLocalizedTitle(String name, Context context)
  {
    PackageManager packageManager = context.getPackageManager();
    Resources resources = null;
    try
    {
      resources = packageManager.getResourcesForApplication("com.lge.qremote");
      if (resources != null)
      {
        int titleId = -1;
        // The checks are separate ifs on distinct names, so at most one of them sets titleId;
        // getIdentifier returns 0 when the named resource does not exist.
        if ("TV".equals(name)) {
          titleId = resources.getIdentifier("title_tv_chck", "string", "com.lge.qremote");
        }
        if ("STB".equals(name)) {
          titleId = resources.getIdentifier("title_iptv_chck", "string", "com.lge.qremote");
        }
        if ("Audio".equals(name)) {
          titleId = resources.getIdentifier("title_audio_chck", "string", "com.lge.qremote");
        }
        if ("AirCon".equals(name)) {
          titleId = resources.getIdentifier("title_aircon_chck", "string", "com.lge.qremote");
        }
        if ("DVD/BD".equals(name)) {
          titleId = resources.getIdentifier("title_dvd_chck", "string", "com.lge.qremote");
        }
        if ("BLURAY".equals(name)) {
          titleId = resources.getIdentifier("title_bluray_chck", "string", "com.lge.qremote");
        }
        if ("Video Projector".equals(name)) {
          titleId = resources.getIdentifier("title_projector_chck", "string", "com.lge.qremote");
        }
        // A zero identifier skips the lookup; a NotFoundException from getString is swallowed, and
        // control falls through to the null return below.
        if (titleId != 0) {
          try
          {
            String localized = resources.getString(titleId);
            if (localized != null)
            {
              Log.i(TAG, "The resource is obtained : " + localized);
              return localized;
            }
            Log.w(TAG, "The resource string is not found. It's the edited device name.");
          }
          catch (Resources.NotFoundException ignored) {}
        }
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
      Log.w(TAG, "com.lge.qremote package can not be found, string resources won't be extracted.");
      return null;
    }
    Log.d(TAG, "There is no matched title for this device { " + name + " }. Return null.");
    
    return null;
  }
  
  /**
   * Sets deviceName and localizedName from name; a null name leaves both fields unchanged and only
   * logs a warning.
   */
  public void localizeName(Context context, String name)
  {
    if (name != null)
    {
      this.deviceName = name;
      
      // Resetting to the raw name first means localizedName never keeps a value from an earlier
      // call when no translation is found.
      this.localizedName = name;
      Log.i(TAG, "Localizing name of the device: " + name);
      
      String localized = getLocalizedTitle(name, context);
      if (localized != null)
      {
        Log.i(TAG, "Translated name of the device: " + localized);
        this.localizedName = localized;
      }
      else
      {
        // Example: for "TV 2" the full name has no match and the last space is at index 2, so "TV"
        // is looked up and " 2", with its leading space, is appended to the translated title.
        int spaceIndex = name.lastIndexOf(" ");
        if (spaceIndex != -1)
        {
          String baseName = name.substring(0, spaceIndex);
          String suffix = name.substring(spaceIndex);
          String localizedBase = getLocalizedTitle(baseName, context);
          if (localizedBase != null)
          {
            Log.i(TAG, "Translated name of the device: " + localizedBase);
            this.localizedName = (localizedBase + suffix);
          }
        }
        else
        {
          Log.i(TAG, "The substring with the consequent number in the name is not found. Finish.");
        }
      }
    }
    else
    {
      Log.w(TAG, "The device name is NULL. fillLocalizedName failed.");
    }
  }
}
