/*
 * Contract for each /itembanner child node, together with static helpers the implementations
 * share. The helpers fetch the sender, parse a material argument, and suggest the materials that
 * are currently banned.
 */
package dev.aldenia.itemBanner.commands.sub;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import dev.aldenia.itemBanner.ItemBanner;
import dev.aldenia.itemBanner.utility.ComponentUtil;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.concurrent.CompletableFuture;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;

public interface Subcommand {

    LiteralArgumentBuilder<CommandSourceStack> build();

    static CommandSender getSender(CommandContext<CommandSourceStack> ctx) {
        return ctx.getSource().getSender();
    }

    /**
     * Uppercases the raw word and passes it to Material.matchMaterial, so "diamond_sword" resolves
     * to DIAMOND_SWORD. When nothing matches, it sends the error itself and returns null. Callers
     * must therefore stop on null without sending another message.
     */
    static Material resolveMaterial(CommandContext<CommandSourceStack> ctx, String argName) {
        String raw = ctx.getArgument(argName, String.class);
        Material material = Material.matchMaterial(raw.toUpperCase());
        if (material == null) {
            ComponentUtil.sendError(getSender(ctx), "Invalid material: " + raw);
        }
        return material;
    }

    /**
     * Suggests the name of every banned material without filtering on the text typed so far.
     */
    static CompletableFuture<Suggestions> suggestBannedMaterials(SuggestionsBuilder builder) {
        ItemBanner.getBannedItemManager().getBannedItems()
                .forEach(mat -> builder.suggest(mat.name()));
        return builder.buildFuture();
    }
}
