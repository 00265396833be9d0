// Stand-in for Play Asset Delivery's AssetPackManager (the library is not served here, nor is the
// store that delivers packs). It delivers for real from a local folder that stands in for the
// store: the folder named by the system property "pad.store", one sub-folder a pack. Installed
// packs are copied to the app's files folder, under assetpacks/<name>.
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A concrete class here, whereas the library's AssetPackManager is an interface obtained from
 * AssetPackManagerFactory.
 */
public class AssetPackManager {
    private final File installDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();
    /** Packs whose delivery steps are posted and not yet done or cancelled. */
    private final Set<String> inFlight = new HashSet<>();

    AssetPackManager(Context context) {
        installDir = new File(context.getFilesDir(), "assetpacks");
    }

    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        Map<String, AssetPackState> states = new HashMap<>();
        for (String name : packNames) {
            if (installed(name).isDirectory()) {
                long size = size(installed(name));
                states.put(name, new AssetPackState(name, AssetPackStatus.COMPLETED, size, size, 100));
            } else if (stored(name) != null) {
                states.put(name, new AssetPackState(name, AssetPackStatus.NOT_INSTALLED, size(stored(name)), 0, 0));
            } else {
                return Tasks.forException(new Exception("asset pack not found: " + name));
            }
        }
        return Tasks.forResult(new AssetPackStates(states));
    }

    /**
     * Returns nothing, whereas the library's fetch returns a Task of AssetPackStates; here
     * progress reaches callers only through registered listeners.
     */
    public void fetch(List<String> packNames) {
        for (final String name : packNames) {
            final File from = stored(name);
            if (installed(name).isDirectory()) {
                long size = size(installed(name));
                post(name, new AssetPackState(name, AssetPackStatus.COMPLETED, size, size, 100), false);
            } else if (from == null) {
                post(name, new AssetPackState(name, AssetPackStatus.FAILED, 0, 0, 0), false);
            } else if (inFlight.add(name)) {
                final long size = size(from);
                post(name, new AssetPackState(name, AssetPackStatus.PENDING, size, 0, 0), true);
                post(name, new AssetPackState(name, AssetPackStatus.DOWNLOADING, size, 0, 0), true);
                post(name, new AssetPackState(name, AssetPackStatus.TRANSFERRING, size, size, 0), true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!inFlight.remove(name)) return;
                        try {
                            copy(from, installed(name));
                            send(new AssetPackState(name, AssetPackStatus.COMPLETED, size, size, 100));
                        } catch (IOException e) {
                            delete(installed(name));
                            send(new AssetPackState(name, AssetPackStatus.FAILED, size, size, 0));
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns nothing, unlike the library's cancel, which returns the packs' AssetPackStates.
     */
    public void cancel(List<String> packNames) {
        for (String name : packNames) {
            if (inFlight.remove(name)) {
                post(name, new AssetPackState(name, AssetPackStatus.CANCELED, 0, 0, 0), false);
            }
        }
    }

    public AssetPackLocation getPackLocation(String packName) {
        File dir = installed(packName);
        return dir.isDirectory() ? new AssetPackLocation(dir.getPath()) : null;
    }

    /**
     * Deletes at once and returns nothing, where the library's removePack returns a Task<Void>.
     */
    public void removePack(String packName) {
        delete(installed(packName));
    }

    /** Posts one state to the listeners; a step of a delivery does nothing once it is cancelled. */
    private void post(final String name, final AssetPackState state, final boolean step) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!step || inFlight.contains(name)) send(state);
            }
        });
    }

    private void send(AssetPackState state) {
        for (AssetPackStateUpdateListener listener : listeners) {
            listener.onStateUpdate(state);
        }
    }

    private File installed(String name) {
        return new File(installDir, name);
    }

    /** The pack's folder in the store, or null when the store has no such pack. */
    private static File stored(String name) {
        String store = System.getProperty("pad.store");
        File dir = store == null ? null : new File(store, name);
        return dir != null && dir.isDirectory() ? dir : null;
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) return file.length();
        long total = 0;
        for (File child : children) total += size(child);
        return total;
    }

    private static void copy(File from, File to) throws IOException {
        File[] children = from.listFiles();
        if (children == null) {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return;
        }
        to.mkdirs();
        for (File child : children) copy(child, new File(to, child.getName()));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
