/*
 * Extends java.io.File with an in-memory byte buffer and with named storage roots read from
 * configuration. The constructor hands the given path to Path.getRealPath, which can call back
 * into getStorage or getDefaultStorage to expand a leading "$/" or "${name}/" prefix. The first
 * getContent reads the file from disk and caches it, setContent replaces that buffer, and save
 * writes the buffer to the resolved location. The storage map and the default storage are static
 * and shared by all instances.
 */
package com.calrefen;

import com.calrefen.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.map.CaseInsensitiveMap;
import org.dom4j.Element;

/**
 * 文件类
 *
 */
public class File extends java.io.File {

	private byte[] content;  //文件内容
	/**
	 * Keeps the path as it was passed in, before storage prefixes and "~/" are expanded; the
	 * superclass holds the expanded form.
	 */
	private String path;     //文件路径

	private static Storage defaultStorage; //默认文件存储
	/**
	 * Stays null while configuration has no storage nodes, so getStorages queries Config again on
	 * each call until some exist.
	 */
	private static Map<String, Storage> storages; //文件存储

	/**
	 * 文件存储类
	 */
	public class Storage {
		private String name;  //名称
		private String path;  //路径

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}
	}

	/**
	 * 构造方法
	 * @param path 文件路径
	 */
	public File(String path) {
		// The path is resolved before the superclass sees it, so "${name}/x" and "~/x" become
		// root-based paths here.
		super(Path.getRealPath(path));
		this.path = path;
	}

	/**
	 * 获取配置文件中的存储集合
	 * @return 存储集合
	 */
	public static Map<String,  Storage> getStorages() {
		if (storages == null) {
			List<?> storageNodeList = Config.selectNodes("/config/file/storage");
			if (storageNodeList != null && storageNodeList.size() > 0) {
				storages = new CaseInsensitiveMap<String, Storage>();
				// Storage is an inner class and needs an enclosing File. An empty path has no "$"
				// prefix, so building this File does not re-enter storage lookup.
				File file = new File("");
				for (int i = 0; i < storageNodeList.size(); i++) {
					Element storageNode = (Element)storageNodeList.get(i);
					String storageName = storageNode.attributeValue("name");
					String storagePath = storageNode.attributeValue("path");
					// Nodes that lack either attribute are skipped. A repeated name, compared
					// case-insensitively, overwrites the earlier entry.
					if (!StringUtils.isNullOrEmpty(storageName) && !StringUtils.isNullOrEmpty(storagePath)) {
						Storage storage = file.new Storage();
						storage.setName(storageName);
						storage.setPath(storagePath);
						storages.put(storageName, storage);
					}
				}
			}
		}
		return storages;
	}

	/**
	 * 获取指定名称的存储
	 * @param storageName 存储名称
	 * @return 存储对象
	 */
	public static Storage getStorage(String storageName) {
		Map<String, Storage> storages = getStorages();
		Storage storage = null;
		if (storages != null && !StringUtils.isNullOrEmpty(storageName)) {
			storage = storages.get(storageName);
		}
		return storage;
	}

	/**
	 * 获取默认存储
	 * @return 默认存储对象
	 */
	public static Storage getDefaultStorage() {
		Map<String, Storage> storages = getStorages();
		if (storages != null && storages.size() > 0) {
			// Choice order: the configured default-storage name, then the first map entry, then a
			// built-in "default" storage rooted at "~/".
			String defaultStorageName = Config.getString("/config/file/@default-storage");
			if (!StringUtils.isNullOrEmpty(defaultStorageName)) {
				defaultStorage = storages.get(defaultStorageName);
			}
			if (defaultStorage == null) {
				defaultStorage = storages.values().iterator().next();
			}
		}
		if (defaultStorage == null) {
			File file = new File("");
			defaultStorage = file.new Storage();
			defaultStorage.setName("default");
			defaultStorage.setPath("~/");
		}
		return defaultStorage;
	}

	/**
	 * 获取文件内容
	 * @return 内容字节
	 */
	public byte[] getContent() {
		// The file is read once. After the first successful read or any setContent, later changes
		// on disk are not seen. Returns null when the file is missing or the read fails.
		if (content == null && exists()) {
			FileInputStream fis = null;
			ByteArrayOutputStream baos = null;
			try {
				fis = new FileInputStream(this);
				baos = new ByteArrayOutputStream();
				byte[] byteBuffer = new byte[1024];
				int length = 0;
				while ((length = fis.read(byteBuffer)) > 0) {
					baos.write(byteBuffer, 0, length);
				}
				this.content = baos.toByteArray();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return this.content;
	}

	/**
	 * 获取文件字符串内容
	 * @param encoding 字符编码
	 * @return 字符内容
	 */
	public String getContent(String encoding) {
		String content = null;
		byte[] bytes = this.getContent();
		// An empty file yields null rather than an empty string.
		if (bytes != null && bytes.length > 0) {
			try {
				content = new String(bytes, encoding);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return content;
	}

	/**
	 * 设置文件内容
	 * @param content 内容字节
	 */
	public void setContent(byte[] content) {
		this.content = content;
	}

	/**
	 * 设置文件字符串内容
	 * @param content 字符内容
	 * @param encoding 字符编码
	 */
	public void setContent(String content, String encoding) {
		if (content != null) {
			try {
				this.content = content.getBytes(encoding);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 文件保存
	 * @return 是否成功
	 */
	public boolean save() {
		boolean success = false;
		java.io.File parentDirectory = this.getParentFile();
		if (!parentDirectory.exists()) {
			synchronized (File.class) {
				parentDirectory.mkdirs();
			}
		}
		if (parentDirectory.isDirectory()) {
			FileOutputStream fos = null;
			try {
				// With no buffer set, this reads the existing file first, so save writes it back
				// unchanged. A file that doesn't exist becomes an empty file, and save still
				// reports success.
				byte[] bytes = this.getContent();
				fos = new FileOutputStream(this);
				if (bytes != null) {
					fos.write(bytes);
				}
				success = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return success;
	}
}
