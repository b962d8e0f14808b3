/*
 * Handles /ib bypass, which toggles whether item restrictions apply to the calling player. The
 * state is stored in BypassManager, keyed by the player's UUID, and the command reports the new
 * state.
 */
package dev.aldenia.itemBanner.commands.sub.impl;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import dev.aldenia.itemBanner.ItemBanner;
import dev.aldenia.itemBanner.commands.sub.Subcommand;
import dev.aldenia.itemBanner.utility.ComponentUtil;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import org.bukkit.entity.Player;

public class BypassCommand implements Subcommand {

    @Override
    public LiteralArgumentBuilder<CommandSourceStack> build() {
        // The node is shown only to player senders who hold the bypass or admin permission, so the
        // console never sees it.
        return Commands.literal("bypass")
                .requires(stack -> stack.getSender() instanceof Player &&
                        (stack.getSender().hasPermission("itembanner.command.bypass") ||
                                stack.getSender().hasPermission("itembanner.admin")))
                .executes(this::execute);
    }

    private int execute(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().getSender() instanceof Player player) {
            // Reads the current flag and stores its inverse: false becomes true, true becomes
            // false.
            boolean nowBypassing = !ItemBanner.getBypassManager().isBypassing(player.getUniqueId());
            ItemBanner.getBypassManager().setBypassing(player.getUniqueId(), nowBypassing);
            if (nowBypassing) {
                ComponentUtil.sendSuccess(player, "Bypass enabled. Item restrictions will no longer apply to you.");
            } else {
                ComponentUtil.send(player, "&eBypass disabled. Item restrictions now apply to you again.");
            }
            return 1;
        }
        // Any sender that is not a player and reaches execute gets this error instead of a toggle.
        ComponentUtil.sendError(ctx.getSource().getSender(), "Only players can use this command.");
        return 1;
    }
}
