package me.welbera.mcsocial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;
import standin.ConsoleServer.ConsolePlayer;

class MainTest {
	/**
	 * Section sign plus b, the text ChatColor.AQUA gives; coloured replies start with it, and
	 * plain data lines such as a status do not.
	 */
	private static final String AQUA = "\u00A7b";

	@TempDir
	File folder;
	private ConsoleServer server;
	private JavaPlugin plugin;
	private ConsolePlayer alex;
	private ConsolePlayer sam;

	@BeforeEach
	void start() throws Exception {
		server = new ConsoleServer(folder);
		plugin = server.load(getClass().getClassLoader());
		alex = server.join("Alex");
		sam = server.join("Sam");
	}

	/**
	 * Clears first so the result holds only this command's replies; it is the player's live list,
	 * so the next run for that same player empties it.
	 */
	private List<String> run(ConsolePlayer player, String line) {
		player.messages.clear();
		server.command(player.getName(), line);
		return player.messages;
	}

	/**
	 * Dotted lookup, e.g. "Alex.Status" reads McSocial.Players.Alex.Status; null where nothing is
	 * set.
	 */
	private Object stored(String path) {
		return plugin.getConfig().get("McSocial.Players." + path);
	}

	private void createAccounts() {
		run(alex, "/mcsocial create account");
		run(sam, "/mcsocial create account");
	}

	@Test
	void enableRegistersJoinAndKeepsAccountsAcrossRestart() throws Exception {
		assertTrue(new File(folder, "plugins/McSocial/config.yml").exists());
		createAccounts();
		run(alex, "/mcsocial status happy");
		// stop only calls onDisable, so the account and status must come back from the file that
		// the new start reads.
		server.stop();
		start();
		assertEquals(List.of(AQUA + "Welcome, Alex! Your McSocial account has 0 item in it's inbox."), alex.messages);
		// Wall lines are the header, "Status:", then the status itself, hence index 2.
		assertEquals("happy", run(sam, "/mcsocial Alex").get(2));
	}

	@Test
	void joinGreetsAccountHoldersWithInboxCount() {
		createAccounts();
		run(alex, "/mcsocial friend Sam");
		server.quit("Sam");
		assertEquals(List.of(AQUA + "Welcome, Sam! Your McSocial account has 1 item in it's inbox."),
				server.join("Sam").messages);
		assertEquals(List.of(), server.join("Nobody").messages);
	}

	@Test
	void helpShowsVersionFromPluginYml() {
		List<String> help = run(alex, "/mcsocial");
		assertEquals(AQUA + "McSocial Version 1.0 by pluginauthor.", help.get(0));
		assertEquals(9, help.size());
		// The console is not a Player, so it is refused.
		server.command(server.console, "/mcsocial");
		assertEquals(List.of(AQUA + "McSocial commands can only be used by a player."), server.console.messages);
	}

	@Test
	void createAccountMakesFieldsOnce() {
		assertEquals(List.of(AQUA + "You have successfully created an McSocial account!"),
				run(alex, "/mcsocial create account"));
		for (String field : List.of("Status", "Friends", "Enemies", "Inbox", "Sent")) {
			assertEquals("None", stored("Alex." + field));
		}
		run(alex, "/mcsocial status happy");
		// A second create must not reset fields: the status set just before survives.
		assertEquals(List.of(AQUA + "You already have an account!"), run(alex, "/mcsocial create account"));
		assertEquals("happy", stored("Alex.Status"));
	}

	@Test
	void statusIsStoredAndShownOnWall() {
		createAccounts();
		assertEquals(List.of(AQUA + "New status set."), run(alex, "/mcsocial status happy"));
		assertEquals("happy", stored("Alex.Status"));
		assertEquals("happy", run(sam, "/mcsocial Alex").get(2));
	}

	@Test
	void wallShowsInboxAndSentOnlyToItsOwner() {
		createAccounts();
		assertEquals("None", run(alex, "/mcsocial Nobody").get(2));
		run(alex, "/mcsocial friend Sam");
		run(alex, "/mcsocial enemy Sam");
		// Others see status, friends and enemies but not inbox or sent; nothing follows Friends:
		// because Alex has no friends.
		assertEquals(List.of(AQUA + "Alex's McSocial Wall:", AQUA + "Status:", "None", AQUA + "Friends:",
				AQUA + "Enemies:", "Sam"), run(sam, "/mcsocial Alex"));
		assertEquals(List.of(AQUA + "Alex's McSocial Wall:", AQUA + "Status:", "None", AQUA + "Friends:",
				AQUA + "Enemies:", "Sam", AQUA + "Inbox:", AQUA + "Sent:", "Friend request to Sam"),
				run(alex, "/mcsocial Alex"));
	}

	@Test
	void friendRequestLandsOrIsRefused() {
		createAccounts();
		assertEquals(List.of(AQUA + "Friend request sent."), run(alex, "/mcsocial friend Sam"));
		assertEquals(List.of("Friend request from Alex"), stored("Sam.Inbox"));
		assertEquals(List.of("Friend request to Sam"), stored("Alex.Sent"));
		assertEquals(List.of(AQUA + "That player does not have an account!"), run(alex, "/mcsocial friend Nobody"));
		assertEquals(List.of(AQUA + "You can not be friends with yourself! Sorry :("), run(alex, "/mcsocial friend Alex"));
		run(sam, "/mcsocial accept Alex");
		assertEquals(List.of(AQUA + "You are already friends with Sam!"), run(alex, "/mcsocial friend Sam"));
	}

	@Test
	void acceptMakesBothFriendsAndClearsTheRequest() {
		createAccounts();
		assertEquals(List.of(AQUA + "You do not have a friend request from them!"), run(sam, "/mcsocial accept Alex"));
		run(alex, "/mcsocial friend Sam");
		assertEquals(List.of(AQUA + "You are now friends with Alex"), run(sam, "/mcsocial accept Alex"));
		assertEquals(List.of("Alex"), stored("Sam.Friends"));
		assertEquals(List.of("Sam"), stored("Alex.Friends"));
		// Accepting leaves empty lists rather than restoring None.
		assertEquals(List.of(), stored("Sam.Inbox"));
		assertEquals(List.of(), stored("Alex.Sent"));
	}

	@Test
	void enemyIsStoredOnTheCallersSideOnly() {
		createAccounts();
		assertEquals(List.of(AQUA + "You are now enemies with Sam."), run(alex, "/mcsocial enemy Sam"));
		assertEquals(List.of("Sam"), stored("Alex.Enemies"));
		assertEquals("None", stored("Sam.Enemies"));
		assertEquals(List.of(AQUA + "You are already enemies with Sam."), run(alex, "/mcsocial enemy Sam"));
		assertEquals(List.of(AQUA + "You can not be enemies with yourself!"), run(alex, "/mcsocial enemy Alex"));
	}

	@Test
	void dottedNameIsNoAccountAndWritesNothing() {
		createAccounts();
		String refusal = AQUA + "That player does not have an account!";
		assertEquals(List.of(refusal), run(alex, "/mcsocial friend Sam.Status"));
		assertEquals(List.of(refusal), run(alex, "/mcsocial accept Sam.Status"));
		assertEquals(List.of(refusal), run(alex, "/mcsocial enemy Sam.Status"));
		assertEquals("None", stored("Sam.Status"));
		assertEquals("None", stored("Alex.Sent"));
		assertEquals("None", stored("Alex.Enemies"));
	}
}
