/*
 * Wraps two bound Android services of an infrared remote-control package behind one client object:
 * a control service that sends and stops IR output and lists devices, and a setup service that
 * handles sessions and activation. A caller goes through create, which uses isAvailable to check
 * that the needed packages exist and to store the service package in a static field. It then
 * builds an instance that binds both services and listens for a device-added broadcast. Readiness
 * arrives asynchronously: the setup connection obtains a session and registers a ready callback,
 * that callback activates the blaster, and a background thread polls until both bindings, setup
 * readiness and a successful stop probe are in place before calling the client's onReady. Most
 * operations store their mapped outcome in the shared lastResult field, and close unregisters
 * callbacks, unbinds both services and drops the context.
 */
package com.ixvadex.api.blaster;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.ixvadex.data.provider.schema.RemoteContract;
import com.irservice.binder.ControlCallback;
import com.irservice.binder.ControlServiceProxy;
import com.irservice.binder.LearnCallback;
import com.irservice.binder.RemoteDevice;
import com.irservice.binder.SetupReadyCallback;
import com.irservice.binder.SetupServiceProxy;

import java.util.ArrayList;
import java.util.List;

public class IrBlaster  {
    /**
     * Gates most diagnostic logging; the sendPattern result and the error logs are written
     * regardless of this flag.
     */
    protected static boolean debugEnabled = true;

    /**
     * Static, so all instances share it; only isAvailable sets it, and bindServices and awaitReady
     * read it, so isAvailable must have run before any binding, which create guarantees.
     */
    private static String servicePackage;
    protected Context context;
    protected IrBlasterCallback callback;
    /**
     * Holds the last non-null array built by getDevices; it is only written there.
     */
    private DeviceInfo[] devices = null;
    private final int maxWaitTicks = 300;
    private final int pollIntervalTicks = 24;

    protected ControlServiceProxy controlService;
    protected boolean controlBound = false;

    private boolean initialized = false;

    /**
     * Its token is what activation sends to the setup service; hasValidSession recreates the
     * object if it is null.
     */
    protected SessionToken session = null;
    protected SetupServiceProxy setupService;

    private boolean setupBound = false;
    private boolean setupReady = false;
    /**
     * 0 means no session: getSessionId returns it when there is no valid session, and
     * hasValidSession treats a renewed id of 0 as failure.
     */
    protected long sessionId = 0L;
    private boolean validSession;
    /**
     * Counts consecutive status-9 answers in hasValidSession; it is reset to 0 on a valid session
     * or when the limit is reached.
     */
    private int retryCount = 0;
    /**
     * The thread started by awaitReady, kept so a later call can see whether a wait is still
     * running.
     */
    private Thread readyTask;

    /**
     * Starts as FAILED and is overwritten by sends, stop, getDevices, the setup connection and the
     * ready callback, so it reflects whichever ran last, including the stop probes made by the
     * readiness thread.
     */
    protected int lastResult = ResultCodes.FAILED;

    protected BroadcastReceiver deviceAddedReceiver = new BroadcastReceiver()
    {
      // Forwards the device id from the broadcast extra to the client callback; -1 is the default
      // returned when the extra is absent, so such broadcasts are only logged.
      public void onReceive(Context context, Intent intent) {
        if (intent != null) {
          int deviceId = intent.getIntExtra("openSdkDeviceId", -1);

          if (deviceId != -1) {
            Log.i("IRBlaster", "Broadcast received, added device ID broad = " + deviceId);

            if (IrBlaster.this.callback != null)
              IrBlaster.this.callback.onDeviceAdded(deviceId);
            else
              Log.e("IRBlaster", "IRBlasterCallback is not registered.");
          }
          else {
            Log.e("IRBlaster", "Broadcast received, wrong device ID.");
          }
        }
      }
    };

    /**
     * Passed to registerCallback when the control service connects and to unregisterCallback in
     * close.
     */
    ControlCallback controlCallbackStub = new ControlCallback()
    {
      public IBinder asBinder() {
        return null;
      }
    };

    ServiceConnection controlConnection = new ServiceConnection()
    {
      // Wraps the binder in a proxy and marks the control side bound; awaitReady polls
      // controlBound, and isConnected needs both the proxy and this flag. A failed
      // registerCallback is only logged, so the binding still counts as connected.
      public void onServiceConnected(ComponentName className, IBinder service) {
        if (IrBlaster.debugEnabled) Log.d("IRBlaster", "IControl Connected");

        IrBlaster.this.controlService = new ControlServiceProxy(service);
        IrBlaster.this.controlBound = true;
        try
        {
          IrBlaster.this.controlService.registerCallback(IrBlaster.this.controlCallbackStub);
        } catch (RemoteException e) {
          Log.e("IRBlaster", e.getMessage());
          e.printStackTrace();
        }
      }

      // Requests a rebind and a new readiness wait before clearing its own state; because
      // controlBound is still true while bindServices runs, the old proxy is left in place there
      // and cleared only by the lines below.
      public void onServiceDisconnected(ComponentName componentDisConnectName)
      {
        IrBlaster.this.reconnectServices();

        if (IrBlaster.debugEnabled) Log.d("IRBlaster", "IControl disconnected");

        IrBlaster.this.controlService = null;
        IrBlaster.this.controlBound = false;
      }
    };

    private ServiceConnection setupConnection = new ServiceConnection() {
      // setupService must be set before getSessionId and getSetupStatus, since both go through
      // hasValidSession, which starts a reconnect and returns false while the proxy is null. Any
      // exception, including the not-ready RemoteException from hasValidSession, skips the
      // ready-callback registration for this connection.
      public void onServiceConnected(ComponentName name, IBinder service) {
        if (IrBlaster.debugEnabled) Log.d("IRBlaster", "Connect setup service...");
        try {
          IrBlaster.this.setupService = new SetupServiceProxy(service);
          IrBlaster.this.setupBound = true;
          IrBlaster.this.sessionId = IrBlaster.this.getSessionId();
          IrBlaster.this.lastResult = IrBlaster.this.getSetupStatus();

          if (IrBlaster.debugEnabled) Log.i("IRBlaster", "Setup service session ID obtained [" + IrBlaster.this.sessionId + "].");

          IrBlaster.this.setupService.registerReadyCallback(IrBlaster.this.setupReadyCallback);

          if (IrBlaster.debugEnabled) Log.d("IRBlaster", "HW ready callback registered.");
        }
        catch (Exception e)
        {
          if (IrBlaster.debugEnabled) Log.d("IRBlaster", e.toString());
        }
      }

      // Clears only the setup state; unlike the control side, it does not request a rebind.
      public void onServiceDisconnected(ComponentName name) {
        if (IrBlaster.debugEnabled) Log.d("IRBlaster", "ISetup disconnected.");
        IrBlaster.this.setupBound = false;
        IrBlaster.this.setupReady = false;

        IrBlaster.this.setupService = null;
      }
    };

    private SetupReadyCallback setupReadyCallback = new SetupReadyCallback.Stub()
    {
      // Runs once per registration: it reports a non-success status to the client, activates with
      // the session token, refreshes lastResult from the setup status, marks setup ready,
      // unregisters itself and then starts the readiness wait. setupReady is set before awaitReady
      // so the first poll can already pass, and a RemoteException from unregistering skips
      // awaitReady.
      public void onReady(int statusCode)
      {
        try
        {
          if (IrBlaster.debugEnabled) Log.d("IRBlaster", "QS SDK Services callback: StatusCode = " + statusCode);

          int callbackResult = ResultCodes.fromServiceCode(statusCode);
          if ((IrBlaster.this.callback != null) && (callbackResult != ResultCodes.SUCCESS)) IrBlaster.this.callback.onStatus(callbackResult);

          boolean activationResult = IrBlaster.this.activateBlaster();
          IrBlaster.this.lastResult = IrBlaster.this.getSetupStatus();
          if (IrBlaster.debugEnabled) Log.d("IRBlaster", "Activate quicksetservices " + activationResult + " : " + IrBlaster.this.lastResult);

          IrBlaster.this.setupReady = true;

          if (IrBlaster.debugEnabled) Log.d("IRBlaster", "Unregistering ISetupReadyCallback...");
          IrBlaster.this.setupService.unregisterReadyCallback(IrBlaster.this.setupReadyCallback);
          if (IrBlaster.debugEnabled) Log.d("IRBlaster", "HW ready callback unregistered.");

          IrBlaster.this.awaitReady();
        }
        catch (RemoteException e)
        {
          e.printStackTrace();
        }
      }};

    private SparseArray<String> deviceNames = null;

    /**
     * Registered by awaitReady at the start of each wait and unregistered in close; only learn
     * completion is forwarded to the client, and notifications are ignored.
     */
    LearnCallback learnIRCallback = new LearnCallback.Stub()
    {
      public void onNotification(int notificatonId)
      {
      }

      public void onLearnCompleted(int resultCode)
      {
        if (IrBlaster.debugEnabled) Log.d("IRBlaster", "learnIRCompleted  ReadyCallback...");
        IrBlaster.this.callback.onLearnCompleted(resultCode);
      }};

    /**
     * Leaves context, callback and session unset and binds nothing; create is the path that yields
     * a working instance.
     */
    @Deprecated
    public IrBlaster()
    {
      Log.d("IRBlaster", "IRBlaster()");
    }

    /**
     * A session token must exist before initialize binds, since the connection callbacks reach it
     * through hasValidSession.
     */
    protected IrBlaster(Context context, IrBlasterCallback callback) {
      if (debugEnabled) Log.d("IRBlaster", "IRBlaster(context, callback)");

      this.context = context;

      this.session = new SessionToken();
      initialize(callback);
    }

    /**
     * Returns null when isAvailable fails, so callers must check the result; on success the static
     * service package is already set for the binds.
     */
    public static IrBlaster create(Context context, IrBlasterCallback callback) {
      if (isAvailable(context)) return new IrBlaster(context, callback);

      return null;
    }

    /**
     * Checks, in order, that the remote package is installed, that it is enabled, and that a
     * service package can be located. Each of the first two failures sends a start-service request
     * to another app, asking for a download or an enable, and returns false at once, so a later
     * call has to check again. Only the last failure shows a non-cancelable dialog, which needs a
     * context able to show one.
     */
    public static boolean isAvailable(Context context)
    {
      if (!isPackageInstalled(context, "com.lge.qremote")) {
        Intent intent = new Intent("com.lge.appbox.commonservice.update");
        intent.setComponent(new ComponentName("com.lge.appbox.client", "com.lge.appbox.service.AppBoxCommonService"));

        intent.putExtra("packagename", "com.lge.qremote");
        intent.putExtra("type", "download");

        context.startService(intent);
        return false;
      }

      if (isPackageDisabled(context, "com.lge.qremote")) {
        Intent intent = new Intent("com.lge.appbox.commonservice.update");
        intent.setComponent(new ComponentName("com.lge.appbox.client", "com.lge.appbox.service.AppBoxCommonService"));

        intent.putExtra("packagename", "com.lge.qremote");
        intent.putExtra("type", "enable");

        context.startService(intent);
        return false;
      }

      // This static value is what every later bind and the readiness check use.
      servicePackage = SdkLocator.findServicePackage(context);

      if (servicePackage != null) {
        return true;
      }

      // The dialog title is the device model name.
      String title = Build.MODEL;
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle(title);
      builder.setMessage(Html.fromHtml("<b>QuickSetSDK is not installed</b>"))
        .setCancelable(false)
        .setPositiveButton(Html.fromHtml("<b>OK</b>"), new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int id)
          {
            // NoOP
          }
        });
      AlertDialog alert = builder.create();
      alert.show();
      return false;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, and that exception is the
     * only signal used.
     */
    private static boolean isPackageInstalled(Context context, String packagename)
    {
      PackageManager pm = context.getPackageManager();
      try {
        pm.getPackageInfo(packagename, 0);
      } catch (PackageManager.NameNotFoundException e) {
        return false;
      }
      return true;
    }

    /**
     * A missing package counts as not disabled; isAvailable calls this only after
     * isPackageInstalled has succeeded.
     */
    private static boolean isPackageDisabled(Context context, String packageName)
    {
      boolean disabled = false;
      PackageManager packageManager = context.getPackageManager();
      try
      {
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);

        if (!applicationInfo.enabled) disabled = true;
      }
      catch (PackageManager.NameNotFoundException e)
      {
      }
      return disabled;
    }

    protected static String getServicePackage() {
      return servicePackage;
    }

    protected static String getServiceName() {
      return "com.uei.control.Service";
    }

    /**
     * Shown when a send returns POLICY_BLOCKED: looks up a string resource by name inside the
     * remote package and shows it as a short toast. getIdentifier returns 0 for an unknown name,
     * and each missing step only logs.
     */
    private void showPolicyMessage()
    {
      PackageManager pm = this.context.getPackageManager();
      Resources res = null;
      try {
        res = pm.getResourcesForApplication("com.lge.qremote");
      }
      catch (PackageManager.NameNotFoundException e) {
        if (debugEnabled) Log.w("IRBlaster", "com.lge.qremote" + " package can not be found, string resources " + "won't be extracted.");
      }

      if (res != null) {
        int id = res.getIdentifier("ir_3rdapp_mdm_policy", "string", "com.lge.qremote");
        if (id != 0) {
          try {
            String message = res.getString(id);
            if (message == null) {
              if (debugEnabled) Log.w("IRBlaster", "The resource string for IR policy is not found."); 
            }
            else
            {
              if (debugEnabled) Log.i("IRBlaster", "The resource is obtained : " + message);
              Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show(); } 
          }
          catch (Resources.NotFoundException e)
          {
            if (!debugEnabled) return;
          }
          Log.i("IRBlaster", "This resource ID for IR policy is not found : " + id);
        }
        else if (debugEnabled) Log.i("IRBlaster", "The resource with ir_3rdapp_mdm_policy name is not found.");
      }
    }

    /**
     * Used after a control disconnect and when hasValidSession finds no setup proxy; rebinds both
     * services and starts a readiness wait unless one is already running.
     */
    private void reconnectServices()
    {
      bindServices(this.context);
      awaitReady();
    }

    private void awaitReady() {
      // One wait at a time: a wait that is still running also sees a new binding.
      if (this.readyTask != null && this.readyTask.isAlive()) return;
      // The wait runs off the calling thread, so callback.onReady is invoked on this background
      // thread, not on the main thread.
      this.readyTask = new Thread() {
        @Override
		public void run() {
          long startTime = System.currentTimeMillis();
          boolean serviceInstalled = true;
          try {
            PackageManager pm = IrBlaster.this.context.getPackageManager();
            // Checks the located service package, not the remote package that isAvailable checked.
            pm.getPackageInfo(IrBlaster.getServicePackage(), PackageManager.GET_ACTIVITIES);
          } catch (PackageManager.NameNotFoundException e) {
            serviceInstalled = false;
          }
          if (serviceInstalled)
            try {
              // Needs a valid session; a RemoteException here ends the wait before any polling.
              IrBlaster.this.registerLearnCallback();
              // Polls every 50 ms for at most 10000 ms, about 200 rounds; if the four flags are
              // not all true by then, the thread ends without calling the client.
              while (System.currentTimeMillis() - startTime < 10000L) {
                if (IrBlaster.debugEnabled) Log.d("IRBlaster", "Setup service ready [" + IrBlaster.this.setupReady + "] and connected [" + IrBlaster.this.setupBound + "].");
                if (IrBlaster.debugEnabled) Log.d("IRBlaster", "Control service connected [" + IrBlaster.this.controlBound + "] and initialized [" + IrBlaster.this.initialized + "].");
                // stop serves as a probe: a SUCCESS from the control service marks it initialized,
                // and each round also overwrites lastResult.
                if (IrBlaster.this.stop() == ResultCodes.SUCCESS)
                  IrBlaster.this.initialized = true;
                if (IrBlaster.this.setupBound && IrBlaster.this.controlBound && IrBlaster.this.setupReady && IrBlaster.this.initialized) {
                  IrBlaster.this.callback.onReady();
                  return;
                }

                Thread.sleep(50L);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          else
            if (IrBlaster.debugEnabled) Log.e("IRBlaster", "No IR blaster SDK found.");
        }
      };
      this.readyTask.start();
    }

    /**
     * Returns false without calling the service when there is no valid session, and also when
     * hasValidSession or activate throws.
     */
    private boolean activateBlaster() {
      try {
        return hasValidSession() ? this.setupService.activate(this.session.getToken()) : false;
      } catch (RemoteException e) {
        e.printStackTrace();
      }

      return false;
    }

    /**
     * Both parts are checked because the flag and the proxy are set and cleared at different
     * points in connect, disconnect and bindServices.
     */
    private boolean isConnected()
    {
      return (this.controlService != null) && (this.controlBound);
    }

    /**
     * Like sendCommand, this gives result 1 while the control service is not connected.
     */
    public int sendPattern(int frequency, int[] pattern)
    {
      try
      {
        // Frequency and pattern go to the service unchanged, and its code is mapped through
        // ResultCodes.fromServiceCode. lastResult is not preset here, so the catch sets FAILED
        // itself.
        this.lastResult = isConnected() ? ResultCodes.fromServiceCode(this.controlService.sendPattern(frequency, pattern)) : ResultCodes.FAILED;
        if (this.lastResult == ResultCodes.POLICY_BLOCKED) showPolicyMessage();

        Log.d("IRBlaster", "Send IR Pattern: " + this.lastResult + " - " + ResultMessages.getMessage(this.lastResult));
      } catch (RemoteException e) {
        this.lastResult = ResultCodes.FAILED;
        e.printStackTrace();
      }
      return this.lastResult;
    }

    /**
     * lastResult is set to FAILED first, so a missing connection or a throwing remote call yields
     * FAILED, and only a completed call replaces it with the mapped service code; POLICY_BLOCKED
     * also shows the policy toast.
     */
    public int sendCommand(IrCommand command)
    {
      this.lastResult = ResultCodes.FAILED;
      try
      {
        if (isConnected()) {
          this.lastResult = this.controlService.sendCommand(CommandMapper.toServiceCommand(command));
          this.lastResult = ResultCodes.fromServiceCode(this.lastResult);
          if (this.lastResult == ResultCodes.POLICY_BLOCKED) showPolicyMessage();
        }
        if (debugEnabled) Log.d("IRBlaster", "IR sent, result: " + getResultMessage(this.lastResult)); 
      }
      catch (RemoteException e)
      {
        e.printStackTrace();
        Log.e("IRBlaster", "Send IR failed: " + e.getMessage());
      }

      return this.lastResult;
    }

    public String getResultMessage(int resultCode) {
      return ResultMessages.getMessage(resultCode);
    }

    /**
     * Stores the callback, starts both bindings and registers the device-added receiver on the
     * same context that close later unregisters it from.
     */
    protected void initialize(IrBlasterCallback callback)
    {
      setCallback(callback);
      bindServices(this.context);

      IntentFilter filter = new IntentFilter();
      filter.addAction("com.lge.qremote.action.DeviceAdded");

      this.context.registerReceiver(this.deviceAddedReceiver, filter);
    }

    /**
     * Skipped silently when the control service is not connected.
     */
    protected void unregisterControlCallback(ControlCallback callback) {
      if (isConnected()) this.controlService.unregisterCallback(callback);
    }

    /**
     * Needs a valid session, so it can itself throw the not-ready RemoteException from
     * hasValidSession.
     */
    protected void unregisterSetupCallback(SetupReadyCallback callback) throws RemoteException {
      if (hasValidSession()) this.setupService.unregisterReadyCallback(callback);
    }

    /**
     * Joins two sources: names from the content provider and device records from the control
     * service. It returns null when not connected, when the provider has no rows, when the service
     * call throws, or when the service returns no devices.
     */
    public DeviceInfo[] getDevices()
    {
      Context context = this.context;

      if (isConnected()) { 
    	ContentResolver cResolver = context.getContentResolver();
        Uri cUri = RemoteContract.Devices.CONTENT_URI;
        // The selection drops rows whose device_type_name is 'Flexible'; only the id and name
        // columns are read.
        Cursor cursor = cResolver.query(cUri, new String[] { "device_id", "device_name", "room_key" }, "device_type_name <> 'Flexible'", null, null);
        try
        {
          if ((cursor != null) && (cursor.getCount() > 0))
          {
            SparseArray<String> localNames = new SparseArray<String>(cursor.getCount());
            while (cursor.moveToNext()) {
              // A duplicate device_id keeps the name of its last row.
              int id = cursor.getInt(cursor.getColumnIndex("device_id"));
              String name = cursor.getString(cursor.getColumnIndex("device_name"));
              localNames.put(id, name);
            }
            RemoteDevice[] rawDevices = null;
            if (debugEnabled) Log.d("IRBlaster", "getDevices of control.");
            try
            {
              // A RemoteException returns null here, and the finally block still closes the
              // cursor.
              rawDevices = this.controlService.getDevices();
            } catch (RemoteException e) {
              e.printStackTrace();
              return null;
            }

            // Records the service's own result code for the getDevices call.
            this.lastResult = getLastResultCode();
            if ((rawDevices != null) && (rawDevices.length > 0))
            {
              DeviceInfo[] rawInfoDevices = CommandMapper.toDeviceInfo(rawDevices);

              List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
              for (DeviceInfo rawDevice : rawInfoDevices) {
                // Example: provider ids 3 and 7 and service codes 3 and 5 keep only code 3,
                // renamed through localizeName with the provider's name for 3. If nothing matches,
                // the result is an empty array, not null.
                if ((rawDevice != null) && (localNames.indexOfKey(rawDevice.code) >= 0)) {
                  rawDevice.localizeName(this.context, localNames.get(rawDevice.code));
                  devices.add(rawDevice);
                }
              }
              if (debugEnabled) Log.d("IRBlaster", "Obtained devices count [" + devices.size() + "].");
              this.devices = new DeviceInfo[devices.size()];
              this.devices = devices.toArray(this.devices);
              return this.devices;
            }

          }
          else if (debugEnabled) {
            Log.d("IRBlaster", "There are no items in the tblDevices.");
          }
        }
        finally {
          if (cursor != null) {
            cursor.close();
          }
        }
      }
      else if (debugEnabled) {
        Log.w("IRBlaster", "getDevices failed, invalid control environment settings.");
      }
      return null;
    }

    /**
     * Same pattern as sendCommand: FAILED unless a connected call completes; awaitReady calls this
     * on every poll.
     */
    public int stop()
    {
      this.lastResult = ResultCodes.FAILED;
      try
      {
        if (isConnected()) {
          this.lastResult = this.controlService.stop();
          this.lastResult = ResultCodes.fromServiceCode(this.lastResult);
        }
        if (debugEnabled) Log.d("IRBlaster", "IR stopped, result: " + getResultMessage(this.lastResult)); 
      }
      catch (RemoteException e)
      {
        e.printStackTrace();
        Log.e("IRBlaster", "Stop IR failed: " + e.getMessage());
      }

      return this.lastResult;
    }

    /**
     * Precondition: servicePackage must already be set by isAvailable; BIND_AUTO_CREATE starts the
     * service if it is not running.
     */
    protected void bindServices(Context context)
    {
      // A binding that is still connected keeps its proxy: Android does not call
      // onServiceConnected again when the same connection is bound once more.
      if (!this.controlBound) this.controlService = null;
      Intent intent = new Intent("com.uei.control.IControl");
      intent.setClassName(getServicePackage(), getServiceName());
      // Both binds target the same class and differ only by the intent action.
      context.bindService(intent, this.controlConnection, Context.BIND_AUTO_CREATE);

      if (!this.setupBound) this.setupService = null;
      Intent setupIntent = new Intent("com.uei.control.ISetup");
      setupIntent.setClassName(getServicePackage(), getServiceName());
      context.bindService(setupIntent, this.setupConnection, Context.BIND_AUTO_CREATE);

      if (debugEnabled) Log.d("IRBlaster", "IRBlaster bindServices() ");
    }

    public void setCallback(IrBlasterCallback callback) {
      this.callback = callback;
    }

    /**
     * Runs only with a valid session; awaitReady calls it once at the start of each wait.
     */
    protected void registerLearnCallback() throws RemoteException {
      if (hasValidSession()) this.setupService.registerLearnCallback(this.learnIRCallback);
    }

    /**
     * FAILED when not connected or when the call throws; otherwise the service's code mapped
     * through ResultCodes.fromServiceCode.
     */
    protected int getLastResultCode() {
      int code = ResultCodes.FAILED;
      try {
        if (isConnected()) {
          code = this.controlService.getLastResultCode();
          code = ResultCodes.fromServiceCode(code);
        }
      } catch (RemoteException e) {
        e.printStackTrace();
        Log.e("IRBlaster", "getLastResultcode() failed: " + e.getMessage());
      }
      return code;
    }

    /**
     * Returns the setup service's status as it reports it, or 1 when there is no valid session or
     * the call throws; a not-ready RemoteException from hasValidSession lands in the same catch.
     */
    protected int getSetupStatus() {
      try {
        if (hasValidSession()) {
          return this.setupService.getStatus();
        }

      }
      catch (RemoteException e)
      {
        e.printStackTrace();
      }

      return 1;
    }

    /**
     * Unregisters callbacks while the proxies still exist, then unbinds both services, unregisters
     * the receiver and clears context and callback. A RemoteException from the unregister steps
     * skips the rest of that block but not the unbinding. Afterwards the instance has no context
     * to bind with, so further use needs a new one from create.
     */
    public void close()
    {
      try {
        if (this.controlService != null) unregisterControlCallback(this.controlCallbackStub);

        if (this.setupService != null) {
          unregisterSetupCallback(this.setupReadyCallback);

          unregisterLearnCallback();
        }

        if (debugEnabled) Log.d("IRBlaster", "close()");
      }
      catch (RemoteException e) {
        e.printStackTrace();
      }

      unbindControl();
      unbindSetup();

      if (this.context != null) this.context.unregisterReceiver(this.deviceAddedReceiver);
      this.context = null;
      this.callback = null;}

    protected void unregisterLearnCallback() throws RemoteException {
      if (hasValidSession()) this.setupService.unregisterLearnCallback(this.learnIRCallback);
    }

    /**
     * Asks for a session only when the current one validates; otherwise returns 0.
     */
    protected long getSessionId() throws RemoteException {
      if (hasValidSession()) return this.setupService.getSession();
      return 0L;
    }

    /**
     * Resets the flag and proxy here, because Android does not call onServiceDisconnected for an
     * unbind the client starts.
     */
    protected void unbindControl() {
      if (debugEnabled) Log.d("IRBlaster", "IRBlaster unbind control services...");
      this.context.unbindService(this.controlConnection);
      this.controlBound = false;

      this.controlService = null;
    }

    protected void unbindSetup() {
      if (debugEnabled) Log.d("IRBlaster", "IRBlaster unbind setup services...");
      this.context.unbindService(this.setupConnection);
      this.setupBound = false;

      this.setupService = null;
    }

    /**
     * Returns true only when the service validates sessionId with status 0, when a status-6
     * renewal yields a non-zero id, or when a status -1 activation succeeds. It returns false with
     * no token, sending nothing, or with no setup proxy, after starting a rebind and wait. Every
     * other outcome throws RemoteException, which callers such as activateBlaster and
     * getSetupStatus catch.
     */
    protected boolean hasValidSession() throws RemoteException {
      this.validSession = false;
      if (debugEnabled) Log.d("IRBlaster", "has ValidSession() start");
      if (this.session == null) {
        this.session = new SessionToken();
      }
      if ((this.session == null) || (this.session.getToken() == null)) {
        if (debugEnabled) Log.w("IRBlaster", "Additional functionalities are not initialized to support setup operations.");
      }
      else
      {
        if (this.setupService == null) {
          reconnectServices();
          return false;
        }
        int statusCode = this.setupService.validateSession(this.sessionId);

        // 6 renews the session, -1 activates the blaster, 9 is retried up to three times
        if (statusCode != 0) {
          if (debugEnabled) Log.e("IRBlaster", "Invalid session result: " + statusCode);

          if (statusCode == 6)
          {
            if (debugEnabled) Log.i("IRBlaster", "Renew setup session.");

            // After a renewal the method falls through to the success path, so the new id counts
            // as valid without being validated again.
            this.sessionId = this.setupService.getSession();
            if (this.sessionId == 0L) {
              throw new RemoteException("IRBlaster not ready");
            }
          } else if (statusCode == -1) {
            // Activates directly: activateBlaster would check the session again and come back here.
            boolean activationResult = this.setupService.activate(this.session.getToken());

            if (activationResult) {
              if (debugEnabled) Log.d("IRBlaster", "Blaster activated.");
              return true;
            }

            if (debugEnabled) Log.e("IRBlaster", "Failed to activate blaster. ");
            throw new RemoteException("IRBlaster not ready");
          }
          else {
            // Example: three status-9 answers in a row each sleep 1 s and raise retryCount to 3; a
            // fourth 9 resets it to 0 and throws, so there are four validate calls in all.
            if (statusCode == 9) {
              if (this.retryCount < 3) {
                try {
                  Thread.sleep(1000L);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
                this.retryCount += 1;
                // The recursion blocks the calling thread for up to about 3 s.
                return hasValidSession();
              }
              this.retryCount = 0;

              throw new RemoteException("IRBlaster not ready");
            }
            throw new RemoteException("IRBlaster not ready");
          }
        }
        // Reset on success so a later run of status-9 answers gets its full three retries.
        this.retryCount = 0;
        this.validSession = true;
      }
      return this.validSession;
    }
}
