// Stand-in of the Bukkit API, not Bukkit: a configuration that is saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

	protected FileConfiguration() {
		super(new LinkedHashMap<String, Object>());
	}

	// Creates the missing parent folders first, as on a new server.
	public void save(File file) throws IOException {
		Files.createDirectories(file.toPath().toAbsolutePath().getParent());
		Files.writeString(file.toPath(), saveToString());
	}

	public abstract String saveToString();
}
