/*
 * Saves serializable objects as files under the app's files directory using Java object
 * serialization, reads them back, and deletes single files or whole directory trees. The save,
 * read and deleteDataCache methods take a name that is appended to location. isExistDataCache and
 * deleteDataFile take a full path instead. Save and read failures are reported through the return
 * value (false or null) rather than thrown.
 */
package com.daltaria.tools;

import com.daltaria.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class CDUtil {
	/**
	 * Evaluated once when the class is first loaded. It is public and non-final, so reassigning it
	 * redirects every later save, read and deleteDataCache call.
	 */
	public static  File location = App.getInstance().getFilesDir();

	public static boolean saveObject(List<? extends Serializable> ser, String fileName) {
		// Plain string concatenation with no separator added, so a fileName of "/news" gives the
		// files directory path followed by "/news". A name without a leading slash ends up beside
		// that directory rather than inside it.
		String cachefile = location + fileName;
		boolean isSuccess = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = new FileOutputStream(new File(cachefile));
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			// Set only after writeObject and flush have both returned, so true means the whole
			// object graph reached the stream. A failure while closing does not change it.
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
			} catch (Exception e) {
			}
			// fos is closed on its own so the file handle is still released when the
			// ObjectOutputStream constructor throws after fos was opened.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
		}
		return isSuccess;
	}
	/**
	 * Same flow as the list overload but accepts any object. A graph with a non-serializable
	 * member makes writeObject throw, which turns into a false return.
	 */
	public static boolean saveObject(Object ser, String fileName) {
		String cachefile = location + fileName;
		boolean isSuccess = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = new FileOutputStream(new File(cachefile));
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
			} catch (Exception e) {
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
		}
		return isSuccess;
	}


	public static List<? extends Serializable> readObject(String fileName) {
		String cachefile = location + fileName;
		List<? extends Serializable> data = null;
		// A missing file returns null before any stream is opened.
		if (!isExistDataCache(cachefile)) {
			return null;
		}

		FileInputStream fis = null;
		ObjectInputStream ois = null;
		
		try {
			fis = new FileInputStream(new File(cachefile));
			ois = new ObjectInputStream(fis);
			data = (List<? extends Serializable>) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			// InvalidClassException means the stored class no longer matches the current class
			// definition. Deleting the file makes later reads stop at the existence check and
			// return null instead of failing again.
			if(e instanceof InvalidClassException){
				File file = new File(cachefile);
				file.delete();
			}
		} finally {
			try {
				if (ois != null) {
					ois.close();
				}

			} catch (Exception e) {
			}
			try {
				if (fis != null) {
					fis.close();
				}

			} catch (Exception e) {
			}
		}
		return data;
	}

	/**
	 * Same flow as readObject but without the cast to a list, so callers cast the result
	 * themselves.
	 */
	public static Object readObjectJust(String fileName) {
		String cachefile = location + fileName;
		Object data = null;
		if (!isExistDataCache(cachefile)) {
			return null;
		}
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = new FileInputStream(new File(cachefile));
			ois = new ObjectInputStream(fis);
			data = ois.readObject();
			
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
            if(e instanceof InvalidClassException){
                File file = new File(cachefile);
                file.delete();
            }
		} finally {
			try {
				if (ois != null) {
					ois.close();
				}
			} catch (Exception e) {
			}
			try {
				if (fis != null) {
					fis.close();
				}

			} catch (Exception e) {
			}
		}
		return data;
	}



	public static boolean isExistDataCache(String cachefile) {
		boolean exist = false;
		File data = new File(cachefile);
		if (data.exists())
			exist = true;
		return exist;
	}

	public static void deleteDataCache(String fileName) {
		String cachefile = location + fileName;
		File data = new File(cachefile);
		delete(data);
	}

	/**
	 * Deletes depth-first, removing children before their directory, since a non-empty directory
	 * cannot be deleted. A null listFiles result is treated as empty, and a path that is neither a
	 * file nor a directory is left alone.
	 */
	static void delete(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
	}

	/**
	 * Unlike deleteDataCache, the argument is used as a full path and location is not prepended.
	 */
	public static void deleteDataFile(String cachefile) {
		File data = new File(cachefile);
		delete(data);
	}

}
