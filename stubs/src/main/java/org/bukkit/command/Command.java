/* Stand-in for Bukkit's plug-in command: its usage and executor. */
package org.bukkit.command;

import lombok.*;

@Getter
@RequiredArgsConstructor
public class Command {
    private final String usage;
    @Setter private CommandExecutor executor;
}
