/*
 * Checks that MemChecker.CheckMem() returns the private dirty memory (dalvik + native + other kB)
 * of one game process, chosen from the running processes on a shadowed ActivityManager. Each test
 * lists processes through process(), which stores each pid's figures on the shadow before
 * setProcesses receives the list. The expected values show that dragonoverpower or dragonmachi is
 * measured, that whichever is listed first wins, and that the result is 0 when neither name
 * matches exactly.
 */
package com.lorralor.dragonoverpower;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.Debug;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class MemCheckerTest {

    private Activity activity;
    private ShadowDeviceActivityManager device;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // process() and setProcesses write into this shadow, so it must be extracted here before
        // any test builds its processes.
        device = Shadow.extract(activity.getSystemService(ActivityManager.class));
    }

    /** Lists a running process whose private dirty memory is dalvik + native + other kB. */
    private RunningAppProcessInfo process(String name, int pid, int dalvik, int nativeHeap, int other) {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        memoryInfo.dalvikPrivateDirty = dalvik;
        memoryInfo.nativePrivateDirty = nativeHeap;
        memoryInfo.otherPrivateDirty = other;
        // The shadow keys figures by pid, so every process in one test needs a distinct pid, or a
        // later process overwrites an earlier one's figures.
        device.setProcessMemoryInfo(pid, memoryInfo);
        return new RunningAppProcessInfo(name, pid, new String[] { name });
    }

    @Test
    public void returnsPrivateDirtyOfGameProcess() {
        device.setProcesses(Arrays.asList(
                process("com.android.systemui", 101, 5000, 6000, 7000),
                process("com.lorralor.dragonoverpower", 102, 1200, 3400, 560),
                process("com.lorralor.dragonmachi", 103, 10, 20, 30)));

        // Only pid 102 is summed: 1200 + 3400 + 560 = 5160, and the systemui and dragonmachi
        // figures are left out.
        assertEquals(1200 + 3400 + 560, new MemChecker(activity).CheckMem());
    }

    @Test
    public void measuresDragonmachiWhenListedFirst() {
        device.setProcesses(Arrays.asList(
                process("com.lorralor.dragonmachi", 201, 700, 800, 900),
                process("com.lorralor.dragonoverpower", 202, 1, 2, 3)));

        // Expecting 2400 rather than 6 means the first game process in the list is the one
        // measured.
        assertEquals(700 + 800 + 900, new MemChecker(activity).CheckMem());
    }

    @Test
    public void returnsZeroWhenNoGameProcessRuns() {
        device.setProcesses(Arrays.asList(
                process("com.android.systemui", 301, 5000, 6000, 7000),
                process("com.lorralor.dragonoverpower.extra", 302, 100, 200, 300)));

        // A name that only begins with the game package does not match, so nothing is summed.
        assertEquals(0, new MemChecker(activity).CheckMem());
    }
}
