/*
 * Tests, under Robolectric, that SMSApp turns a system SMS broadcast into a start of Metro41BL
 * only when a message body passes its checks, and that Metro41BL then shows that body's name and
 * record id. Each broadcast test builds PDUs, sends them in one broadcast, runs the main looper
 * and reads the next started activity.
 */
package com.example.android.Metro411BL;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SMSAppTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	//GSM SMS-DELIVER PDU from 1234 with a UCS-2 body
	private static byte[] pdu(String body)
	{
		// UTF-16BE gives two bytes per character, so "Hello" becomes 10 bytes, and that count is
		// the header's final byte.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.writeBytes(new byte[] {0, 4, 4, (byte) 0x81, 0x21, 0x43, 0, 8, 0x62, 0x21, 0x61, 0x21, 0x43, 0x65, 0, (byte) text.length});
		pdu.writeBytes(text);
		return pdu.toByteArray();
	}

	//delivers the bodies as one system SMS broadcast and returns the activity it started, if any
	private Intent receive(String... bodies)
	{
		byte[][] pdus = new byte[bodies.length][];
		for (int i = 0; i < bodies.length; i++)
			pdus[i] = pdu(bodies[i]);
		app.sendBroadcast(new Intent(SMSApp.ACTION).putExtra("pdus", pdus));
		// Runs the pending broadcast so the receiver has acted before the started activity is
		// read.
		shadowOf(app.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void smsOpensListingScreenWithNameAndId()
	{
		// Only the second body's name and id are shown, although the third is also well formed.
		Intent started = receive("Hello", "OI;Corner Bakery;4711", "OI;Other;1");
		assertEquals(Metro41BL.class.getName(), started.getComponent().getClassName());
		Metro41BL screen = Robolectric.buildActivity(Metro41BL.class, started).setup().get();
		assertEquals("Corner Bakery\n4711", ((TextView) screen.findViewById(android.R.id.text1)).getText().toString());
	}

	@Test
	public void rejectedSmsStartsNothing()
	{
		// A body with no record id starts no activity.
		assertNull(receive("Hello", "OI;Corner Bakery"));
	}

	@Test
	public void validationAndCountRules()
	{
		SMSApp receiver = new SMSApp();
		// A body passes only with the OI prefix, exactly three fields and a non-empty record id;
		// count gives -1 for null and 0 for an empty string.
		assertFalse(receiver.ValidateAndExtractSMS(app, "XX;Name;1"));
		assertFalse(receiver.ValidateAndExtractSMS(app, "OI;Name"));
		assertFalse(receiver.ValidateAndExtractSMS(app, "OI;Name;1;2"));
		assertFalse(receiver.ValidateAndExtractSMS(app, "OI;Name;"));
		assertEquals(-1, receiver.count(null, ';'));
		assertEquals(0, receiver.count("", ';'));
	}
}
