/*
 * Exercises IrBlaster against the IrService that TestSupport registers for binding, or against a
 * scripted subclass bound in its place. Readiness arrives through the callback and is polled for
 * while the main looper is idled, so the helpers wait on Recorder before anything is sent. The
 * tests cover sending a pattern, merging the service's devices with the provider's table, the
 * device-added broadcast and closing. They also cover the session check with its renew, activate
 * and retry paths, sends while unbound, reconnects, and what happens when the helper package is
 * missing.
 */
package com.ixvadex.api.blaster;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.RemoteException;

import com.irservice.binder.IrService;
import com.irservice.binder.RemoteDevice;
import com.ixvadex.data.provider.schema.RemoteContract;
import com.veltanex.control.all.tv.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IrBlasterTest {
    /**
     * Action of the broadcast whose openSdkDeviceId extra IrBlaster reports through onDeviceAdded.
     */
    private static final String DEVICE_ADDED = "com.lge.qremote.action.DeviceAdded";

    /** Records what IrBlaster reports. */
    static class Recorder implements IrBlasterCallback {
        /**
         * Volatile so that the polling loop in awaitReady sees the flag when it is set on another
         * thread.
         */
        volatile boolean ready;
        final List<Integer> added = new ArrayList<>();

        public void onReady() { ready = true; }
        public void onLearnCompleted(int resultCode) { }
        public void onDeviceAdded(int deviceId) { added.add(deviceId); }
        public void onStatus(int statusCode) { }
    }

    /**
     * The service with scripted validateSession answers (then its own), counting activations;
     * while inactive it answers -1 until it is activated.
     */
    static class ScriptedService extends IrService {
        /**
         * Queued answers are used one per validateSession call, and the service's own answer is
         * used once the queue is empty.
         */
        final Queue<Integer> script = new ArrayDeque<>();
        int validations;
        int activations;
        /**
         * While set, every validation answers NOT_ACTIVATED before the queue is consulted, so no
         * queued answer is used; activate() clears it.
         */
        boolean inactive;

        @Override
        public int validateSession(long sessionId) {
            validations++;
            if (inactive) return NOT_ACTIVATED;
            return script.isEmpty() ? super.validateSession(sessionId) : script.poll();
        }

        @Override
        public boolean activate(String token) {
            activations++;
            inactive = false;
            return super.activate(token);
        }
    }

    private static IrBlaster createReady(Recorder recorder) throws InterruptedException {
        // Needs installIrService first, because without the helper package create returns null, as
        // the last test shows.
        return awaitReady(IrBlaster.create(TestSupport.app(), recorder), recorder);
    }

    private static IrBlaster awaitReady(IrBlaster blaster, Recorder recorder) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 s; each round runs the main looper so that queued
        // connection callbacks are delivered.
        for (int i = 0; i < 250 && !recorder.ready; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(recorder.ready);
        return blaster;
    }

    private static void broadcast(Intent intent) {
        TestSupport.app().sendBroadcast(intent);
        // Idling runs the receivers on the main looper before the caller checks what they
        // recorded.
        shadowOf(getMainLooper()).idle();
    }

    private static void addRow(int id, String name, String type) {
        ContentValues row = new ContentValues();
        row.put("device_id", id);
        row.put("device_name", name);
        row.put("room_key", "Hall");
        row.put("device_type_name", type);
        // Goes into the provider that installIrService creates; the room is always Hall.
        TestSupport.app().getContentResolver().insert(RemoteContract.Devices.CONTENT_URI, row);
    }

    private static RemoteDevice device(int id, String name) {
        // Each device carries two keys, codes 10 and 11, named Power and Mute.
        return new RemoteDevice(id, name, "LG", "M1", "TV", "Hall", new int[] {10, 11},
                new String[] {"Power", "Mute"});
    }

    @Test
    public void bindsSendsListsDevicesHearsBroadcastsAndCloses() throws Exception {
        IrService service = TestSupport.installIrService();
        Recorder recorder = new Recorder();
        IrBlaster blaster = createReady(recorder);

        int[] pattern = {342, 171, 21, 64, 21, 21};
        // IrBlaster passes the frequency and pattern to the service as given, with no unit
        // conversion.
        assertEquals(ResultCodes.SUCCESS, blaster.sendPattern(38000, pattern));
        IrService.Emission sent = service.getEmitted().get(0);
        assertEquals(38000, sent.frequency);
        assertArrayEquals(pattern, sent.pattern);

        service.addDevice(device(1, "svc-tv"));
        service.addDevice(device(2, "svc-amp"));
        service.addDevice(device(4, "svc-only"));
        addRow(1, "TV 2", "TV");
        addRow(2, "Amp", "Flexible");
        addRow(3, "Table only", "STB");
        // Only id 1 is listed: id 4 has no table row, id 3 has no service device, and id 2 is in
        // both but has the Flexible type.
        DeviceInfo[] devices = blaster.getDevices();
        assertEquals(1, devices.length);
        assertEquals(1, devices[0].code);
        // The title comes from the service's name, while deviceName and localizedName come from
        // the table row.
        assertEquals("svc-tv", devices[0].title);
        assertEquals("TV 2", devices[0].deviceName);
        assertEquals("TV 2", devices[0].localizedName);

        broadcast(new Intent(DEVICE_ADDED).putExtra("openSdkDeviceId", 7));
        // A broadcast without the extra reports nothing, so only 7 is recorded.
        broadcast(new Intent(DEVICE_ADDED));
        assertEquals(Arrays.asList(7), recorder.added);

        // Robolectric (unlike Android) posts onServiceDisconnected on unbind, which would rebind
        // on the closed client: the main looper is not run after close.
        blaster.close();
        ShadowApplication app = shadowOf(TestSupport.app());
        // Close unbinds two connections, one of them the control connection, and removes the
        // device-added receiver from the registered ones.
        assertEquals(2, app.getUnboundServiceConnections().size());
        assertTrue(app.getUnboundServiceConnections().contains(blaster.controlConnection));
        for (ShadowApplication.Wrapper wrapper : app.getRegisteredReceivers()) {
            assertFalse(wrapper.getBroadcastReceiver() == blaster.deviceAddedReceiver);
        }
    }

    @Test
    public void sessionCheckRenewsActivatesRetriesAndRefuses() throws Exception {
        TestSupport.installIrService();
        ScriptedService service = new ScriptedService();
        // Replaces the binder that installIrService registered; that call still supplies the
        // packages and the provider.
        shadowOf(TestSupport.app()).setComponentNameAndServiceForBindService(
                new ComponentName(IrService.SERVICE_PACKAGE, IrService.SERVICE_CLASS), service.asBinder());
        IrBlaster blaster = createReady(new Recorder());

        // STALE_SESSION makes the blaster renew its session: the id goes up by one, and the
        // service accepts the new id.
        long before = blaster.sessionId;
        service.script.add(IrService.STALE_SESSION);
        assertTrue(blaster.hasValidSession());
        assertEquals(before + 1, blaster.sessionId);
        // This direct call also raises validations, which is reset before the counts below matter.
        assertEquals(IrService.OK, service.validateSession(blaster.sessionId));

        int activations = service.activations;
        // While inactive the service answers NOT_ACTIVATED; the check calls activate exactly once
        // and then succeeds.
        service.inactive = true;
        assertTrue(blaster.hasValidSession());
        assertEquals(activations + 1, service.activations);

        service.validations = 0;
        // Answer 9 is retried: four in a row make the check throw after exactly four validations,
        // while a single 9 followed by the service's own answer passes.
        service.script.addAll(Arrays.asList(9, 9, 9, 9));
        refused(blaster);
        assertEquals(4, service.validations);
        service.script.add(9);
        assertTrue(blaster.hasValidSession());

        // After 5 the queue falls back to the service's own answer, which accepted this session
        // above, so the refusal shows that 5 ends the check without a retry.
        service.script.add(5);
        refused(blaster);
    }

    @Test
    public void sendsFailWhileUnboundAndReconnectsKeepTheLinks() throws Exception {
        TestSupport.installIrService();
        Recorder recorder = new Recorder();
        IrBlaster blaster = IrBlaster.create(TestSupport.app(), recorder);
        // the control service connects on the main looper, which has not run yet
        assertEquals(ResultCodes.FAILED, blaster.sendPattern(38000, new int[] {342, 171}));
        awaitReady(blaster, recorder);

        // Android does not connect a binding that is still bound again: its proxy has to stay
        blaster.controlConnection.onServiceDisconnected(null);
        assertEquals(IrService.OK, blaster.getSetupStatus());

        // a session check without the setup proxy rebinds once, not from each new ready wait
        ShadowApplication app = shadowOf(TestSupport.app());
        int binds = app.getBoundServiceConnections().size();
        // Dropping the setup proxy by hand sends getSetupStatus down the rebind path.
        blaster.setupService = null;
        blaster.getSetupStatus();
        // The sleep gives the background ready waits time to run before the binds are counted.
        Thread.sleep(300);
        // two binds, two more if the ready wait had ended and a new one checks the session
        assertTrue(app.getBoundServiceConnections().size() <= binds + 4);
    }

    /**
     * Expects hasValidSession to throw RemoteException; a normal return fails the test.
     */
    private static void refused(IrBlaster blaster) {
        try {
            blaster.hasValidSession();
            fail("session accepted");
        } catch (RemoteException expected) {
        }
    }

    @Test
    public void withoutTheHelperPackageAsksTheAppBoxAndCreatesNothing() {
        // installIrService is not called here, so the helper package is absent: isAvailable
        // answers false and starts a download request to the app box service for the package named
        // in its extras, and create gives null.
        assertFalse(IrBlaster.isAvailable(TestSupport.app()));
        Intent request = shadowOf(TestSupport.app()).getNextStartedService();
        assertEquals("com.lge.appbox.client", request.getComponent().getPackageName());
        assertEquals("com.lge.appbox.commonservice.update", request.getAction());
        assertEquals("com.lge.qremote", request.getStringExtra("packagename"));
        assertEquals("download", request.getStringExtra("type"));
        assertNull(IrBlaster.create(TestSupport.app(), new Recorder()));
    }
}
