/*
 * Keeps string settings in a Hashtable and stores them in record 1 of the "Prefs" record store.
 * getInstance builds one shared object, and its constructor runs load, which creates the store and
 * an empty record 1 on first use. save opens the store without creating it, so it depends on that
 * first load. The typed put and get methods store booleans and ints as strings. put marks the data
 * dirty, so save(false) writes only after a change.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Preferences {

    /**
     * Set by put and cleared only by load; save(false) returns early while it is false.
     */
    private boolean dirty;
    private MIDlet midlet;
    private Hashtable values = new Hashtable();
    private static Preferences instance;

    private Preferences(MIDlet midlet)
        throws IOException, RecordStoreException {
        this.midlet = midlet;
        load();
    }

    private boolean hasKey(String name) {
        return get(name) != null;
    }

    public boolean getBoolean(String name, boolean def) {
        String value = get(name);
        if (value != null) {
            // Only "true" and "1" read as true; any other stored text, such as "yes", reads as
            // false rather than as the default.
            return value.equals("true") || value.equals("1");
        }

        return def;
    }

    /**
     * The midlet passed on the first call builds the instance, and later calls ignore their
     * argument. An exception from load propagates and leaves instance null, so the next call tries
     * again.
     */
    public static synchronized Preferences getInstance(MIDlet midlet)
        throws IOException
      , RecordStoreException {
        if (instance == null) {
            instance = new Preferences(midlet);
        }
        return instance;
    }

    public int getInt(String name, int def) {
        String value = get(name);
        if (value != null) {
            try {
                // A stored value such as "12a" throws here, and the method returns def.
                return Integer.parseInt(value);
            }
            catch (NumberFormatException e) { }
        }
        return def;
    }

    private synchronized String get(String name) {
        return (String)values.get(name);
    }

    public String getString(String name, String defaultValue) {
        String value = get(name);
        return (value != null ? value : defaultValue);
    }

    private synchronized void load()
        throws IOException, RecordStoreException {
        String name = "Prefs";
        RecordStore rs = null;
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        this.dirty = false;
        // Clearing first means a reload drops entries that existed only in memory.
        this.values.clear();
        try {
            rs = RecordStore.openRecordStore(name, true);
            // A new or empty store gets an empty record, which takes id 1, so save's setRecord(1,
            // ...) has a record to replace.
            if (rs.getNumRecords() == 0) {
                rs.addRecord(null, 0, 0);
                return;
            }
            byte b[] = rs.getRecord(1);
            // getRecord returns null for a record with no data, which is the state of the
            // placeholder record until the first save.
            if(b == null) {
                return;
            }
            bais = new ByteArrayInputStream(b);
            dis = new DataInputStream(bais);
            // The record holds an int count followed by that many key and value pairs, each
            // written with writeUTF; save writes the same layout.
            int iLen = dis.readInt();
            while(iLen-- > 0) {
                String key = dis.readUTF();
                String value = dis.readUTF();
                this.values.put(key, value);
            }
        }
        finally {
            try { if (dis != null) { dis.close(); } } catch (Exception e) { }
            try { if (rs != null) { rs.closeRecordStore(); } } catch (Exception e) { }
        }
    }

    public synchronized void save(boolean force)
        throws IOException, RecordStoreException {
        if (!dirty && !force) {
            return;
        }
        String name = "Prefs";
        RecordStore rs = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // プロパティー数を記録
            dos.writeInt(this.values.size());
            // プロパティーを列挙し、保存データ形式に従ってバイト配列に書き込む
            for (Enumeration e = this.values.keys(); e.hasMoreElements(); ) {
                String key = (String)e.nextElement();
                // put stores only Strings, so toString returns the stored value unchanged.
                String value = this.values.get(key).toString();
                dos.writeUTF(key);
                dos.writeUTF(value);
            }

            // 保存
            byte b[] = baos.toByteArray();
            // Passing false means the store is not created here; it must already exist from load.
            rs = RecordStore.openRecordStore(name, false);
            rs.setRecord(1, b, 0, b.length);
        }
        finally {
            try { dos.close(); } catch (Exception e) { }
            try { if (rs != null) { rs.closeRecordStore(); } } catch (Exception e) { }
        }
    }
    
    
    public void putBoolean(String name, boolean value) {
        put(name, value ? "true" : "false");
    }

    public void putInt(String name, int value) {
        put(name, Integer.toString(value));
    }

    /**
     * Returns false only when both arguments are null.
     */
    public synchronized boolean put(String property, String value) {
        if (property == null && value == null) {
            return false;
        }
        this.values.put(property, value);
        dirty = true;
        return true;
    }
}
