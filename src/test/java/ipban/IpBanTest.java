/*
 * Checks the IP-ban plug-in end to end: each test starts a ConsoleServer, types console or player
 * lines into it, and checks both the printed text and the ban file as a fresh BanLib reads it
 * back. start and run collect the printed text, each after clearing the shared buffer, so their
 * result holds only that call's output.
 */
package ipban;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fileLib.BanLib;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.bukkit.event.player.PlayerLoginEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.ConsoleServer;

/**
 * Drives the plug-in through the stand-in server, from Surefire's working directory, so the ban
 * file is target/server/plugins/IpBan/bans.yml and the update address a local file. BanLib reads
 * the ban file back.
 */
public class IpBanTest {

	ByteArrayOutputStream out = new ByteArrayOutputStream();
	ConsoleServer server;

	@BeforeEach
	public void clean() throws Exception {
		// Without this, a ban saved by an earlier test would still be found.
		Files.deleteIfExists(Path.of("plugins/IpBan/bans.yml"));
	}

	// Starts a new server whose update address offers this version; returns what the start printed.
	String start(String version) throws Exception {
		// Set before start so the server created there is offered this version.
		Path file = Files.writeString(Path.of("version.txt"), "Version: V" + version);
		System.setProperty("ipban.updateUrl", file.toUri().toString());
		out.reset();
		server = new ConsoleServer(new PrintStream(out, true));
		server.start();
		return out.toString();
	}

	// Runs console lines; returns what they printed.
	String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString();
	}

	@Test
	public void startTellsOfANewerVersionAndStopDisables() throws Exception {
		assertTrue(start("99.0").contains("Version V99.0 is available"));
		assertTrue(run("stop").contains("Has been Disabled."));
		assertFalse(start("1.0").contains("is available"));
	}

	@Test
	public void addIpSavesAPermanentBanAndKicksWhoIsOnlineThere() throws Exception {
		start("1.0");
		run("join Steve 10.0.0.5");
		String said = run("ipban add 10.0.0.5 griefing and spam");
		assertTrue(said.contains("Banned IP: 10.0.0.5 Reason: griefing and spam"));
		assertTrue(said.contains("Steve was kicked"));
		// The list is UUID, expiry, reason, banner: an address ban has no player UUID, never
		// expires, and names the console.
		assertEquals(List.of("UUID NOT DETECTED", "Never", "griefing and spam", "Console"), new BanLib().getBanData("10.0.0.5"));
		// Same digits, dots moved: removing the second must keep the first's reason.
		run("ipban add 1.11.1.1 first", "ipban add 11.1.1.1 second", "ipban remove 11.1.1.1");
		assertEquals("first", new BanLib().getBanData("1.11.1.1").get(2));
	}

	@Test
	public void addOnlinePlayerSavesHisAddressAndUuid() throws Exception {
		start("1.0");
		run("join Alex 10.0.0.6");
		assertTrue(run("ipban add Alex").contains("Alex was kicked"));
		UUID alex = UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes(StandardCharsets.UTF_8));
		// ConsoleServer derives Alex's UUID the same way, so a ban by name stores it under his
		// address.
		assertEquals(alex.toString(), new BanLib().getBanData("10.0.0.6").get(0));
	}

	@Test
	public void tempBanHoldsUntilItsTimeThenIsDropped() throws Exception {
		start("1.0");
		// Seconds; with the one-second tolerance below, now = 1000 accepts any stored expiry from
		// 4599 to 4601.
		long now = System.currentTimeMillis() / 1000L;
		run("ipban temp 10.0.0.7 3600 loud", "ipban temp 10.0.0.10 1 short");
		List<String> ban = new BanLib().getBanData("10.0.0.7");
		assertEquals(now + 3600, Long.parseLong(ban.get(1)), 1);
		assertEquals("loud", ban.get(2));
		// Missing and non-numeric seconds each print only the usage line.
		assertEquals("[JTIpBan] Usage: /ipban temp <player|ip> <seconds> [reason]\n".repeat(2), run("ipban temp 10.0.0.8", "ipban temp 10.0.0.8 soon"));
		assertFalse(new BanLib().getBanstate("10.0.0.8"));
		// 3599 is allowed because a second may pass between the ban and this login.
		assertTrue(run("join Bob 10.0.0.7").matches("(?s)Bob could not join: .*Expires in: 3(600|599) Seconds.*"));
		Thread.sleep(2000);
		String said = run("join Dan 10.0.0.10");
		assertTrue(said.contains("Unbanned 10.0.0.10 time exceeded") && said.contains("Dan joined"));
		assertFalse(new BanLib().getBanstate("10.0.0.10"));
	}

	@Test
	public void removeLiftsTheBan() throws Exception {
		start("1.0");
		run("ipban add 10.0.0.5");
		assertTrue(run("ipban remove 10.0.0.5").contains("Unbanned IP: 10.0.0.5"));
		assertFalse(new BanLib().getBanstate("10.0.0.5"));
		assertTrue(run("join Steve 10.0.0.5").contains("Steve joined"));
	}

	@Test
	public void bannedLoginIsRefusedWithTheBanAndTheBannersName() throws Exception {
		start("1.0");
		run("join Alex 10.0.0.6", "op Alex", "Alex: /ipban add 10.0.0.7 loud");
		// join is called directly, not through run, so the buffer is cleared here.
		out.reset();
		assertEquals(PlayerLoginEvent.Result.KICK_BANNED, server.join("Bob", "10.0.0.7").getResult());
		assertTrue(out.toString().matches("(?s)Bob could not join: .*IP: 10.0.0.7.*Reason: loud.*Expires in: Never.*Banned by: Alex\\s*"));
	}

	@Test
	public void pingFromABannedIpGetsTheBannedMotd() throws Exception {
		start("1.0");
		run("ipban add 10.0.0.5 griefing", "join Alex 10.0.0.6");
		// One player, Alex, is online; the banned address sees the count 1/1, other addresses the
		// default limit of 20.
		assertEquals("You have been banned from this server!\nReason: griefing (1/1)\n", run("ping 10.0.0.5"));
		assertEquals("A Minecraft Server (1/20)\n", run("ping 10.0.0.6"));
	}

	@Test
	public void bansSurviveARestart() throws Exception {
		start("1.0");
		run("ipban add 10.0.0.5", "stop");
		start("1.0");
		// No clean runs between the starts, so the ban comes back from the saved file.
		assertTrue(run("join Steve 10.0.0.5").contains("Steve could not join"));
	}

	@Test
	public void onlyValidIpsAreBanned() throws Exception {
		BanLib bl = new BanLib();
		// A trailing dot, an octet over 255, three octets, letters and the empty string.
		for (String ip : new String[] {"1.2.3.4.", "1.2.3.256", "1.2.3", "a.b.c.d", ""}) {
			assertFalse(bl.validIP(ip), ip);
		}
		assertTrue(bl.validIP("1.2.3.4"));
		start("1.0");
		run("ipban add 256.1.1.1 typo");
		assertFalse(new BanLib().getBanstate("256.1.1.1"));
	}

	@Test
	public void playerWithoutPermissionChangesNothing() throws Exception {
		start("1.0");
		run("ipban add 10.0.0.5", "join Carl 10.0.0.8", "join Alex 10.0.0.6");
		// Non-ops get no reply at all, and neither address's ban state changes.
		assertEquals("", run("Carl: /ipban add 10.0.0.6 revenge", "Carl: /ipban temp 10.0.0.6 60", "Carl: /ipban remove 10.0.0.5"));
		assertTrue(new BanLib().getBanstate("10.0.0.5"));
		assertFalse(new BanLib().getBanstate("10.0.0.6"));
	}

	@Test
	public void removeOfAnIpNotBannedSaysSo() throws Exception {
		start("1.0");
		assertTrue(run("ipban remove 10.0.0.9").contains("This ip is not banned."));
	}
}
