/*
 * Shows one saved TV remote as a screen of buttons and sends each button's infrared code when it
 * is tapped. onCreate first checks storage permission and a shared status text, and restarts the
 * app if either check fails. Otherwise it builds the IR transport and sender from one detected
 * config and loads the button-code JSON named by the "file" intent extra. A tap looks up the
 * view's tag in that JSON, vibrates, and passes the code string to sendIrCommand. The options menu
 * can pin a launcher shortcut that reopens this activity with the same extras, and the transport
 * is started in onResume and stopped in onDestroy.
 */
package com.ixsavo.control.universal.forall.tv.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.infrared.core.IrTransport;
import com.infrared.core.callback.IrCallback;
import com.infrared.core.command.CommandType;
import com.infrared.core.command.IrCommand;
import com.infrared.core.command.IrSender;
import com.infrared.core.config.IrConfig;
import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.RemoteButton;
import com.veltanex.control.all.tv.RemoteStore;
import com.veltanex.control.all.tv.activity.PairedRemotes;
import com.veltanex.control.all.tv.activity.RenameRemote;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PROREMOTEActivity extends AppCompatActivity {

   /**
    * Created only when onCreate takes its setup branch; when the app is restarted instead, it
    * stays null, which is why onResume and onDestroy test it.
    */
   private IrTransport irTransmitter;
   private int minCycles = 0;
   private int maxCycles = 0;
   private int repeatCount = 0;
   private int carrierFrequency = 24;
   IrSender commandEncoder;
   Vibrator vibrator;
   /**
    * Maps a button view's tag to its code string. It stays null if loading throws, and a tap then
    * sends nothing because onClick catches the resulting exception.
    */
   JSONObject buttonCodes = null;
   boolean loaded = false;
   Boolean hasIrBlaster = Boolean.valueOf(false);
   ArrayList<RemoteButton> remoteList = new ArrayList();
   RemoteStore remoteHelper;
   int selectedIndex;
   String remoteId;
   MenuItem shortcutMenuItem;

   static {
      // The native library must be loaded before code() or unimplementedStringFromJNI() can be
      // called; both are called in onCreate.
      System.loadLibrary("hello-jni");
   }

   public native String code();

   /**
    * A failed load is only printed, so buttonCodes keeps its previous value, which is null on the
    * first call.
    */
   private void loadButtons(String file) {
      try {
         this.buttonCodes = com.veltanex.control.all.tv.activity.RemoteStore.loadFavourite(this, file);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void createShortcut() {
      // The icon is looked up by the remote's drawable name; getIdentifier returns 0 when no
      // drawable has that name.
      int icon = getResources().getIdentifier(PairedRemotes.selectedRemote.getImageName(), "drawable", this.getApplicationContext().getPackageName());
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
         // Before Android O the launcher is asked through a broadcast
         Intent shortcutIntent = new Intent(this, PROREMOTEActivity.class);
         // Both branches put the same six extras, so a launch from the shortcut gives onCreate and
         // onResume the same "index", "remote", "remote_name", "Company" and "file" keys as a
         // launch from the app.
         shortcutIntent.putExtra("index", PairedRemotes.selectedRemote.getIndex());
         shortcutIntent.putExtra("remote", PairedRemotes.selectedRemote.getRemote());
         shortcutIntent.putExtra("remote_name", PairedRemotes.selectedRemote.getName());
         shortcutIntent.putExtra("main", PairedRemotes.selectedRemote.getName());
         shortcutIntent.putExtra("Company", PairedRemotes.selectedRemote.getCompany());
         shortcutIntent.putExtra("file", PairedRemotes.selectedRemote.getFile());
         Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
         addIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
         addIntent.putExtra("android.intent.extra.shortcut.NAME", PairedRemotes.selectedRemote.getName());
         // Asks the launcher not to add a second shortcut with the same name.
         addIntent.putExtra("duplicate", false);
         addIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(this, icon));
         this.sendBroadcast(addIntent);
         Toast.makeText(this, "Shortcut create successfully", Toast.LENGTH_SHORT).show();
      } else {
         Intent shortcutIntent = new Intent(this, PROREMOTEActivity.class);
         // ShortcutInfo.Builder.setIntent rejects an intent without an action, so one is set here
         // even though this activity does not read it.
         shortcutIntent.setAction("android.intent.action.CREATE_SHORTCUT");
         shortcutIntent.putExtra("index", PairedRemotes.selectedRemote.getIndex());
         shortcutIntent.putExtra("remote", PairedRemotes.selectedRemote.getRemote());
         shortcutIntent.putExtra("remote_name", PairedRemotes.selectedRemote.getName());
         shortcutIntent.putExtra("main", PairedRemotes.selectedRemote.getName());
         shortcutIntent.putExtra("Company", PairedRemotes.selectedRemote.getCompany());
         shortcutIntent.putExtra("file", PairedRemotes.selectedRemote.getFile());
         ShortcutManager shortcutManager = this.getSystemService(ShortcutManager.class);
         if (shortcutManager.isRequestPinShortcutSupported()) {
            // The shortcut id is the remote's name, so pinning a remote with the same name again
            // reuses that id.
            ShortcutInfo pinShortcutInfo = (new android.content.pm.ShortcutInfo.Builder(this, PairedRemotes.selectedRemote.getName())).setIntent(shortcutIntent).setIcon(Icon.createWithResource(this, icon)).setShortLabel(PairedRemotes.selectedRemote.getName()).build();
            shortcutManager.requestPinShortcut(pinShortcutInfo, null);
            System.out.println("added_to_homescreen");
            Toast.makeText(this, "Shortcut create successfully", Toast.LENGTH_SHORT).show();
         } else {
            // When the launcher cannot pin shortcuts, the user gets no toast; the result is only
            // printed.
            System.out.println("failed_to_add");
         }
      }

   }

   /**
    * Expects a comma-separated list whose first field is the carrier frequency and the rest are
    * durations, e.g. "38000,342,171,21" gives carrier 38000 and pattern [342,171,21]. The
    * parameter is the whole code string, not only the frequency.
    */
   public void sendIrCommand(String code) {
      try {
         // codes starting with "0000 " are converted before splitting
         if (code.startsWith("0000 ")) {
            // The converted string must have the comma form described above, because the split
            // below depends on it.
            code = com.veltanex.control.all.tv.activity.RemoteStore.parseRemoteCode(code);
         }

         String[] parts = code.split(",");
         List<String> signals = new ArrayList();

         int i;
         // Index 0 is skipped because it holds the carrier; for "38000,342,171,21" the list
         // becomes 342, 171, 21.
         for(i = 0; i < parts.length; ++i) {
            if (i != 0) {
               signals.add(parts[i]);
            }
         }

         // A non-numeric or empty field throws here or in the loop below, and the catch drops the
         // whole command. For an empty code, "".split(",") gives one empty field, so parseInt
         // fails and nothing is sent.
         int carrier = Integer.parseInt(parts[0]);
         String[] codes = signals.toArray(new String[signals.size()]);
         int[] finalCodes = new int[codes.length];

         for(i = 0; i < codes.length; ++i) {
            finalCodes[i] = Integer.parseInt(codes[i]);
         }

         IrCommand command = new IrCommand(CommandType.Cycles, carrier, finalCodes);
         // The encoder and the transport were set up from the same IrConfig in onCreate, so the
         // encoded signal matches the config applied to the transport.
         this.irTransmitter.transmit(this.commandEncoder.createSignal(command));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onBackPressed() {
      // RenameRemote keeps a static reference to its open instance; it is closed here so it does
      // not stay behind after this screen is left.
      if (RenameRemote.instance != null) {
         RenameRemote.instance.finish();
      }

      super.onBackPressed();
   }

   public void onClick(View view) {
      try {
         // A button sends only if its tag is a key in the JSON with a non-empty value. A view
         // without a tag makes getTag() return null, and the exception is caught below.
         if (this.buttonCodes.has(view.getTag().toString()) && !this.buttonCodes.getString(view.getTag().toString()).equalsIgnoreCase("")) {
            // A 100 ms vibration confirms the tap before the code is sent.
            this.vibrator.vibrate(100L);
            this.sendIrCommand(this.buttonCodes.getString(view.getTag().toString()));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   @SuppressLint({"RestrictedApi"})
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout is fixed to portrait.
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      // statusText is filled from the two native methods only when activity.RemoteStore reports it empty;
      // the check below reads the same flag again, so a failed native fill still leads to a
      // restart.
      if (com.veltanex.control.all.tv.activity.RemoteStore.isTextEmpty()) {
         MainMenuActivity.statusText = "";
         MainMenuActivity.statusText = this.unimplementedStringFromJNI();
         MainMenuActivity.statusText = MainMenuActivity.statusText + "///" + this.code();
      }

      // When the app is restarted, none of the setup below runs, so the transport, encoder,
      // vibrator and buttonCodes all stay null.
      if (!com.veltanex.control.all.tv.activity.RemoteStore.hasStoragePermission(this) || com.veltanex.control.all.tv.activity.RemoteStore.isTextEmpty()) {
         com.veltanex.control.all.tv.activity.RemoteStore.restartApp(this);
      } else {
         this.setContentView(R.layout.ctactivity_pro);
         Boolean hasIr = this.getPackageManager().hasSystemFeature("android.hardware.consumerir");
         // A missing IR emitter only brings up a warning; setup continues and taps still try to
         // transmit.
         if (!hasIr) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Device Not Supported");
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setMessage("Infrared Sensor is require to Control TV, your device not supported Infrared Sensor so it may not work");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
               }
            });
            alertDialog.show();
         }

         Bundle params = new Bundle();
         params.putString("content_type", this.getIntent().getStringExtra("Company") + "==" + this.getIntent().getStringExtra("remote"));
         params.putString("Company", this.getIntent().getStringExtra("Company") + "___" + this.getIntent().getStringExtra("remote") + "==>" + this.getIntent().getIntExtra("index", 0));
         new StringBuilder().append("params_for_tvremote").append(params);
         this.remoteHelper = new RemoteStore(this);
         this.vibrator = (Vibrator)this.getSystemService("vibrator");
         // All callback methods are empty, so transport messages and errors are silently dropped.
         this.irTransmitter = new IrTransport(this.getApplication(), new IrCallback("Remote") {
            @Override
            public void info(String message) {
            }

            @Override
            public void error(String message, Exception e) {
            }

            @Override
            public void warning(String message) {
            }
         });
         // The config is detected once and shared with the encoder below, so both work with the
         // same settings.
         IrConfig irConfig = this.irTransmitter.detectConfig();
         this.irTransmitter.applyConfig(irConfig);
         this.commandEncoder = new IrSender(new IrCallback("Remote") {
            @Override
            public void info(String message) {
            }

            @Override
            public void error(String message, Exception e) {
            }

            @Override
            public void warning(String message) {
            }
         }, irConfig);
         if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The title comes from the "remote_name" extra, which createShortcut fills with the
            // remote's name.
            this.getSupportActionBar().setTitle(this.getIntent().getStringExtra("remote_name"));
         }

         // Defaults to 0 when the intent has no "index" extra.
         this.selectedIndex = this.getIntent().getIntExtra("index", 0);
         this.remoteId = this.getIntent().getStringExtra("remote");
         // Must run after the transport and encoder exist, since taps can arrive as soon as the
         // codes are loaded.
         this.loadButtons(this.getIntent().getStringExtra("file"));
      }
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // The inflated menu holds the createshortcut item, which onPrepareOptionsMenu may make
      // visible.
      this.getMenuInflater().inflate(R.menu.myremotes, menu);
      return true;
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();

      // Null when onCreate took the restart branch.
      if (this.irTransmitter != null) {
         this.irTransmitter.stop();
      }

   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      if (id == android.R.id.home) {
         // Routing the up arrow through onBackPressed also closes an open RenameRemote.
         this.onBackPressed();
         return true;
      } else {
         if (id == R.id.createshortcut) {
            // Asks for confirmation first; only "Yes" calls createShortcut, which reads
            // PairedRemotes.selectedRemote rather than this activity's intent extras.
            android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Shortcut");
            alertDialogBuilder.setMessage("Are you sure want to create shortcut ?");
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int id) {
                  PROREMOTEActivity.this.createShortcut();
               }
            });
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int id) {
                  dialog.dismiss();
               }
            });
            alertDialogBuilder.show();
         }

         // Reached after the dialog is shown as well, so the superclass still sees the
         // createshortcut selection.
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   protected void onPause() {
      super.onPause();
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      super.onPrepareOptionsMenu(menu);
      // The menu item is shown only once per set of activity.RemoteStore.enabled; the flag is cleared here,
      // so later menu preparations leave its visibility unchanged.
      this.shortcutMenuItem = menu.findItem(R.id.createshortcut);
      // The flag is read and cleared in one step, so only the first menu preparation after it is
      // set makes the item visible.
      if (com.veltanex.control.all.tv.activity.RemoteStore.enabled) {
         com.veltanex.control.all.tv.activity.RemoteStore.enabled = false;
         if (this.shortcutMenuItem != null) {
            this.shortcutMenuItem.setVisible(true);
         }
      }

      return true;
   }

   @Override
   protected void onResume() {
      super.onResume();

      if (this.irTransmitter != null) {
         // Started on every resume but stopped only in onDestroy, so the transport is not stopped
         // while the activity is paused.
         this.irTransmitter.start();
      }

      // Runs only when the "file" extra is present and not empty.
      if (this.getIntent() != null && this.getIntent().getStringExtra("file") != null && !this.getIntent().getStringExtra("file").equalsIgnoreCase("")) {
         // The file is reloaded only to confirm it can still be read; the result is not stored in
         // buttonCodes.
         JSONObject favourite = com.veltanex.control.all.tv.activity.RemoteStore.loadFavourite(this, this.getIntent().getStringExtra("file"));
         if (favourite == null) {
            // A null result sends the app through the same restart path onCreate uses.
            com.veltanex.control.all.tv.activity.RemoteStore.restartApp(this);
         }
      }

   }

   @Override
   protected void onStart() {
      super.onStart();
   }

   @Override
   protected void onStop() {
      super.onStop();
   }

   /**
    * Called only in onCreate, where its result becomes the first part of
    * MainMenuActivity.statusText before the "///" separator and code().
    */
   public native String unimplementedStringFromJNI();
}
