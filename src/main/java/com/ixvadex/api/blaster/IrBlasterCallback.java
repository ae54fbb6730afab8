/*
 * Receives readiness, learn results, newly added device ids and nonzero mapped setup statuses from
 * IrBlaster.
 */
package com.ixvadex.api.blaster;

public abstract interface IrBlasterCallback
{
  public abstract void onReady();

  public abstract void onLearnCompleted(int resultCode);

  public abstract void onDeviceAdded(int deviceId);

  public abstract void onStatus(int statusCode);
}
