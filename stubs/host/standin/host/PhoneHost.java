// Stand-in for the phone's system around the app, with Robolectric as the host: it launches the app from its
// manifest, starts and finishes activities as Android would, answers the Bluetooth enable request, binds the
// app's service, keeps ActivityManager's task and process lists, sends Bluetooth state broadcasts, and runs the
// main looper while the app's background threads work. Devices in range (the reader) act on each step.
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritia.rosewood.service.UartService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

public class PhoneHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /** The user's answer to the system's "turn Bluetooth on?" request. */
    public boolean allowBluetooth = true;
    /** Intents for other apps (the package installer, ...), as the system received them. */
    public final List<Intent> otherIntents = new ArrayList<>();
    /** Devices in range; each acts once per step. */
    public final List<Runnable> devices = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public PhoneHost(boolean bluetoothOn) {
        Thread.currentThread().setName("main"); // as Android names the UI thread
        shadowOf(adapter).setEnabled(bluetoothOn);
        UartService service = Robolectric.buildService(UartService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UartService.class),
                service.onBind(new Intent(app, UartService.class)));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /** Taps the app's icon: the launcher intent of the manifest. */
    public Activity launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        return type.isInstance(top()) ? (T) top() : null;
    }

    /** Runs the app for the given real time. */
    public void run(long millis) {
        until(() -> false, millis);
    }

    /** Runs the app until the condition holds or the time is up; tells whether it holds. */
    public boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs until an activity of that type is on top. */
    public <T extends Activity> T waitFor(Class<T> type, long millis) {
        until(() -> type.isInstance(top()), millis);
        return top(type);
    }

    /** The phone's Bluetooth switch, with the system's broadcast. */
    public void setBluetooth(boolean on) {
        shadowOf(adapter).setEnabled(on);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
    }

    /** The home button: the app goes to the background, its top activity pauses and stops. */
    public void home() {
        stack.get(stack.size() - 1).pause().stop();
        step();
    }

    /** Back to the app from the recent apps: its top activity restarts and resumes. */
    public void reopen() {
        stack.get(stack.size() - 1).restart().resume();
        step();
    }

    public void pressBack() {
        top().onBackPressed();
        step();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Runnable device : devices) {
            device.run();
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            start(intent);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        setTasks();
    }

    private void start(Intent intent) {
        if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(intent.getAction())) {
            if (allowBluetooth) {
                setBluetooth(true);
            }
            shadowOf(top()).receiveResult(intent, allowBluetooth ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            return;
        }
        if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            otherIntents.add(intent);
            return;
        }
        String name = intent.getComponent().getClassName();
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).get().getClass().getName().equals(name) && isSingleTask(intent.getComponent())) {
                while (stack.size() > i + 1) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                stack.get(i).newIntent(intent).resume();
                return;
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (stack.size() > 1 && !stack.get(stack.size() - 2).get().isFinishing()) {
            stack.get(stack.size() - 2).stop();
        }
        setTasks();
    }

    private boolean isSingleTask(ComponentName component) {
        try {
            return app.getPackageManager().getActivityInfo(component, 0).launchMode
                    == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (Exception e) {
            return false;
        }
    }

    private void setTasks() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        if (top() != null) {
            task.topActivity = top().getComponentName();
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** What the screen shows now: the visible texts of the top activity and of a dialog over it. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        if (top() != null) {
            texts(top().getWindow().getDecorView(), out);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append(" | dialog:");
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString().trim();
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(' ').append('[').append(shown.toString().replace('\n', ' ')).append(']');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
