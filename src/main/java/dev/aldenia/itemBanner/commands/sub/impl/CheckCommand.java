/*
 * Handles /ib check <material>, which reports whether a material is restricted and, if so, its
 * limit. Suggestions list only banned materials, but any valid material name is accepted and
 * resolved.
 */
package dev.aldenia.itemBanner.commands.sub.impl;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import dev.aldenia.itemBanner.ItemBanner;
import dev.aldenia.itemBanner.commands.sub.Subcommand;
import dev.aldenia.itemBanner.utility.ComponentUtil;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import org.bukkit.Material;

public class CheckCommand implements Subcommand {

    @Override
    public LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.literal("check")
                .requires(stack -> stack.getSender().hasPermission("itembanner.command.check") ||
                        stack.getSender().hasPermission("itembanner.admin"))
                .then(Commands.argument("material", StringArgumentType.word())
                        .suggests((ctx, builder) -> Subcommand.suggestBannedMaterials(builder))
                        .executes(this::execute));
    }

    private int execute(CommandContext<CommandSourceStack> ctx) {
        Material material = Subcommand.resolveMaterial(ctx, "material");
        if (material == null) return 1;

        // A material that is not restricted is reported in yellow, and the command stops there.
        if (!ItemBanner.getBannedItemManager().isRestricted(material)) {
            ComponentUtil.send(Subcommand.getSender(ctx), "&e" + material.name() + " is not restricted.");
            return 1;
        }

        int max = ItemBanner.getBannedItemManager().getMaxQuantity(material);
        // A maximum of 0 reads as "completely banned". Any other value reads as a limit, so 16
        // gives "limited to 16". The trailing &r before the period resets the colour.
        String limit = max == 0 ? "&ccompletely banned" : "&alimited to " + max;
        ComponentUtil.send(Subcommand.getSender(ctx), material.name() + " is " + limit + "&r.");
        return 1;
    }
}
