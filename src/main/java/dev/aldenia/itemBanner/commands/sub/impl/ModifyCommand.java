/*
 * Handles /ib modify <material> <quantity>, the counterpart of add. It changes the limit of a
 * material that is already restricted, saves at once and reports success. Materials that are not
 * restricted are rejected with a pointer to add.
 */
package dev.aldenia.itemBanner.commands.sub.impl;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import dev.aldenia.itemBanner.ItemBanner;
import dev.aldenia.itemBanner.commands.sub.Subcommand;
import dev.aldenia.itemBanner.utility.ComponentUtil;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import org.bukkit.Material;

public class ModifyCommand implements Subcommand {

    @Override
    public LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.literal("modify")
                .requires(stack -> stack.getSender().hasPermission("itembanner.command.modify") ||
                        stack.getSender().hasPermission("itembanner.admin"))
                .then(Commands.argument("material", StringArgumentType.word())
                        .suggests((ctx, builder) -> Subcommand.suggestBannedMaterials(builder))
                        .then(Commands.argument("quantity", IntegerArgumentType.integer(0))
                                .executes(this::execute)));
    }

    private int execute(CommandContext<CommandSourceStack> ctx) {
        Material material = Subcommand.resolveMaterial(ctx, "material");
        if (material == null) return 1;

        int quantity = IntegerArgumentType.getInteger(ctx, "quantity");

        // Only existing restrictions may be modified, which keeps add and modify from overlapping.
        if (!ItemBanner.getBannedItemManager().isRestricted(material)) {
            ComponentUtil.sendError(Subcommand.getSender(ctx),
                    material.name() + " is not currently restricted. Use /ib add instead.");
            return 1;
        }

        // Sets the new limit through the same addBannedItem call that add uses. Unlike add, there
        // is no same-value check, so repeating the current limit still saves and reports success.
        ItemBanner.getBannedItemManager().addBannedItem(material, quantity);
        ItemBanner.getBannedItemManager().save();
        ComponentUtil.sendSuccess(Subcommand.getSender(ctx),
                "Modified " + material.name() + " to max quantity " + quantity + ".");
        return 1;
    }
}
