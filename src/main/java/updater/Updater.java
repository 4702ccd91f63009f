/*
 * Reads a remote text file and returns the version it announces, or the plugin's own version if
 * none is found.
 */
package updater;

import ipban.JanTuck.Main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class Updater {

	public String update(Main plugin) {
		String Version = plugin.pdfFile.getVersion();
		try {
			// The ipban.updateUrl system property overrides the default source.
			URL url = new URL(System.getProperty("ipban.updateUrl", "http://pastebin.com/raw/wYtFR9Cx"));
			try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {

				String inputLine;
				// The last "Version: " line wins; "Version: V1.5" gives "1.5".
				while ((inputLine = in.readLine()) != null)
					if (inputLine.startsWith("Version: ")) {
						Version = inputLine.replace("Version: V", "");
					}
			}
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		return Version;

	}
}
