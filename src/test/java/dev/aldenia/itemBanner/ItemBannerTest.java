/*
 * Each test builds a new server and the ItemBanner plug-in inside a temporary folder. It sets
 * limits by dispatching /ib lines as the player, then sends Bukkit events to the plug-in manager.
 * It checks three results: whether the event was cancelled, how many of an item the player holds,
 * and how many lie dropped in the world. All helpers read the fields that start sets. Work the
 * plug-in puts off, such as the check after an inventory closes or after a hand swap, shows only
 * once the test calls the scheduler's tick. Rewriting config.yml and reloading it switches
 * drop-excess, which decides whether removed items are dropped in the world or deleted.
 */
package dev.aldenia.itemBanner;

import io.papermc.paper.event.player.PlayerSwapWithEquipmentSlotEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.bukkit.Material.DIAMOND;
import static org.bukkit.event.inventory.ClickType.LEFT;
import static org.bukkit.event.inventory.ClickType.SHIFT_LEFT;
import static org.bukkit.event.inventory.ClickType.SWAP_OFFHAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the plug-in in the stand-in server as the start does: commands typed by an op player, events through the bus
 */
class ItemBannerTest {

    // Raw slot of the inventory's first slot below the player's own 2x2 grid
    static final int OWN = 5;

    /**
     * JUnit makes a fresh temporary directory for each test, and the server keeps the plug-in's
     * data folder under it, so no saved list or config carries over from an earlier test.
     */
    @TempDir
    File folder;
    Server server;
    JavaPlugin plugin;
    Player player;
    /**
     * chestWith reuses this chest and overwrites slot 0 on each call; JUnit's new instance per
     * test gives each test its own chest.
     */
    final Inventory chest = new Inventory(InventoryType.CHEST, 27);
    final ItemStack air = new ItemStack(Material.AIR, 0);
    final ItemStack tnt = new ItemStack(Material.TNT, 1);

    // Diamonds limited to 5, of which the player holds 3; TNT banned
    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        plugin = server.loadPlugin();
        server.enablePlugin(plugin);
        player = new Player(server.getWorld(), "Steve", true);
        run("ib add diamond 5");
        run("ib add tnt 0");
        // These 3 leave room for exactly 2 more diamonds, the margin that most of the tests below
        // push against.
        player.getInventory().addItem(diamonds(3));
    }

    // Runs the line as the player's command and returns the messages it got, one a line
    String run(String line) {
        // The message count is taken before dispatch, so only the replies to this one line are
        // joined, not those from earlier commands in the same test.
        int before = player.getMessages().size();
        server.getCommands().dispatch(player, line);
        return String.join("\n", player.getMessages().subList(before, player.getMessages().size()));
    }

    Path file(String name) {
        return new File(plugin.getDataFolder(), name).toPath();
    }

    void dropExcess(boolean drop) throws IOException {
        // The whole file is replaced by the one key, and reloadConfig makes getConfig see it;
        // shouldDropExcess reads the key with true as its fallback.
        Files.writeString(file("config.yml"), "drop-excess: " + drop);
        plugin.reloadConfig();
    }

    boolean call(Event event) {
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    boolean click(InventoryView view, int rawSlot, ClickType click) {
        // A hotbar button of -1 means no number key; only the NUMBER_KEY clicks below pass a real
        // hotbar slot.
        return call(new InventoryClickEvent(view, rawSlot, click, -1));
    }

    static ItemStack diamonds(int amount) {
        return new ItemStack(DIAMOND, amount);
    }

    InventoryView chestWith(int amount) {
        chest.setItem(0, diamonds(amount));
        return player.openInventory(chest);
    }

    int held(Material type) {
        return Arrays.stream(player.getInventory().getContents()).filter(item -> item != null && item.getType() == type)
                .mapToInt(ItemStack::getAmount).sum();
    }

    int dropped(Material type) {
        // Every world entity is cast to Item, which holds because these tests put only dropped
        // items there; the sum covers every drop made so far in the test.
        return server.getWorld().getEntities().stream().map(entity -> ((Item) entity).getItemStack())
                .filter(item -> item.getType() == type).mapToInt(ItemStack::getAmount).sum();
    }

    @Test
    void restrictedItemsAreSavedOnDisableAndLoadedOnEnable() {
        // The item is added through the manager rather than by command, and the check after a
        // disable and an enable shows the restriction outlived the restart.
        ItemBanner.getBannedItemManager().addBannedItem(Material.COAL, 0);
        server.disablePlugin(plugin);
        server.enablePlugin(plugin);
        assertEquals("[ItemBanner] COAL is completely banned.", run("ib check coal"));
    }

    @Test
    void baseCommandShowsUsageOnlyToPermittedSenders() {
        assertEquals("[ItemBanner] Usage: /itembanner <reload|list|add|remove|modify|check|bypass>", run("itembanner"));

        Player guest = new Player(server.getWorld(), "Alex", false);
        server.getCommands().dispatch(guest, "ib");
        // itembanner.command opens /ib, but each subcommand needs its own permission
        guest.addPermission("itembanner.command");
        server.getCommands().dispatch(guest, "ib list");
        // Both replies collect on the guest in order: the unknown /ib from before the permission
        // was granted, then the refused list subcommand after it.
        assertEquals(List.of("Unknown command: ib", "Incorrect argument: list"), guest.getMessages());
    }

    @Test
    void addRestrictsAndSaves() throws Exception {
        assertEquals("[ItemBanner] Added COAL with max quantity 5.", run("ib add coal 5"));
        assertTrue(Files.readString(file("banned-items.yml")).contains("COAL: 5"));
        assertEquals("[ItemBanner] COAL is already restricted to 5. No changes made.", run("ib add coal 5"));
        // A second add never changes a limit: the same value is reported as no change, and a
        // different one only points to modify.
        assertEquals("[ItemBanner] COAL is already restricted to 5.\n"
                + "[ItemBanner] Use /ib modify COAL 7 to change the limit.", run("ib add coal 7"));
        // This Material enum has no STONE, so matchMaterial returns null and the name is refused.
        assertEquals("[ItemBanner] Invalid material: stone", run("ib add stone 1"));
    }

    @Test
    void removeLiftsTheRestriction() throws Exception {
        assertEquals("[ItemBanner] Removed DIAMOND from the restricted items list.", run("ib remove diamond"));
        assertFalse(Files.readString(file("banned-items.yml")).contains("DIAMOND"));
        assertEquals("[ItemBanner] DIAMOND is not currently restricted.", run("ib remove diamond"));
    }

    @Test
    void modifyChangesOnlyARestrictedLimit() {
        assertEquals("[ItemBanner] COAL is not currently restricted. Use /ib add instead.", run("ib modify coal 3"));
        assertEquals("[ItemBanner] Modified DIAMOND to max quantity 3.", run("ib modify diamond 3"));
        assertEquals("[ItemBanner] DIAMOND is limited to 3.", run("ib check diamond"));
    }

    @Test
    void checkTellsTheLimit() {
        assertEquals("[ItemBanner] DIAMOND is limited to 5.", run("ib check diamond"));
        assertEquals("[ItemBanner] TNT is completely banned.", run("ib check tnt"));
        assertEquals("[ItemBanner] COAL is not restricted.", run("ib check coal"));
    }

    @Test
    void listPagesTheRestrictedItemsByName() {
        run("ib remove diamond");
        run("ib remove tnt");
        assertEquals("[ItemBanner] There are no restricted items.", run("ib list"));
        // Adds all 14 Material constants, AIR and WATER included; add accepts WATER even though it
        // is not an item.
        for (Material material : Material.values()) {
            run("ib add " + material + (material == Material.TNT ? " 0" : " 2"));
        }
        assertTrue(run("ib list").startsWith("[ItemBanner] Restricted Items (14) - Page 1/2\n- AIR (Max: 2)\n"));
        // A page holds ten entries, so 14 entries make 2 pages, and page 2 holds the last four in
        // name order; TNT shows as banned because its limit is 0.
        assertEquals("[ItemBanner] Restricted Items (14) - Page 2/2\n- STICK (Max: 2)\n- TNT (Banned Completely)\n"
                + "- TORCH (Max: 2)\n- WATER (Max: 2)", run("ib list 2"));
        assertEquals("[ItemBanner] Invalid page. Must be between 1 and 2.", run("ib list 3"));
    }

    @Test
    void reloadReadsEditedFiles() throws Exception {
        // The files are edited while the server runs, and COAL replaces the whole list, so after
        // the reload DIAMOND and TNT are no longer restricted.
        Files.writeString(file("banned-items.yml"), "COAL: 0");
        Files.writeString(file("config.yml"), "drop-excess: false");

        assertEquals("[ItemBanner] ItemBanner reloaded successfully.", run("ib reload"));
        assertEquals("[ItemBanner] DIAMOND is not restricted.", run("ib check diamond"));
        assertEquals("[ItemBanner] COAL is completely banned.", run("ib check coal"));
        assertFalse(plugin.getConfig().getBoolean("drop-excess", true));
    }

    @Test
    void bypassTogglesTheRestrictions() {
        player.getInventory().addItem(tnt);

        assertEquals("[ItemBanner] Bypass enabled. Item restrictions will no longer apply to you.", run("ib bypass"));
        // A join normally makes the plug-in remove items over their limits; it skips the bypassing
        // player, so the TNT stays.
        call(new PlayerJoinEvent(player));
        assertEquals(1, held(Material.TNT));

        assertEquals("[ItemBanner] Bypass disabled. Item restrictions now apply to you again.", run("ib bypass"));
        call(new PlayerJoinEvent(player));
        assertEquals(0, held(Material.TNT));
    }

    @Test
    void suggestsItemsToAddAndRestrictedOnesElsewhere() {
        assertEquals(List.of("DIAMOND", "DIAMOND_SWORD"), server.getCommands().suggest(player, "ib add dia"));
        assertEquals(List.of(), server.getCommands().suggest(player, "ib add wa"));
        for (String command : List.of("remove", "modify", "check")) {
            // These three commands offer only the restricted materials, and the typed t does not
            // narrow them: DIAMOND comes back beside TNT.
            assertEquals(List.of("DIAMOND", "TNT"), server.getCommands().suggest(player, "ib " + command + " t"));
        }
    }

    @Test
    void shiftClickFromAContainerGivesOnlyUpToTheLimit() throws Exception {
        // The 3 held plus the chest's 4 make 7, which is 2 over the limit. The click is cancelled,
        // 2 go into the inventory, and the other 2 leave the chest and are dropped.
        assertTrue(click(chestWith(4), 0, SHIFT_LEFT));
        assertEquals(5, held(DIAMOND));
        assertNull(chest.getItem(0));
        assertEquals(2, dropped(DIAMOND));

        dropExcess(false);
        player.getInventory().setItem(0, diamonds(3));
        // With drop-excess off, the same click moves 2 and leaves the other 2 in the chest, so the
        // drop count stays at the earlier 2.
        click(chestWith(4), 0, SHIFT_LEFT);
        assertEquals(5, held(DIAMOND));
        assertEquals(2, chest.getItem(0).getAmount());
        assertEquals(2, dropped(DIAMOND));
        assertTrue(click(chestWith(4), 0, SHIFT_LEFT));

        // What finds no room stays in the chest
        run("ib modify diamond 70");
        // The 64 diamonds in slot 0 are 6 under the new limit of 70, so all 10 stay in the chest
        // because there is no room, not because of the limit.
        player.getInventory().addItem(new ItemStack(Material.COAL, 35 * 64));
        player.getInventory().setItem(0, diamonds(64));
        click(chestWith(10), 0, SHIFT_LEFT);
        assertEquals(10, chest.getItem(0).getAmount());
    }

    @Test
    void shiftClicksWithinThePlayersOwnSlotsAreLeftAlone() {
        player.getInventory().setItem(9, diamonds(3));
        InventoryView view = player.getOpenInventory();
        view.setItem(1, diamonds(2));
        // Steve's own slots hold 3 + 3 + 2 = 8 diamonds, more than 5, but moves between his
        // inventory and its crafting grid are not cancelled, since nothing new reaches him.
        assertFalse(click(view, OWN + 9, SHIFT_LEFT));
        assertFalse(click(view, 1, SHIFT_LEFT));
    }

    @Test
    void swapKeysMoveNoBannedItemAndNoneOverTheLimit() {
        player.getInventory().setItem(1, tnt);
        assertTrue(click(player.getOpenInventory(), OWN + 1, SWAP_OFFHAND));

        // From a container, the off hand's diamonds leave as the new ones come
        player.getInventory().setItem(40, diamonds(2));
        // Slot 0 and the off hand hold 3 + 2 = 5. Swapping 3 in and 2 out makes 6, which is over
        // the limit, while swapping 2 for 2 keeps 5.
        assertTrue(click(chestWith(3), 0, SWAP_OFFHAND));
        assertFalse(click(chestWith(2), 0, SWAP_OFFHAND));
        // A number key swaps with its hotbar slot: 3 diamonds in 0, TNT in 1
        assertTrue(call(new InventoryClickEvent(chestWith(3), 0, ClickType.NUMBER_KEY, 1)));
        assertFalse(call(new InventoryClickEvent(chestWith(3), 0, ClickType.NUMBER_KEY, 0)));
    }

    @Test
    void placingFromTheCursorStopsAtTheLimit() {
        InventoryView view = player.getOpenInventory();
        view.setCursor(diamonds(4));
        view.setItem(OWN + 10, tnt);
        assertFalse(click(view, OWN + 10, LEFT));

        // The room is 5 - 3 = 2, so 2 of the cursor's 4 land in the slot and the other 2 are
        // dropped, leaving the cursor empty.
        assertTrue(click(view, OWN + 9, LEFT));
        assertEquals(2, view.getItem(OWN + 9).getAmount());
        assertEquals(0, view.getCursor().getAmount());
        assertEquals(2, dropped(DIAMOND));

        chestWith(0).setCursor(diamonds(1));
        // Raw slot 1 of the chest view belongs to the chest, so placing an item there adds nothing
        // to the player's count, even at the limit.
        assertFalse(click(player.getOpenInventory(), 1, LEFT));
    }

    @Test
    void draggingIntoOwnSlotsCountsTheGrid() {
        InventoryView view = player.getOpenInventory();
        view.setItem(1, diamonds(1));
        // The grid's 1 counts with the 3 held, so dragging in 2 more makes 6 and is cancelled,
        // while 1 more makes 5 and is allowed.
        assertTrue(call(new InventoryDragEvent(view, diamonds(2), Map.of(OWN + 9, diamonds(2)))));
        assertFalse(call(new InventoryDragEvent(view, diamonds(2), Map.of(OWN + 9, diamonds(1)))));
        assertFalse(call(new InventoryDragEvent(chestWith(0), diamonds(2), Map.of(1, diamonds(2)))));
    }

    @Test
    void craftingPastTheLimitIsCancelledOrCut() throws Exception {
        Recipe twoCrafted = new Recipe(diamonds(2));
        InventoryView view = player.getOpenInventory();
        view.setItem(1, new ItemStack(Material.COAL, 1));
        view.setItem(2, new ItemStack(Material.STICK, 3));
        // A shift-click crafts as often as the smallest stack in the grid allows
        assertFalse(call(new CraftItemEvent(twoCrafted, view, SHIFT_LEFT)));
        view.setItem(1, new ItemStack(Material.COAL, 2));
        assertTrue(call(new CraftItemEvent(twoCrafted, view, SHIFT_LEFT)));

        player.getInventory().addItem(diamonds(1));
        // A shift-click's yield is not given in part
        view.setItem(0, diamonds(2));
        // With 4 held, two crafts would give 8, so the whole shift-click is cancelled and the
        // count stays at 4.
        assertTrue(call(new CraftItemEvent(twoCrafted, view, SHIFT_LEFT)));
        assertEquals(4, held(DIAMOND));
        // A single craft of 2 would reach 6 and is allowed. The test then adds the 2 itself, and
        // the tick cuts 6 to 5 and drops 1.
        assertFalse(call(new CraftItemEvent(twoCrafted, view, LEFT)));
        player.getInventory().addItem(diamonds(2));
        server.getScheduler().tick();
        assertEquals(5, held(DIAMOND));
        assertEquals(1, dropped(DIAMOND));

        dropExcess(false);
        assertTrue(call(new CraftItemEvent(twoCrafted, view, LEFT)));
    }

    @Test
    void pickupTakesOnlyUpToTheLimit() throws Exception {
        // A subclass stands for item data, which a copy keeps
        ItemStack named = new ItemStack(DIAMOND, 4) { };
        Item partial = server.getWorld().dropItemNaturally(player.getLocation(), named);
        assertFalse(call(new EntityPickupItemEvent(player, new Item(server.getWorld(), diamonds(2)))));
        // Only 2 of the 4 fit, so the event is cancelled, 2 are given, and the other 2 stay in the
        // same entity with the stack's subclass kept.
        assertTrue(call(new EntityPickupItemEvent(player, partial)));
        assertEquals(5, held(DIAMOND));
        assertEquals(2, partial.getItemStack().getAmount());
        assertEquals(named.getClass(), partial.getItemStack().getClass());
        assertEquals(20, partial.getPickupDelay());
        assertTrue(call(new EntityPickupItemEvent(player, partial)));

        dropExcess(false);
        player.getInventory().setItem(0, diamonds(4));
        // With drop-excess off, the part of the remaining 2 that does not fit is deleted along
        // with the entity instead of being left on the ground.
        assertTrue(call(new EntityPickupItemEvent(player, partial)));
        assertEquals(5, held(DIAMOND));
        assertTrue(server.getWorld().getEntities().isEmpty());
    }

    @Test
    void joiningCutsEveryStackToTheLimit() {
        ItemStack named = new ItemStack(DIAMOND, 64) { };
        player.getInventory().setItem(9, named);
        player.getInventory().setItem(10, diamonds(64));
        // removeExcess walks the slots from 0 upward. The 131 held minus the limit of 5 is 126, so
        // slot 0's 3 and slot 9's 64 are taken whole, and 59 leave slot 10, which keeps 5.
        call(new PlayerJoinEvent(player));
        assertEquals(5, held(DIAMOND));
        // Each part is dropped as it was held: 3, 64 with their data, 59
        assertEquals(126, dropped(DIAMOND));
        assertEquals(named.getClass(), ((Item) server.getWorld().getEntities().get(1)).getItemStack().getClass());
    }

    @Test
    void scrollingCutsToTheLimitAndDeletesWithoutDropExcess() throws Exception {
        dropExcess(false);
        player.getInventory().setItem(9, diamonds(4));
        // The held-item event cuts the count at once, with no tick: 7 held become 5, and the 2
        // removed are deleted rather than dropped.
        call(new PlayerItemHeldEvent(player));
        assertEquals(5, held(DIAMOND));
        assertEquals(0, dropped(DIAMOND));
    }

    @Test
    void handSwapsOfBannedItemsAreCancelledAndExcessCutNextTick() {
        assertTrue(call(new PlayerSwapHandItemsEvent(player, tnt, air)));
        assertTrue(call(new PlayerSwapWithEquipmentSlotEvent(player, air, tnt)));

        player.getInventory().setItem(9, diamonds(4));
        // Diamonds are not banned, so the swap goes ahead, and the 7 held are cut to 5 only on the
        // next tick.
        assertFalse(call(new PlayerSwapHandItemsEvent(player, diamonds(1), air)));
        assertEquals(7, held(DIAMOND));
        server.getScheduler().tick();
        assertEquals(5, held(DIAMOND));

        player.getInventory().setItem(9, diamonds(4));
        assertFalse(call(new PlayerSwapWithEquipmentSlotEvent(player, air, diamonds(1))));
        server.getScheduler().tick();
        assertEquals(5, held(DIAMOND));
    }

    @Test
    void closingAnInventoryCutsTheExcessNextTick() {
        player.getInventory().setItem(9, diamonds(4));
        // The close listener only schedules the check, so the count stays at 7 until the tick runs
        // it and removes 2.
        call(new InventoryCloseEvent(player.openInventory(chest)));
        assertEquals(7, held(DIAMOND));
        server.getScheduler().tick();
        assertEquals(5, held(DIAMOND));
    }
}
