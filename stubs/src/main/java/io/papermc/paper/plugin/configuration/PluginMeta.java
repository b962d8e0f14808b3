// Stand-in for Paper's PluginMeta: the name and version that plugin.yml gives.
package io.papermc.paper.plugin.configuration;

public record PluginMeta(String name, String version) {

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
