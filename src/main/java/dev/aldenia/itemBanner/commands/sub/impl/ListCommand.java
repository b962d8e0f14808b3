/*
 * Handles /ib list [page], which shows restricted materials sorted by enum name, PER_PAGE per
 * page, each with its limit. It sends a header with the total count and the page position, then
 * one line per entry.
 */
package dev.aldenia.itemBanner.commands.sub.impl;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import dev.aldenia.itemBanner.ItemBanner;
import dev.aldenia.itemBanner.commands.sub.Subcommand;
import dev.aldenia.itemBanner.utility.ComponentUtil;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Material;

public class ListCommand implements Subcommand {

    private static final int PER_PAGE = 10;

    @Override
    public LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.literal("list")
                .requires(stack -> stack.getSender().hasPermission("itembanner.command.list") ||
                        stack.getSender().hasPermission("itembanner.admin"))
                .executes(ctx -> execute(ctx, 1))
                .then(Commands.argument("page", IntegerArgumentType.integer(1))
                        .executes(ctx -> execute(ctx, IntegerArgumentType.getInteger(ctx, "page"))));
    }

    private int execute(CommandContext<CommandSourceStack> ctx, int page) {
        Collection<Material> bannedItems = ItemBanner.getBannedItemManager().getBannedItems();
        // The empty check must come first. With zero items, totalPages would be 0 and every page
        // would fail the range check.
        if (bannedItems.isEmpty()) {
            ComponentUtil.send(Subcommand.getSender(ctx), "&eThere are no restricted items.");
            return 1;
        }

        // Sorting a copy leaves the manager's collection untouched.
        List<Material> sorted = new ArrayList<>(bannedItems);
        sorted.sort(Comparator.comparing(Enum::name));

        // Rounds up so a partly filled last page still counts. For example, 23 items give
        // ceil(2.3) = 3 pages.
        int totalPages = (int) Math.ceil(sorted.size() / (double) PER_PAGE);
        if (page < 1 || page > totalPages) {
            ComponentUtil.sendError(Subcommand.getSender(ctx), "Invalid page. Must be between 1 and " + totalPages + ".");
            return 1;
        }

        // For page 3 of 23 items, start is 20 and end is min(30, 23) = 23, so the last page shows
        // three entries.
        int start = (page - 1) * PER_PAGE;
        int end = Math.min(start + PER_PAGE, sorted.size());

        ComponentUtil.send(Subcommand.getSender(ctx),
                "&6Restricted Items (&f" + sorted.size() + "&6) &7- Page " + page + "/" + totalPages);

        for (int i = start; i < end; i++) {
            Material mat = sorted.get(i);
            int max = ItemBanner.getBannedItemManager().getMaxQuantity(mat);
            // A limit of 0 is labelled as a complete ban, and any other value as "Max: n".
            String limit = max == 0 ? "&cBanned Completely" : "&eMax: " + max;
            ComponentUtil.sendRaw(Subcommand.getSender(ctx), "&7- &f" + mat.name() + " &7(" + limit + "&7)");
        }
        return 1;
    }
}
