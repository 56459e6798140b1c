/*
 * Stores one string per key as record 1 of a record store named after the key, creating the store
 * on first use. read and write each open and close the store on every call. Exceptions are printed
 * and swallowed, and a failed read returns "".
 */
package MelnoVio;

import javax.microedition.rms.RecordStore;

/**
 * Keeps each key's value in a record store of that name, so it survives a restart.
 */
public final class Storage {
	/**
	 * Returns "" when nothing is stored under the key.
	 */
	static String read(String key) {
		String value="";
		try{
			RecordStore store=RecordStore.openRecordStore(key, true);
			if(store.getNumRecords()>0){
				// This String constructor and getBytes in write both use the platform default
				// encoding, so a value written on a device reads back the same there.
				value=new String(store.getRecord(1));
			}
			store.closeRecordStore();
		}catch(Exception e){
			e.printStackTrace();
		}
		return value;
	}

	static void write(String key, String value) {
		try{
			RecordStore store=RecordStore.openRecordStore(key, true);
			byte[] data=value.getBytes();
			// Once record 1 exists it is overwritten, so repeated writes through this method keep
			// a single record.
			if(store.getNumRecords()>0){
				store.setRecord(1, data, 0, data.length);
			}else{
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
