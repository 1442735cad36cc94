package com.calrefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.calrefen.entities.Notification;
import com.calrefen.net.Message;
import com.calrefen.net.Network;
import com.calrefen.net.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The framework's push client, in an app whose Application is the framework's, against the push server of config.xml. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkServiceTest {

	@Test
	public void aNotificationThatTheServerPushesShowsInTheStatusBar() throws Exception {
		Server server = Network.getServer();
		assertNotNull(server.getService("notification"));
		Application app = (Application) RuntimeEnvironment.getApplication();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NetworkService.class.getName(), started.getComponent().getClassName());
		new BroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent restarted = shadowOf(app).getNextStartedService();
		assertEquals(started.getComponent(), restarted.getComponent());

		Message message = new Message(Message.TYPE_NOTIFICATION, Application.getUUID(), new Notification(Application.getUUID(), "停电通知", "明天 9:00-12:00 停电"), false);
		assertFalse("the client is not connected yet", server.send(message).isSuccess());
		Robolectric.buildService(NetworkService.class, restarted).create().startCommand(0, 1);
		for (int i = 0; i < 200 && !server.isOnLine(Application.getUUID()); i++) {
			Thread.sleep(50);
		}
		assertTrue(server.send(message).isSuccess());

		ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
		for (int i = 0; i < 200 && notifications.getAllNotifications().isEmpty(); i++) {
			Thread.sleep(50);
		}
		android.app.Notification shown = notifications.getAllNotifications().get(0);
		assertEquals("停电通知", shadowOf(shown).getContentTitle());
		assertEquals("明天 9:00-12:00 停电", shadowOf(shown).getContentText());
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals("com.valmelia.activity.WelcomeActivity", open.getComponent().getClassName());
		assertEquals("停电通知", ((Notification) open.getSerializableExtra(NetworkService.EXTRA_NOTIFICATION)).getTitle());

		// with receivers registered, the messages and notifications go to them instead of the status bar
		List<Message> messages = new CopyOnWriteArrayList<>();
		List<Notification> received = new CopyOnWriteArrayList<>();
		MessageReceiver toMessages = messages::add;
		NotificationReceiver toReceived = received::add;
		NetworkService.registerMessageReceiver(toMessages);
		NetworkService.registerNotificationReceiver(toReceived);
		assertTrue(server.send(new Message(Message.TYPE_NOTIFICATION, Application.getUUID(), new Notification(Application.getUUID(), "复电", null), false)).isSuccess());
		for (int i = 0; i < 200 && received.isEmpty(); i++) {
			Thread.sleep(50);
		}
		assertEquals("复电", received.get(0).getTitle());
		assertEquals(Message.TYPE_NOTIFICATION, messages.get(0).getType());
		assertEquals(1, notifications.getAllNotifications().size());

		// unregistered, as a screen does when it closes: the status bar shows them again
		NetworkService.unregisterMessageReceiver(toMessages);
		NetworkService.unregisterNotificationReceiver(toReceived);
		assertTrue(server.send(new Message(Message.TYPE_NOTIFICATION, Application.getUUID(), new Notification(Application.getUUID(), "检修", null), false)).isSuccess());
		for (int i = 0; i < 200 && notifications.getAllNotifications().size() < 2; i++) {
			Thread.sleep(50);
		}
		assertEquals(2, notifications.getAllNotifications().size());
		assertEquals(1, received.size());
		assertEquals(1, messages.size());
	}
}
