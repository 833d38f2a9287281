/*
 * Drives the plug-in end to end through Bukkit.run, feeding scripted lines (join, papi, inv, or a
 * sender with a command) and checking the printed output. Successive run calls in one test share
 * the same temporary server folder, so a later run sees the files an earlier one left, as after a
 * restart.
 */
package com.evtezo.tokenskitsaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Default kits: starter (1h delay), tools (no delay, four items).
class TokensKitAddonTest {

    private static final String ALICE = "join alice essentials.kits.starter essentials.kits.tools\n";
    /**
     * A claim leaves about 3600 s, which rounds up to 1h 0m 0s, or to 59m and some seconds once a
     * second has passed.
     */
    private static final String COOLDOWN = "(1h 0m 0s|59m \\d+s)";

    @TempDir
    File server;

    private String run(final String input) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bukkit.run(new File("target/classes"), this.server, new ByteArrayInputStream(input.getBytes()), new PrintStream(out, true));
        // Turns "ItemStack[type=BREAD, amount=16]" into "16 BREAD".
        return out.toString().replaceAll("ItemStack\\[type=(\\w+), amount=(\\d+)]", "$2 $1");
    }

    @Test
    void startWritesConfigAndListsKits() {
        assertEquals("[console] Kits: starter, tools\n", run("console /kit"));
        assertTrue(new File(this.server, "plugins/TokensKitAddon/config.yml").isFile());
    }

    @Test
    void claimFillsInventoryAndRestartKeepsCooldown() {
        assertEquals("[alice] Kit starter given to alice.\n[16 BREAD, 1 STONE_SWORD]\n", run(ALICE + "alice /kit starter\ninv alice"));
        assertTrue(run(ALICE + "alice /kit starter").matches("\\[alice] Kit starter for alice in " + COOLDOWN + ".\n"));
    }

    @Test
    void giveToOtherPlayerNeedsOthersPermission() {
        // alice lacks essentials.kit.others while the console holds every permission; carol never
        // joined, so that command returns false and prints the usage.
        assertEquals("[alice] No permission to give kits.\n[console] Kit tools given to bob.\n[1 IRON_PICKAXE, 1 IRON_AXE, 1 IRON_SHOVEL, 64 TORCH]\n[console] /kit [kit] [player]\n",
                run(ALICE + "join bob\nalice /kit tools bob\nconsole /kit tools bob\ninv bob\nconsole /kit tools carol"));
    }

    /**
     * The unknown kit is reported before any permission check; bob's tenth claim finds 36 − 9 × 4
     * = 0 free slots.
     */
    @Test
    void claimErrors() {
        // carol is exempt from the delay; nine tools kits fill bob's 36 slots.
        assertTrue(run("join carol essentials.kits.starter essentials.kit.exemptdelay\ncarol /kit nope\ncarol /kit tools\n" + "carol /kit starter\n".repeat(2)
                + "join bob essentials.kits.tools\n" + "bob /kit tools\n".repeat(10)).matches("\\[carol] No kit nope.\n\\[carol] No permission for kit tools.\n"
                + "(\\[carol] Kit starter given to carol.\n){2}(\\[bob] Kit tools given to bob.\n){9}\\[bob] No room for kit tools with bob.\n"));
    }

    @Test
    void placeholdersBeforeAndAfterClaimAndErrors() {
        final String text = "papi alice %tokenskits_kit_is_available_starter% %tokenskits_kit_time_until_available_starter% %tokenskits_has_kit_starter%\n";
        // Expected: true 0 yes before alice's claim, false with the cooldown and yes after it, and
        // false no for bob, who holds no permissions.
        assertTrue(run(ALICE + "join bob\n" + text + "alice /kit starter\n" + text + "papi bob %tokenskits_kit_is_available_tools% %tokenskits_has_kit_tools%")
                .matches("true 0 yes\n.*\nfalse " + COOLDOWN + " yes\nfalse no\n"));
        // An unknown kit gives false, an unknown placeholder "Error Parsing", and "-", a name that
        // never joined, gives "Player invalid."
        assertEquals("false false Error Parsing\nPlayer invalid.\n",
                run(ALICE + "papi alice %tokenskits_has_kit_nope% %tokenskits_kit_time_until_available_nope% %tokenskits_foo%\npapi - %tokenskits_has_kit_tools%"));
    }
}
