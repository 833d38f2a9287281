package com.evtezo.tokenskitsaddon.manager;

import com.evtezo.tokenskitsaddon.TokensKitAddon;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Kits from Essentials, whose handle onEnable sets first.
 */
public class KitsManager {

    private final Map<String, Map<String, Object>> kits;

    public KitsManager(final TokensKitAddon instance) {
        this.kits = TokensKitAddon.getEss().getKits();
    }

    public Set<String> getKitNames() {
        return this.kits.keySet();
    }

    // The kit's "material amount" item lines, or null for an unknown kit.
    @SuppressWarnings("unchecked")
    public List<String> getKitItems(final String kit) {
        final Map<String, Object> data = this.kits.get(kit);
        return data == null ? null : (List<String>) data.get("items");
    }

    // The kit's delay in seconds; none means no cooldown.
    public long getDelay(final String kit) {
        // Throws for a kit Essentials does not define; callers only pass kits whose getKitItems is
        // non-null.
        return ((Number) this.kits.get(kit).getOrDefault("delay", 0)).longValue();
    }

    // Time left before the kit is usable again, such as "1h 2m 5s", rounded up.
    public String getCooldownMessage(final UUID uuid, final String kit) {
        // Example: 3,725,001 ms becomes 3726 s, shown as "1h 2m 6s"; 59,000 ms gives "59s";
        // minutes appear whenever hours do, so 3600 s gives "1h 0m 0s".
        final long seconds = (TokensKitAddon.getCooldownManager().getTimeLeft(uuid, kit) + 999) / 1000;
        return (seconds >= 3600 ? seconds / 3600 + "h " : "") + (seconds >= 60 ? seconds % 3600 / 60 + "m " : "") + seconds % 60 + "s";
    }
}
