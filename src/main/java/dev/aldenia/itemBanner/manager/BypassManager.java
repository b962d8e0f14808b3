package dev.aldenia.itemBanner.manager;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Tracks the players who have toggled /ib bypass, while the server runs
 */
public class BypassManager {

    private final Set<UUID> bypassing = new HashSet<>();

    public boolean isBypassing(UUID uuid) {
        return bypassing.contains(uuid);
    }

    public void setBypassing(UUID uuid, boolean bypass) {
        if (bypass) {
            bypassing.add(uuid);
        } else {
            bypassing.remove(uuid);
        }
    }
}
