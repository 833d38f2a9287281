/*
 * Keeps each player's last claim of each kit as epoch millis under "uuid:kit" and, with the kit's
 * delay from KitsManager, gives the wait left. The file is read once, at construction, and written
 * only by save, so uses recorded after the last save are not on disk until save runs again.
 */
package com.evtezo.tokenskitsaddon.manager;

import com.evtezo.tokenskitsaddon.TokensKitAddon;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;
import java.util.UUID;

import lombok.SneakyThrows;

/**
 * Last use of each kit by each player ("uuid:kit" = epoch millis), kept across restarts.
 */
public class CooldownManager {

    private final File file;
    private final Properties lastUses = new Properties();

    @SneakyThrows
    public CooldownManager(final TokensKitAddon instance) {
        this.file = new File(instance.getDataFolder(), "cooldowns.properties");
        if (this.file.exists()) {
            try (Reader reader = new FileReader(this.file)) {
                this.lastUses.load(reader);
            }
        }
    }

    public void recordUse(final UUID uuid, final String kit) {
        this.lastUses.setProperty(uuid + ":" + kit, String.valueOf(System.currentTimeMillis()));
    }

    // Milliseconds left of the kit's Essentials delay; zero or less once usable.
    public long getTimeLeft(final UUID uuid, final String kit) {
        final String lastUse = this.lastUses.getProperty(uuid + ":" + kit);
        // For example a 3600 s delay, last use at 1000000 ms and now 1500000 ms leave 1000000 +
        // 3600000 − 1500000 = 3100000 ms; no record gives 0.
        return lastUse == null ? 0 : Long.parseLong(lastUse) + TokensKitAddon.getKitManager().getDelay(kit) * 1000 - System.currentTimeMillis();
    }

    public boolean canUse(final UUID uuid, final String kit) {
        return getTimeLeft(uuid, kit) <= 0;
    }

    @SneakyThrows
    public void save() {
        try (Writer writer = new FileWriter(this.file)) {
            this.lastUses.store(writer, null);
        }
    }
}
