/*
 * Handles /ib reload, which re-reads the plugin config and then reloads the banned-item list
 * through the manager's load().
 */
package dev.aldenia.itemBanner.commands.sub.impl;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import dev.aldenia.itemBanner.ItemBanner;
import dev.aldenia.itemBanner.commands.sub.Subcommand;
import dev.aldenia.itemBanner.utility.ComponentUtil;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

public class ReloadCommand implements Subcommand {

    @Override
    public LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.literal("reload")
                .requires(stack -> stack.getSender().hasPermission("itembanner.command.reload") ||
                        stack.getSender().hasPermission("itembanner.admin"))
                .executes(this::execute);
    }

    private int execute(CommandContext<CommandSourceStack> ctx) {
        // The config is reloaded before the banned-item list. Bypass state in BypassManager is not
        // touched by reloading.
        ItemBanner.get().reloadConfig();
        ItemBanner.getBannedItemManager().load();
        ComponentUtil.sendSuccess(ctx.getSource().getSender(), "ItemBanner reloaded successfully.");
        return 1;
    }
}
