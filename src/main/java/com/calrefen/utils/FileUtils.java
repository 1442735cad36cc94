/*
 * Reads and writes text files, copies files and directory trees, deletes directories, zips a
 * single file, unzips an archive and takes exclusive file locks. Text reading, text writing and
 * locking resolve their string paths through Path.getRealPath; File arguments are used as given.
 * Locks obtained by getFileLock are kept in a static map keyed by path, so they stay referenced
 * after the call returns.
 */
package com.calrefen.utils;

import com.calrefen.Path;
import com.calrefen.Result;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

public class FileUtils {
	/**
	 * Chunk size in bytes for each read in copyFile.
	 */
	private final static int BUFF_SIZE = 1024 * 5;
	/**
	 * Created lazily on the first getFileLock call. It keeps each lock reachable after the call
	 * returns.
	 */
	private static Map<String, FileLock> fileLocks; // 已获取的文件锁，以文件路径为键

	public static String readFile(String fileName) {
		return readFile(Path.getRealPath(fileName), "UTF-8");
	}

	public static String readFile(String fileName, String charset) {
		// Every line, including the last, is followed by the platform line separator. On any error
		// the stack trace is printed and whatever was read so far is returned.
		StringBuffer buffer = new StringBuffer();
		BufferedReader in = null;
		try {
			in = new BufferedReader(
					new InputStreamReader(new FileInputStream(Path.getRealPath(fileName)), charset));
			String line = null;
			while ((line = in.readLine()) != null) {
				buffer.append(line);
				buffer.append(System.getProperty("line.separator"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return buffer.toString();
	}

	public static void writeFile(String fileName, String content, String charset) {
		OutputStreamWriter writer = null;
		try {
			File file = new File(Path.getRealPath(fileName));
			File parentFile = file.getParentFile();
			// Missing parent directories are created first so opening a new path does not fail.
			// Any failure is rethrown as a RuntimeException.
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
			writer = new OutputStreamWriter(new FileOutputStream(file), charset);
			writer.write(content);
			writer.flush();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static void copyFile(File oldfile, File newfile) throws IOException {
		// A missing source is silently ignored instead of raising an error.
		if (oldfile == null || !oldfile.exists()) {
			return;
		}
		File parent = newfile.getParentFile();
		if (!parent.exists()) {
			// mkdirs runs under the class lock. The isDirectory check that follows catches both a
			// failed creation and a parent path that is an ordinary file.
			synchronized (FileUtils.class) {
				parent.mkdirs();
			}
		}
		if (!parent.isDirectory()) {
			throw new IOException(String.format("Can't create directory %s.", parent.getPath()));
		}
		BufferedInputStream inputBuffer = null;
		BufferedOutputStream outputBuffer = null;
		try {
			inputBuffer = new BufferedInputStream(new FileInputStream(oldfile));
			outputBuffer = new BufferedOutputStream(new FileOutputStream(newfile));
			byte[] buff = new byte[BUFF_SIZE];
			int len = 0;
			// Copies in BUFF_SIZE chunks until read returns -1. An existing target file is
			// overwritten.
			while ((len = inputBuffer.read(buff)) != -1) {
				outputBuffer.write(buff, 0, len);
			}
			outputBuffer.flush();
		} finally {
			if (inputBuffer != null) {
				inputBuffer.close();
			}
			if (outputBuffer != null) {
				outputBuffer.close();
			}
		}
	}

	public static void copyDirectory(File oldDir, File newDir) throws IOException {
		copyDirectory(oldDir, newDir, false);
	}

	public static void copyDirectory(File oldDir, File newDir, boolean isReplace) throws IOException {
		// With isReplace, the target tree is deleted first, so files present only in the target do
		// not survive. Without it, existing files are overwritten and extra files are kept.
		if (isReplace && newDir.exists()) {
			deleteDirectory(newDir);
		}
		if (oldDir.exists()) {
			if (!newDir.exists()) {
				newDir.mkdirs();
			}
			File[] files = oldDir.listFiles();
			for (File f : files) {
				if (f.isFile()) {
					copyFile(f, new File(newDir, f.getName()));
				}
				if (f.isDirectory()) {
					copyDirectory(f, new File(newDir, f.getName()), isReplace);
				}
			}
		}
	}

	public static boolean deleteDirectory(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			// Works depth-first, deleting children before their parent. The first entry that
			// cannot be deleted stops the walk and makes the result false.
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDirectory(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * 
	 * 方法用途: 将单个文件压缩为zip文件<br>
	 * 操作步骤: Ant.jar<br>
	 * 
	 * @param zipFile
	 *            要压缩的文件
	 * @param destPath
	 *            保存地址
	 * @param dir
	 *            未使用
	 */
	public static void compressFile(File zipFile, String destPath, String dir) {

		if (zipFile.exists()) {
			ZipOutputStream out = null;
			BufferedInputStream origin = null;
			try {
				out = new ZipOutputStream(
						new CheckedOutputStream(new FileOutputStream(destPath), new CRC32()));
				origin = new BufferedInputStream(new FileInputStream(zipFile));
				// The archive holds one entry, named after the source file with no directory
				// prefix.
				ZipEntry entry = new ZipEntry(zipFile.getName());
				out.putNextEntry(entry);
				int count;
				byte data[] = new byte[8192];
				while ((count = origin.read(data, 0, 8192)) != -1) {
					out.write(data, 0, count);
				}
				// Streams are closed and nulled on success, so the finally block closes them only
				// after an exception.
				origin.close();
				origin = null;
				out.close();
				out = null;

			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				if (origin != null) {
					try {
						origin.close();
					} catch (IOException e) {
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	public boolean unzip(String zipFileName, String destFolder) throws IOException {
		boolean result = false;
		ZipFile zipFile = null;
		zipFile = new ZipFile(zipFileName);
		try {
			File saveFolder = new File(destFolder);
			saveFolder.mkdirs();
			// The trailing separator stops a sibling folder from passing the prefix checks below.
			// With destination /out, the path /out2/x is rejected because it does not start with
			// /out/.
			String savePath = saveFolder.getCanonicalPath() + File.separator;
			Enumeration<ZipEntry> entryEnum = zipFile.getEntries();
			if (null != entryEnum) {
				// Becomes true once an entry enumeration exists, even if the archive has no
				// entries.
				result = true;
				ZipEntry zipEntry = null;
				while (entryEnum.hasMoreElements()) {
					zipEntry = entryEnum.nextElement();
					if (zipEntry.isDirectory()) {
						File zipEntryDir = new File(saveFolder, zipEntry.getName());
						// 跳过解压到目标目录之外的条目
						if (!zipEntryDir.getCanonicalPath().startsWith(savePath)) {
							continue;
						}
						zipEntryDir.mkdirs();
					} else if (zipEntry.getSize() >= 0L) {
						File zipEntryFile = new File(saveFolder, zipEntry.getName());
						// 跳过解压到目标目录之外的条目
						if (!zipEntryFile.getCanonicalPath().startsWith(savePath)) {
							continue;
						}
						zipEntryFile.getParentFile().mkdirs();
						OutputStream bos = new BufferedOutputStream(new FileOutputStream(zipEntryFile));
						try {
							InputStream bis = zipFile.getInputStream(zipEntry);
							try {
								byte[] buffer = new byte[4096];
								int readLen;

								for (; (readLen = bis.read(buffer, 0, 4096)) >= 0; bos.write(buffer, 0, readLen)) {
									;
								}
								bos.flush();
							} finally {
								bis.close();
							}
						} finally {
							bos.close();
						}
					}
				}
			}
		} finally {
			zipFile.close();
		}
		return result;
	}

	/**
	 * 加文件锁，文件不存在时先创建文件，获取到的锁记录在fileLocks中
	 * 
	 * @param filename
	 *            文件路径
	 * @return 加锁结果及文件锁
	 */
	public static Result<FileLock> getFileLock(String filename) {
		if (fileLocks == null) {
			fileLocks = new HashMap<String, FileLock>();
		}
		File file = new File(Path.getRealPath(filename));
		if (!file.exists()) {
			File dir = file.getParentFile();
			if (!dir.exists()) {
				if (!dir.mkdirs()) {
					return new Result<>(false, "Create directory failure.");
				}
			}
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return new Result<>(false, e.getMessage());
			}
		}
		FileOutputStream fos = null;
		try {
			// Opening a FileOutputStream truncates the file, so earlier content is discarded
			// before locking.
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		FileLock fileLock = null;
		boolean isSuccess = false;
		String message = null;
		if (fos != null) {
			FileChannel fc = fos.getChannel();
			try {
				// Locks the whole file exclusively. tryLock returns null when another program
				// holds a lock and throws OverlappingFileLockException when this JVM already holds
				// one; that exception's message is returned.
				fileLock = fc.tryLock(0, Long.MAX_VALUE, false); // 加锁
			} catch (Exception e) {
				message = e.getMessage();
			}
			if (fileLock != null) {
				try {
					// Success needs both the lock and this one-byte write. The lock is stored in
					// the map even if the write fails.
					fos.write(0); // 写入一个字节
					isSuccess = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
				fileLocks.put(file.getPath(), fileLock);
			} else {
				// Without a lock the stream is closed here, so no file handle stays open.
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		return new Result<FileLock>(isSuccess, message, fileLock);
	}

}
