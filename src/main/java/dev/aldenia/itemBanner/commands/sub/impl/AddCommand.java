/*
 * Handles /ib add <material> <quantity>. It restricts a material that is not yet restricted,
 * stores the maximum quantity, saves at once and reports the result. If the material is already
 * restricted, nothing changes: the sender either gets an error (same limit) or a hint to use
 * modify (different limit).
 */
package dev.aldenia.itemBanner.commands.sub.impl;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import dev.aldenia.itemBanner.ItemBanner;
import dev.aldenia.itemBanner.commands.sub.Subcommand;
import dev.aldenia.itemBanner.utility.ComponentUtil;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Material;

public class AddCommand implements Subcommand {

    @Override
    public LiteralArgumentBuilder<CommandSourceStack> build() {
        // Only the quantity node executes, so both arguments are required. integer(0) rejects
        // negative quantities at parse time, and 0 is the value other commands display as a
        // complete ban.
        return Commands.literal("add")
                .requires(stack -> stack.getSender().hasPermission("itembanner.command.add") ||
                        stack.getSender().hasPermission("itembanner.admin"))
                .then(Commands.argument("material", StringArgumentType.word())
                        .suggests(this::suggestMaterials)
                        .then(Commands.argument("quantity", IntegerArgumentType.integer(0))
                                .executes(this::execute)));
    }

    /**
     * Uppercases the remaining input and suggests every Material that passes isItem and whose name
     * starts with it. For example, "dia" offers DIAMOND and every other item name beginning with
     * DIAMOND.
     */
    private CompletableFuture<Suggestions> suggestMaterials(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        String input = builder.getRemaining().toUpperCase();
        Arrays.stream(Material.values())
                .filter(Material::isItem)
                .map(Enum::name)
                .filter(name -> name.startsWith(input))
                .forEach(builder::suggest);
        return builder.buildFuture();
    }

    private int execute(CommandContext<CommandSourceStack> ctx) {
        Material material = Subcommand.resolveMaterial(ctx, "material");
        // A null result means resolveMaterial has already sent the error.
        if (material == null) return 1;

        int quantity = IntegerArgumentType.getInteger(ctx, "quantity");

        // An existing restriction is never overwritten from here. Changing an existing limit goes
        // through modify.
        if (ItemBanner.getBannedItemManager().isRestricted(material)) {
            int old = ItemBanner.getBannedItemManager().getMaxQuantity(material);
            // If the requested quantity equals the stored limit, the sender gets an error, so the
            // message differs from the hint below.
            if (old == quantity) {
                ComponentUtil.sendError(Subcommand.getSender(ctx),
                        material.name() + " is already restricted to " + quantity + ". No changes made.");
                return 1;
            }
            ComponentUtil.send(Subcommand.getSender(ctx),
                    "&e" + material.name() + " is already restricted to " + old + ".");
            ComponentUtil.send(Subcommand.getSender(ctx),
                    "&eUse /ib modify " + material.name() + " " + quantity + " to change the limit.");
            return 1;
        }

        ItemBanner.getBannedItemManager().addBannedItem(material, quantity);
        // Saves right after adding, so the new restriction is on disk even if the server stops
        // before onDisable.
        ItemBanner.getBannedItemManager().save();
        ComponentUtil.sendSuccess(Subcommand.getSender(ctx),
                "Added " + material.name() + " with max quantity " + quantity + ".");
        return 1;
    }
}
