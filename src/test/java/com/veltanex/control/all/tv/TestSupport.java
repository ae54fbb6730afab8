package com.veltanex.control.all.tv;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.infrared.core.IrTransport;
import com.irservice.binder.IrService;
import com.ixsavo.control.universal.forall.tv.activity.MainMenuActivity;
import com.ixvadex.data.provider.schema.RemoteContract;
import com.veltanex.control.all.tv.activity.RenameRemote;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the key seed, brand and favourite files, screens, and the LG IR host. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Fills MainMenuActivity.statusText as the main menu does, from the native library. */
    public static String seed() {
        MainMenuActivity menu = new MainMenuActivity();
        MainMenuActivity.statusText = menu.unimplementedStringFromJNI() + "///" + menu.code();
        return MainMenuActivity.statusText;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Writes text encrypted under the running seed, as the app writes its favourites. */
    public static File writeEncrypted(File file, String text) {
        seed();
        new RenameRemote().writeEncryptedFile(text, file.getParentFile(), file);
        return file;
    }

    /** A brand file in external storage, where RemoteStore.readRemoteFile looks first. */
    public static File writeBrandFile(String folder, String file, String json) {
        return writeEncrypted(new File(Environment.getExternalStorageDirectory(), folder + file), json);
    }

    /** A saved favourite, files/Favourites/name. */
    public static File writeFavourite(String name, String json) {
        return writeEncrypted(new File(app().getFilesDir(), "Favourites/" + name), json);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    /** The next activity the given one started, or null. */
    public static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Plays the host's part for the LG IR service: its packages, service binding and provider. */
    public static IrService installIrService() {
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        packages.installPackage(packageInfo(IrService.HELPER_PACKAGE));
        packages.installPackage(packageInfo(IrService.SERVICE_PACKAGE));
        ComponentName component = new ComponentName(IrService.SERVICE_PACKAGE, IrService.SERVICE_CLASS);
        packages.addServiceIfNotPresent(component);
        packages.addIntentFilterForService(component, new IntentFilter(IrService.ACTION_CONTROL));
        IrService service = new IrService();
        shadowOf(app()).setComponentNameAndServiceForBindService(component, service.asBinder());
        Robolectric.buildContentProvider(IrService.PROVIDER).create(RemoteContract.AUTHORITY);
        return service;
    }

    /** The LG service reports ready on a background thread: polls the screen's transport for it. */
    public static void awaitIrReady(Activity activity) throws Exception {
        IrTransport transport = null;
        for (Class<?> type = activity.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == IrTransport.class) {
                    field.setAccessible(true);
                    transport = (IrTransport) field.get(activity);
                }
            }
        }
        Field ready = IrTransport.class.getDeclaredField("blasterReady");
        ready.setAccessible(true);
        for (int i = 0; i < 200 && !ready.getBoolean(transport); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("IR service never ready", ready.getBoolean(transport));
    }

    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.enabled = true;
        return info;
    }
}
