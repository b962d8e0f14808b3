/*
 * Builds the /itembanner Brigadier command tree, with alias /ib, and registers it with Paper's
 * command registrar. The root node appears only for senders holding itembanner.command or
 * itembanner.admin. Running the root node on its own prints a usage line. Each subcommand adds its
 * own literal child, which carries its own permission check.
 */
package dev.aldenia.itemBanner.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import dev.aldenia.itemBanner.commands.sub.Subcommand;
import dev.aldenia.itemBanner.commands.sub.impl.AddCommand;
import dev.aldenia.itemBanner.commands.sub.impl.BypassCommand;
import dev.aldenia.itemBanner.commands.sub.impl.CheckCommand;
import dev.aldenia.itemBanner.commands.sub.impl.ListCommand;
import dev.aldenia.itemBanner.commands.sub.impl.ModifyCommand;
import dev.aldenia.itemBanner.commands.sub.impl.ReloadCommand;
import dev.aldenia.itemBanner.commands.sub.impl.RemoveCommand;
import dev.aldenia.itemBanner.utility.ComponentUtil;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import java.util.List;

public class ItemBannerCommand {

    /**
     * Each entry contributes one child literal. Brigadier dispatches by literal name, so the order
     * here only sets the order in which children are attached.
     */
    private final List<Subcommand> subcommands = List.of(
            new AddCommand(),
            new BypassCommand(),
            new CheckCommand(),
            new ListCommand(),
            new ModifyCommand(),
            new ReloadCommand(),
            new RemoveCommand()
    );

    public void register(Commands commands) {
        LiteralArgumentBuilder<CommandSourceStack> baseNode = Commands.literal("itembanner")
                .requires(stack ->
                        stack.getSender().hasPermission("itembanner.command") ||
                                stack.getSender().hasPermission("itembanner.admin")
                )
                .executes(ctx -> {
                    ComponentUtil.sendError(ctx.getSource().getSender(),
                            "Usage: /itembanner <reload|list|add|remove|modify|check|bypass>");
                    // Returns 1 even though a usage error was shown. Every path in these commands
                    // reports the same result value to Brigadier.
                    return 1;
                });

        for (Subcommand subcommand : subcommands) {
            // build() is called on every register pass, so each registration receives new node
            // builders.
            baseNode.then(subcommand.build());
        }

        // Registers the built root with a help description and the single alias "ib".
        commands.register(baseNode.build(), "Manage restricted items.", List.of("ib"));
    }
}
