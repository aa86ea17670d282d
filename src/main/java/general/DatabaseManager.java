/*
 * Keeps devices.db (version 1) with three tables keyed by dev_uid: device, snapshot and event.
 * Each write opens the writable database, does one insert, update or delete, and closes it again,
 * so every call stands alone and callers manage no connection. Updates and deletes affect every
 * row with the given uid, and none for an unknown uid. Two static helpers turn bitmaps into JPEG
 * bytes and back for the device snapshot column.
 */
package general;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tutk.IOTC.Packet;

import java.io.ByteArrayOutputStream;

/**
 * The app's database: the stored devices, the snapshots taken of them and the fault events they
 * reported.
 */
public class DatabaseManager extends SQLiteOpenHelper {
	public static int n_mainActivity_Status;

	public DatabaseManager(Context context) {
		// No cursor factory is given; SQLiteOpenHelper runs onCreate only when the database file
		// does not yet exist.
		super(context, "devices.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The defaults (event_notification 0, camera_channel 0, ask_format_sdcard 1) fill the
		// columns that addDevice does not set.
		db.execSQL("CREATE TABLE device (_id INTEGER PRIMARY KEY AUTOINCREMENT, dev_nickname TEXT, dev_uid TEXT, dev_name TEXT,"
				+ " dev_pwd TEXT, view_acc TEXT, view_pwd TEXT, event_notification INTEGER DEFAULT 0,"
				+ " camera_channel INTEGER DEFAULT 0, snapshot BLOB, ask_format_sdcard INTEGER DEFAULT 1)");
		db.execSQL("CREATE TABLE snapshot (_id INTEGER PRIMARY KEY AUTOINCREMENT, dev_uid TEXT, file_path TEXT, time INTEGER)");
		db.execSQL("CREATE TABLE event (_id INTEGER PRIMARY KEY AUTOINCREMENT, dev_uid TEXT, event_type INTEGER, event_time INTEGER,"
				+ " utc_time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Stores a device that was added; it is shown from channel 0. */
	public long addDevice(String nickname, String uid, String viewAccount, String viewPassword) {
		ContentValues values = new ContentValues();
		values.put("dev_nickname", nickname);
		values.put("dev_uid", uid);
		// dev_name starts equal to the nickname, and the view password also fills dev_pwd; later
		// updates change only dev_nickname and view_pwd.
		values.put("dev_name", nickname);
		values.put("dev_pwd", viewPassword);
		values.put("view_acc", viewAccount);
		values.put("view_pwd", viewPassword);
		// Returns the new row id, or -1 when SQLiteDatabase.insert fails.
		return insert("device", values);
	}

	public void updateDeviceNicknameByUID(String uid, String nickname) {
		ContentValues values = new ContentValues();
		values.put("dev_nickname", nickname);
		update("device", values, uid);
	}

	public void updateDevicePasswordByUID(String uid, String password) {
		ContentValues values = new ContentValues();
		values.put("view_pwd", password);
		update("device", values, uid);
	}

	public void updateDeviceChannelByUID(String uid, int channel) {
		ContentValues values = new ContentValues();
		values.put("camera_channel", channel);
		update("device", values, uid);
	}

	public void updateDeviceSnapshotByUID(String uid, byte[] snapshot) {
		ContentValues values = new ContentValues();
		values.put("snapshot", snapshot);
		update("device", values, uid);
	}

	private void update(String table, ContentValues values, String uid) {
		SQLiteDatabase db = getWritableDatabase();
		// The uid is bound to the ? argument, so its characters are matched as plain text.
		db.update(table, values, "dev_uid = ?", new String[] { uid });
		db.close();
	}

	public void removeDeviceByUID(String uid) {
		delete("device", uid);
	}

	public void removeSnapshotByUID(String uid) {
		// Only the rows go; the files named in file_path are not touched here.
		delete("snapshot", uid);
	}

	private void delete(String table, String uid) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(table, "dev_uid = ?", new String[] { uid });
		db.close();
	}

	public void addSnapshot(String uid, String path, long time) {
		ContentValues values = new ContentValues();
		values.put("dev_uid", uid);
		values.put("file_path", path);
		// time is whatever the caller passes; SnapshotScanCompletedListener passes
		// System.currentTimeMillis() at scan completion.
		values.put("time", time);
		insert("snapshot", values);
	}

	/** A fault event: its type, local time (ms) and the UTC seconds held in the first 4 bytes. */
	public void addEvent(String uid, byte[] utcTime, long localTime, int eventType) {
		ContentValues values = new ContentValues();
		values.put("dev_uid", uid);
		values.put("event_type", eventType);
		// The event keeps both the phone's time when it was recorded and the device's own time
		// read from utcTime.
		values.put("event_time", localTime);
		values.put("utc_time", Packet.byteArrayToInt_Little(utcTime, 0));
		insert("event", values);
	}

	private long insert(String table, ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		long id = db.insert(table, null, values);
		// Closed straight after the write, so the next call opens the database again.
		db.close();
		return id;
	}

	public static byte[] getByteArrayFromBitmap(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 90 drops alpha and some detail, so a round trip through
		// getBitmapFromByteArray gives a similar bitmap, not an identical one.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	public static Bitmap getBitmapFromByteArray(byte[] data) {
		// decodeByteArray returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
