/*
 * Stand-in for the device, used by the tests only: a Robolectric shadow of
 * android.app.ActivityManager. Robolectric's own shadow keeps the process list
 * (setProcesses); this one adds the per-process memory figures a device would give
 * through getProcessMemoryInfo, from figures set for each pid. The shadow belongs to
 * one ActivityManager, so its figures start empty in every test.
 */
package com.lorralor.dragonoverpower;

import android.app.ActivityManager;
import android.os.Debug;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowDeviceActivityManager extends ShadowActivityManager {

    private final Map<Integer, Debug.MemoryInfo> memoryInfos = new HashMap<>();

    public void setProcessMemoryInfo(int pid, Debug.MemoryInfo memoryInfo) {
        memoryInfos.put(pid, memoryInfo);
    }

    /** One MemoryInfo per pid, in order; a pid with no figures set gets an empty one. */
    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] result = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            Debug.MemoryInfo memoryInfo = memoryInfos.get(pids[i]);
            // Gives back the same stored MemoryInfo instance on every call, while the real
            // ActivityManager returns fresh objects for each call.
            result[i] = memoryInfo != null ? memoryInfo : new Debug.MemoryInfo();
        }
        return result;
    }
}
